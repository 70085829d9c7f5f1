package com.bribemex.wcsc.base.menum

/**
 * The currency a price is paid in. Gson and the requests use the constant names.
 */
enum class CoinTypeEnum {
    /** 人民币 */
    RMB,
    /** 金币 */
    GOLD_COIN,
    /** 银币 */
    SILVER_COIN
}
