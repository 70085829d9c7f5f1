/*
 * Parcels a member card offer as id, coverUrl, memberDays and price, and CREATOR.createFromParcel
 * reads them back in that order. The price travels through BuyPriceInfo, which writes each of its
 * currencies with writeValue.
 */
package com.bribemex.wcsc.base.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A VIP member card on sale: memberDays days of membership for price.goldCoin gold coins.
 */
data class MemberCardInfo(
    val id: Int,
    val coverUrl: String?,
    val memberDays: Int,
    val price: BuyPriceInfo?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<MemberCardInfo> {
        override fun createFromParcel(source: Parcel): MemberCardInfo {
            return MemberCardInfo(
                source.readInt(),
                source.readString(),
                source.readInt(),
                source.readParcelable(BuyPriceInfo::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<MemberCardInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(coverUrl)
        // memberDays is a plain Int, so it uses writeInt and readInt with no null marker.
        dest.writeInt(memberDays)
        dest.writeParcelable(price, flags)
    }
}
