/*
 * Passes a gold coin recharge offer through a Parcel. writeToParcel and CREATOR.createFromParcel
 * walk the fields in the same order. The non-null rechargeName is read back with !!, and the
 * nested price goes through BuyPriceInfo's own Parcelable code.
 */
package com.bribemex.wcsc.base.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A gold coin recharge on sale: goldCoin coins for price.androidRmb. firstRecharge marks the
 * offer for a first recharge only.
 */
data class GoldRechargeInfo(
    val id: Int,
    val rechargeName: String,
    val coverUrl: String?,
    val goldCoin: Int,
    val price: BuyPriceInfo?,
    val firstRecharge: Boolean?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<GoldRechargeInfo> {
        override fun createFromParcel(source: Parcel): GoldRechargeInfo {
            return GoldRechargeInfo(
                source.readInt(),
                source.readString()!!,
                source.readString(),
                source.readInt(),
                source.readParcelable(BuyPriceInfo::class.java.classLoader),
                source.readValue(Boolean::class.java.classLoader) as Boolean?
            )
        }

        override fun newArray(size: Int): Array<GoldRechargeInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(rechargeName)
        dest.writeString(coverUrl)
        dest.writeInt(goldCoin)
        // A null price is written as a null marker, and readParcelable then returns null.
        dest.writeParcelable(price, flags)
        // writeValue keeps a null firstRecharge distinct from false, which writeInt could not do.
        // The reader casts readValue back to Boolean?.
        dest.writeValue(firstRecharge)
    }
}
