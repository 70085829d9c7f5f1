/*
 * Parcels a silver coin pack as id, coverUrl, silverCoin and price, and CREATOR.createFromParcel
 * reads them back in that order. The price goes through BuyPriceInfo's own Parcelable code.
 */
package com.bribemex.wcsc.base.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A silver coin pack on sale: silverCoin coins for price.goldCoin gold coins.
 */
data class SilverRechargeInfo(
    val id: Int,
    val coverUrl: String?,
    val silverCoin: Int,
    val price: BuyPriceInfo?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SilverRechargeInfo> {
        override fun createFromParcel(source: Parcel): SilverRechargeInfo {
            return SilverRechargeInfo(
                source.readInt(),
                source.readString(),
                source.readInt(),
                source.readParcelable(BuyPriceInfo::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<SilverRechargeInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(coverUrl)
        // silverCoin is a plain Int, so writeInt is enough. A null price becomes a null marker and
        // reads back as null.
        dest.writeInt(silverCoin)
        dest.writeParcelable(price, flags)
    }
}
