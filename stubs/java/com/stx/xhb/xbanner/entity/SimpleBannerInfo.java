// Stand-in for XBanner's SimpleBannerInfo (not served by any registry): one banner item. The
// caller subclasses it and answers getXBannerUrl() with whatever its image loader needs.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {

    public abstract Object getXBannerUrl();
}
