package unnamed

import cn.syvonia.component.common.mvp.BaseContract
import com.bribemex.wcsc.base.bean.ContentInfo
import com.bribemex.wcsc.base.bean.SpecialColumnInfo

/**
 * 资源详情（文章或专栏）
 */
interface ResourceDetailContract {

    interface View : BaseContract.Callback {

        fun getSpecialColumnDetailSuccess(specialColumnInfo: SpecialColumnInfo)

        fun getContentDetailSuccess(contentInfo: ContentInfo)

        /**
         * @param isEmptyData true when the page has no detail to show (the error page is due);
         * false when a reload failed while an earlier detail is still shown
         * @param message the server's message (an exclusive group refusal leads with its tag, as
         * "[NO_GROUP:1]text" or "[GROUP_INVALID]text"); null for a network failure
         */
        fun getDetailFail(isEmptyData: Boolean, message: String?)

        fun collectSuccess()

        fun collectFail(message: String)

        fun cancelCollectSuccess()

        fun cancelCollectFail(message: String)
    }
}
