package com.bribemex.wcsc.wxapi

import android.app.Activity
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import unnamed.PaySuccessEvent
import unnamed.showToast

/**
 * 微信支付结果: WeChat starts `<package>.wxapi.WXPayEntryActivity` with the result of the pay
 * request PayDialog sent, and the SDK hands it to [onResp]. A paid result is posted as
 * PaySuccessEvent with the order id PayDialog sent along; the page shows nothing of its own.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, null).handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        if (resp.type != ConstantsAPI.COMMAND_PAY_BY_WX) return
        // The same texts as PayDialog's for an Alipay result
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                showToast("支付成功")
                EventBus.getDefault().post(PaySuccessEvent((resp as PayResp).extData))
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> showToast("支付取消")
            else -> showToast(if (resp.errStr.isNullOrEmpty()) "支付失败" else resp.errStr)
        }
    }
}
