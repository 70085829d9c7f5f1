package unnamed;

import com.bribemex.wcsc.base.bean.TagInfo;

import java.util.List;

import cn.syvonia.component.common.mvp.BaseContract;

/**
 * 发现：顶部标签栏的标签
 */
public interface DiscoveryContract {

    interface View extends BaseContract.Callback {
        /**
         * The tabs in order: the list tags (推荐, 最新, 专栏), then the user's own tags, or the hot
         * tags when the user has chosen none.
         */
        void getDiscoveryTagSuccess(List<TagInfo> tagList);

        void getDiscoveryTagFail(String message);
    }

    interface Presenter extends BaseContract.Presenter<View> {
        void getDiscoveryTag();
    }
}
