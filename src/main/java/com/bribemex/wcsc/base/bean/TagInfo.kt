/*
 * Holds a tag that may have nested child tags, and moves it to and from an Android Parcel.
 * createFromParcel must read fields in exactly the order writeToParcel writes them. Nested tags go
 * through the same pair recursively, so a tree of any depth round-trips.
 */
package com.bribemex.wcsc.base.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

data class TagInfo(
    val id: Int,
    val name: String,
    val tagType: String,
    val namePy: String? = null,
    val subTags: List<TagInfo>? = null,
    val modified: Boolean = false,
    @field:Expose(serialize = false) var isUserSelect: Boolean = false,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<TagInfo> {
        /**
         * The !! on name and tagType throws if a null string sits at those positions in the
         * parcel.
         */
        override fun createFromParcel(source: Parcel): TagInfo {
            return TagInfo(
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                if (source.readInt() != 0) {
                    // Reached only when the presence marker is nonzero. The size then says how
                    // many nested tags follow.
                    val size = source.readInt()
                    ArrayList<TagInfo>(size).apply {
                        for (i in 0 until size) {
                            this.add(CREATOR.createFromParcel(source))
                        }
                    }
                } else {
                    null
                },
                source.readInt() != 0,
                source.readInt() != 0
            )

        }

        override fun newArray(size: Int): Array<TagInfo?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(tagType)
        dest.writeString(namePy)
        // Presence marker first, then the size and each nested tag
        subTags.let {
            if (it != null) {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { info -> info.writeToParcel(dest, 0) }
            } else {
                dest.writeInt(0)
            }
        }
        // Booleans are written as 1 or 0 and read back with != 0.
        dest.writeInt(if (modified) 1 else 0)
        dest.writeInt(if (isUserSelect) 1 else 0)
    }
}
