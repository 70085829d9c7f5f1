package com.bribemex.wcsc.base.menum

/**
 * The pages of the user account screen, one per kind of goods on sale there.
 */
enum class UserAccountContentTypeEnum {
    /** 金币 */
    GOLD_COIN,
    /** 会员卡 */
    VIP,
    /** 银币 */
    SILVER_COIN,
    /** 专属群组 */
    GROUP_TEAM
}
