package com.bribemex.wcsc.base.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The price of a good in each currency: androidRmb in fen, the coins as counts. A currency the
 * good is not sold in is null.
 */
data class BuyPriceInfo(
    val androidRmb: Int?,
    val goldCoin: Int?,
    val silverCoin: Int?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<BuyPriceInfo> {
        override fun createFromParcel(source: Parcel): BuyPriceInfo {
            return BuyPriceInfo(
                source.readValue(Int::class.java.classLoader) as Int?,
                source.readValue(Int::class.java.classLoader) as Int?,
                source.readValue(Int::class.java.classLoader) as Int?
            )
        }

        override fun newArray(size: Int): Array<BuyPriceInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(androidRmb)
        dest.writeValue(goldCoin)
        dest.writeValue(silverCoin)
    }
}
