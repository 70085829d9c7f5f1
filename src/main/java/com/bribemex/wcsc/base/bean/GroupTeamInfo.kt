/*
 * Moves a group membership offer through a Parcel. writeToParcel and CREATOR.createFromParcel use
 * one field order: id, priceName, coverUrl, appendDays, price.
 */
package com.bribemex.wcsc.base.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A paid group membership (专属群组) on sale. appendDays is the length bought; below 0 means
 * permanent.
 */
data class GroupTeamInfo(
    val id: Int,
    val priceName: String,
    val coverUrl: String?,
    val appendDays: Int?,
    val price: BuyPriceInfo?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<GroupTeamInfo> {
        override fun createFromParcel(source: Parcel): GroupTeamInfo {
            return GroupTeamInfo(
                source.readInt(),
                source.readString()!!,
                source.readString(),
                source.readValue(Int::class.java.classLoader) as Int?,
                source.readParcelable(BuyPriceInfo::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<GroupTeamInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // priceName is non-null, and the reader's !! relies on it being the first string written.
        dest.writeString(priceName)
        dest.writeString(coverUrl)
        // appendDays goes through writeValue, so null stays distinct from a number. A negative
        // value such as -1 comes back unchanged and still means permanent.
        dest.writeValue(appendDays)
        dest.writeParcelable(price, flags)
    }
}
