package unnamed;

import com.bribemex.wcsc.base.bean.ResourceInfo;

import java.util.List;

import cn.syvonia.component.common.mvp.BaseContract;

/**
 * 标签下的资源列表（分页）
 */
public interface ResourceListContract {

    interface View extends BaseContract.Callback {
        /**
         * One page of the tag's resources; total is the count of all pages together.
         */
        void getResourceByTagSuccess(int total, List<ResourceInfo> resourceList);

        void getResourceByTagFail(String message);
    }

    interface Presenter extends BaseContract.Presenter<View> {
        /**
         * @param pageNo from 1
         */
        void getResourceByTag(int tagID, String tagType, int pageNo, int pageSize);
    }
}
