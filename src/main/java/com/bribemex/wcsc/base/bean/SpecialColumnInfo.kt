/*
 * Carries a special column between screens through a Parcel. writeToParcel and
 * CREATOR.createFromParcel share one field order. The nested teacher uses its own Parcelable code,
 * and the two booleans travel as the ints 1 or 0.
 */
package com.bribemex.wcsc.base.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A special column (专栏): a paid series of contents by one teacher.
 */
data class SpecialColumnInfo(
    val id: Int,
    val title: String?,
    val coverUrl: String,
    val summaryInfo: String?,
    val resourceCount: Int,
    val tags: List<String>?,
    val teacher: TeacherInfo?,
    val hasCollect: Boolean,
    val needBuy: Boolean
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SpecialColumnInfo> {
        override fun createFromParcel(source: Parcel): SpecialColumnInfo {
            // Read in the order writeToParcel writes.
            return SpecialColumnInfo(
                source.readInt(),
                source.readString(),
                source.readString()!!,
                source.readString(),
                source.readInt(),
                source.createStringArrayList(),
                source.readParcelable(TeacherInfo::class.java.classLoader),
                source.readInt() != 0,
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SpecialColumnInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        // coverUrl is non-null, and the reader's !! relies on it being the second string written.
        dest.writeString(coverUrl)
        dest.writeString(summaryInfo)
        dest.writeInt(resourceCount)
        // A null tags list is written as a length of -1, and createStringArrayList turns that back
        // into null.
        dest.writeStringList(tags)
        dest.writeParcelable(teacher, flags)
        // hasCollect comes before needBuy in both methods. Swapping only one side would swap the
        // two flags, since both are read as ints.
        dest.writeInt(if (hasCollect) 1 else 0)
        dest.writeInt(if (needBuy) 1 else 0)
    }
}
