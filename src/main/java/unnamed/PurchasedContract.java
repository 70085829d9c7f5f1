/*
 * The purchased-list screen's MVP contract: the presenter loads the filter options through
 * getGoodsAndPayTypes and pages of purchases through getPurchasedContent. It reports each outcome
 * to the view through the matching success or fail callback.
 */
package unnamed;

import cn.syvonia.component.common.mvp.BaseContract;

import com.bribemex.wcsc.base.bean.PurchasedTypeInfo;
import com.bribemex.wcsc.base.bean.ResourceInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 已购列表: the purchased list with its goods-type and pay-type filters.
 */
public interface PurchasedContract {

    interface View extends BaseContract.Callback {

        /**
         * Both filter lists arrive in one callback, so the goods-type and pay-type choices are
         * filled from a single answer.
         */
        void getGoodsAndPayTypesSuccess(@NotNull List<PurchasedTypeInfo> goodsTypes, @NotNull List<PurchasedTypeInfo> payTypes);

        void getGoodsAndPayTypesFail(@NotNull String message);

        void getPurchasedContentSuccess(int total, @NotNull List<ResourceInfo> resourceList);

        void getPurchasedContentFail(@NotNull String message);
    }

    interface Presenter extends BaseContract.Presenter<View> {

        void getGoodsAndPayTypes();

        /**
         * One page (from 1); a null filter is all of them.
         */
        void getPurchasedContent(@Nullable String goodsType, @Nullable String payType, @Nullable Integer payTypeId, int pageNo, int pageSize);
    }
}
