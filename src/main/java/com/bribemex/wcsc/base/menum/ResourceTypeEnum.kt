package com.bribemex.wcsc.base.menum

/**
 * The kinds of goods a [com.bribemex.wcsc.base.bean.ResourceInfo] stands for. Gson and the
 * requests use the constant names.
 */
enum class ResourceTypeEnum {
    /** 文章 */
    CONTENT,
    /** 专栏 */
    SPECIAL_COLUMN,
    /** 金币 */
    GOLD_COIN,
    /** 银币 */
    SILVER_COIN,
    /** 会员卡 */
    MEMBER_CARD,
    /** 专属群组 */
    GROUP_TEAM
}
