package com.bribemex.wcsc.base.menum

/**
 * The ad slots. The names are sent to the server to choose which ads it returns.
 */
enum class ADTypeEnum {
    /** 首页轮播图 */
    HOME_BANNER,
    /** 首页横幅广告 */
    CROSS_AD
}
