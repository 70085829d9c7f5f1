/*
 * Parcels a teacher as three nullable strings, the name, the self-introduction and the avatar key,
 * which are read back in the order written.
 */
package com.bribemex.wcsc.base.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The teacher of a content or a special column.
 */
data class TeacherInfo(
    val teacherName: String?,
    val selfIntro: String?,
    val coverUrl: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<TeacherInfo> {
        override fun createFromParcel(source: Parcel): TeacherInfo {
            return TeacherInfo(source.readString(), source.readString(), source.readString())
        }

        override fun newArray(size: Int): Array<TeacherInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // All three fields are strings, so swapping two writes would still compile but would swap
        // those fields on read.
        dest.writeString(teacherName)
        dest.writeString(selfIntro)
        dest.writeString(coverUrl)
    }
}
