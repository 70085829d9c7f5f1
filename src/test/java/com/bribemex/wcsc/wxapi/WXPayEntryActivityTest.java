/*
 * Robolectric test of WXPayEntryActivity receiving WeChat pay results. deliver() fills a PayResp,
 * writes it into a Bundle with toBundle and builds the activity with those extras, as WeChat does
 * after a payment. The test subscribes to the default EventBus to capture the order id of any
 * PaySuccessEvent, and checks that alongside the latest toast text.
 */
package com.bribemex.wcsc.wxapi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.PaySuccessEvent;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /**
     * Stays null unless a PaySuccessEvent arrives; the cancel case relies on that to show no event
     * was posted.
     */
    private String paidOrderId;

    @Subscribe
    public void onPaid(PaySuccessEvent event) {
        paidOrderId = event.getOrderId();
    }

    /** WeChat starts the entry activity with its result, as after a payment in the WeChat app. */
    private static void deliver(int errCode, String orderId) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // extData carries the order id; the success case expects "WC2" back as the event's order
        // id.
        resp.extData = orderId;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtras(extras)).setup();
    }

    @Test
    public void weChatResultReachesTheApp() {
        EventBus.getDefault().register(this);
        deliver(BaseResp.ErrCode.ERR_USER_CANCEL, "WC1");
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertEquals(null, paidOrderId);

        deliver(BaseResp.ErrCode.ERR_OK, "WC2");
        // Unregistering before the assertions means a failing assert cannot leave this instance
        // registered with the shared default EventBus.
        EventBus.getDefault().unregister(this);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("WC2", paidOrderId);
    }
}
