package com.bribemex.wcsc.contract;

import com.bribemex.wcsc.base.bean.ADBannerInfo;
import com.bribemex.wcsc.base.bean.MainRecommandInfo;
import com.bribemex.wcsc.base.bean.ResourceInfo;

import java.util.List;

import cn.syvonia.component.common.mvp.BaseContract;

/**
 * 首页：焦点图与交叉广告、主推音频、热门推荐、最新列表（分页）
 */
public interface HomeContract {

    interface View extends BaseContract.Callback {
        /**
         * @param list   the home banners, in order; empty when there are none
         * @param adItem the cross ad, or null when there is none
         */
        void showBanner(List<ADBannerInfo> list, ADBannerInfo adItem);

        void showBannerFail(String message);

        /**
         * @param info the main push, or null when there is none
         */
        void showMainRecommand(MainRecommandInfo info);

        void showMainRecommandFail(String message);

        void showRecommandResource(List<ResourceInfo> list);

        void showRecommandResourceFail(String message);

        /**
         * @param total how many there are in all pages
         * @param list  the requested page
         */
        void showLatestResource(int total, List<ResourceInfo> list);

        void showLatestResourceFail(String message);
    }

    interface Presenter extends BaseContract.Presenter<View> {
        void getBanner();

        void getMainRecommand();

        /**
         * The hot section, unpaged.
         */
        void getRecommandResource();

        /**
         * A page of the latest list; complete() follows the answer, success or failure.
         */
        void getLatestResource(int pageNo, int pageSize);
    }
}
