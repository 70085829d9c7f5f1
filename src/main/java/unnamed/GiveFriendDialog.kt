/*
 * Shows a title built from the column's title, or else the content's. On confirm, it sends the
 * phone number with the resource type and goods id to PayRechargeRepository.giveFriend, running on
 * the io scheduler and coming back on main. The confirm button is disabled while the request runs,
 * so repeated taps send one request. The button is enabled again only on error; on success the
 * dialog closes after onGiven.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import com.bribemex.wcsc.base.bean.ResourceInfo
import com.bribemex.wcsc.http.exception.ApiResultFailException
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.dialog_give_friend.*

/**
 * 赠送好友: gives one spare copy of a purchased column or course to a friend, by the friend's phone
 * number. onGiven runs once the server has moved the copy.
 */
class GiveFriendDialog(context: Context, private val resourceInfo: ResourceInfo, private val onGiven: () -> Unit)
    : BaseDialog(context) {

    init {
        setContentView(R.layout.dialog_give_friend)
        setScreenRatio(0.8f, 0f)
        // When neither title is set, the name falls back to "", and the text reads 《》 rather than
        // "null".
        tv_title.text = "赠送《${resourceInfo.column?.title ?: resourceInfo.content?.intro?.title ?: ""}》给好友"
        btn_cancel.setOnClickListener { dismiss() }
        btn_confirm.setOnClickListener { give() }
    }

    private fun give() {
        val phone = et_phone.text.toString().trim()
        if (phone.isEmpty()) {
            AndroidExtensionsKt.showToast(this, "请输入好友的手机号", Toast.LENGTH_SHORT)
            return
        }
        // A column's id takes precedence over a content's. When neither is set, the tap does
        // nothing and the button stays enabled.
        val goodsId = resourceInfo.column?.id ?: resourceInfo.content?.id ?: return
        btn_confirm.isEnabled = false
        PayRechargeRepository.giveFriend(resourceInfo.resourceType, goodsId, phone)
                .compose(RxUtils.schedulersIoMain())
                .subscribeBy(onError = {
                    btn_confirm.isEnabled = true
                    AndroidExtensionsKt.showToast(this, (it as? ApiResultFailException)?.message ?: "赠送失败，请重试", Toast.LENGTH_SHORT)
                }, onNext = {
                    AndroidExtensionsKt.showToast(this, "赠送成功", Toast.LENGTH_SHORT)
                    onGiven()
                    dismiss()
                })
    }
}
