package unnamed;

import com.bribemex.wcsc.base.bean.TagInfo;

import java.util.List;

import cn.syvonia.component.common.mvp.BaseContract;

/**
 * 标签广场与标签管理：一级标签、按id取子标签、用户自定义标签
 */
public interface TagManagerContract {

    interface View extends BaseContract.Callback {
        void getTagTopLevelListSuccess(List<TagInfo> tags);

        /**
         * @param msg the server's message, or null when the failure has none
         */
        void getTagTopLevelListFail(String msg);

        /**
         * The tags of the requested ids, each with its children; never empty.
         */
        void getTagListByIdsSuccess(List<TagInfo> tags);

        void getTagListByIdsFail(String msg);

        void getUserCustomTagSuccess(List<TagInfo> userCustomTags);

        void getUserCustomTagFail(String message);
    }

    interface Presenter extends BaseContract.Presenter<View> {
        void getTagTopLevelList();

        void getTagListById(int id);

        void getTagListByIds(List<Integer> ids);

        void getUserCustomTag();
    }
}
