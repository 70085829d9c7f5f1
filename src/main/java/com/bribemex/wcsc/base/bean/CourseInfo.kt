package com.bribemex.wcsc.base.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The media of a course content. audioUrl and videoUrl are Aliyun VOD media ids,
 * audioMediaDuration is in seconds, the sizes are in bytes.
 */
data class CourseInfo(
    val audioUrl: String?,
    val audioMediaDuration: String?,
    val audioMediaSize: Long?,
    val videoUrl: String?,
    val videoCoverUrl: String?,
    val videoMediaSize: Long?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CourseInfo> {
        override fun createFromParcel(source: Parcel): CourseInfo {
            // Read in the order writeToParcel writes.
            return CourseInfo(
                source.readString(),
                source.readString(),
                source.readValue(Long::class.java.classLoader) as Long?,
                source.readString(),
                source.readString(),
                source.readValue(Long::class.java.classLoader) as Long?
            )
        }

        override fun newArray(size: Int): Array<CourseInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(audioUrl)
        dest.writeString(audioMediaDuration)
        dest.writeValue(audioMediaSize)
        dest.writeString(videoUrl)
        dest.writeString(videoCoverUrl)
        dest.writeValue(videoMediaSize)
    }
}
