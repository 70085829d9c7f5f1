/*
 * Parcels a payment as its amount followed by the name of the currency constant.
 */
package com.bribemex.wcsc.base.bean

import android.os.Parcel
import android.os.Parcelable
import com.bribemex.wcsc.base.menum.CoinTypeEnum

/**
 * What was paid for a purchase: payAmount in coinType (fen for RMB), for all goodsCount copies.
 */
data class PayRecordInfo(
    val payAmount: Int,
    val coinType: CoinTypeEnum
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PayRecordInfo> {
        override fun createFromParcel(source: Parcel): PayRecordInfo {
            // valueOf maps the written name back to the constant and throws if the name matches
            // none of RMB, GOLD_COIN or SILVER_COIN.
            return PayRecordInfo(source.readInt(), CoinTypeEnum.valueOf(source.readString()!!))
        }

        override fun newArray(size: Int): Array<PayRecordInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(payAmount)
        dest.writeString(coinType.name)
    }
}
