/*
 * Carries one content between screens through a Parcel. writeToParcel flattens the fields in a
 * fixed order, and CREATOR.createFromParcel reads them back in exactly that order, so the two must
 * change together. The nested intro, teacher and course use their own Parcelable code, and the
 * booleans travel as the ints 1 or 0.
 */
package com.bribemex.wcsc.base.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A content (an article or a course). images and tags are shown on the list items; course is
 * set for a course only.
 */
data class ContentInfo(
    val id: Int,
    val intro: ContentIntroInfo,
    val images: List<String>?,
    val tags: List<String>?,
    val teacher: TeacherInfo?,
    val course: CourseInfo?,
    val hasRecommand: Boolean,
    val hasCollect: Boolean,
    val needBuy: Boolean
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ContentInfo> {
        override fun createFromParcel(source: Parcel): ContentInfo {
            // Read in the order writeToParcel writes.
            return ContentInfo(
                source.readInt(),
                source.readParcelable<ContentIntroInfo>(ContentIntroInfo::class.java.classLoader)!!,
                source.createStringArrayList(),
                source.createStringArrayList(),
                source.readParcelable(TeacherInfo::class.java.classLoader),
                source.readParcelable(CourseInfo::class.java.classLoader),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ContentInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // intro is non-null, so the reader can assert it back with !!.
        dest.writeParcelable(intro, flags)
        // writeStringList writes a null list as a length of -1, and createStringArrayList reads
        // that back as null, so null images or tags survive the trip.
        dest.writeStringList(images)
        dest.writeStringList(tags)
        dest.writeParcelable(teacher, flags)
        dest.writeParcelable(course, flags)
        // Each boolean is written as 1 or 0, and the reader treats any non-zero int as true.
        dest.writeInt(if (hasRecommand) 1 else 0)
        dest.writeInt(if (hasCollect) 1 else 0)
        dest.writeInt(if (needBuy) 1 else 0)
    }
}
