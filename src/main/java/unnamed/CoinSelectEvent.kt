package unnamed

import com.bribemex.wcsc.base.bean.UserAccountContentWrap
import com.bribemex.wcsc.base.menum.UserAccountContentTypeEnum

/**
 * 账户充值项选中事件。content is the selected item, null when the selection is cleared.
 */
class CoinSelectEvent(val isSelected: Boolean,
                      val contentType: UserAccountContentTypeEnum,
                      val content: UserAccountContentWrap? = null)
