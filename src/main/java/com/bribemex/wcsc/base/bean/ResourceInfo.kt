/*
 * Parcels one list item, whatever kind of goods it stands for, so it can be passed between
 * screens. writeToParcel writes every field in declaration order, null or not, and
 * CREATOR.createFromParcel reads them back in that order. Each nested good uses its own Parcelable
 * code, and the unset goods travel as null markers that read back as null.
 */
package com.bribemex.wcsc.base.bean

import android.os.Parcel
import android.os.Parcelable
import com.bribemex.wcsc.base.menum.ResourceTypeEnum

/**
 * One item of the resource lists (home, tags, search, collection, browse history, purchases).
 * resourceType tells which one of the goods fields is set; reason is the recommendation text;
 * goodsCount and pay are set on purchased items.
 */
data class ResourceInfo(
    val column: SpecialColumnInfo?,
    val content: ContentInfo?,
    val reason: String? = null,
    val goodsCount: Int = 1,
    val pay: PayRecordInfo? = null,
    val recharge: GoldRechargeInfo? = null,
    val silverCoin: SilverRechargeInfo? = null,
    val memberCard: MemberCardInfo? = null,
    val groupTeam: GroupTeamInfo? = null,
    val resourceType: ResourceTypeEnum
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ResourceInfo> {
        /**
         * Every argument is passed by position, so the defaults for reason, goodsCount and the
         * goods fields do not apply here; the parcel supplies each value.
         */
        override fun createFromParcel(source: Parcel): ResourceInfo {
            // Read in the order writeToParcel writes.
            return ResourceInfo(
                source.readParcelable(SpecialColumnInfo::class.java.classLoader),
                source.readParcelable(ContentInfo::class.java.classLoader),
                source.readString(),
                source.readInt(),
                source.readParcelable(PayRecordInfo::class.java.classLoader),
                source.readParcelable(GoldRechargeInfo::class.java.classLoader),
                source.readParcelable(SilverRechargeInfo::class.java.classLoader),
                source.readParcelable(MemberCardInfo::class.java.classLoader),
                source.readParcelable(GroupTeamInfo::class.java.classLoader),
                ResourceTypeEnum.valueOf(source.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ResourceInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // column and content may both be null. writeParcelable then writes a null marker, which
        // readParcelable turns back into null.
        dest.writeParcelable(column, flags)
        dest.writeParcelable(content, flags)
        dest.writeString(reason)
        // goodsCount is 1 when the item was built without it, and that 1 is what gets written.
        dest.writeInt(goodsCount)
        dest.writeParcelable(pay, flags)
        dest.writeParcelable(recharge, flags)
        dest.writeParcelable(silverCoin, flags)
        dest.writeParcelable(memberCard, flags)
        dest.writeParcelable(groupTeam, flags)
        // resourceType is written as its constant name and read last with valueOf, so it stays the
        // final field in both methods.
        dest.writeString(resourceType.name)
    }
}
