/*
 * Bottom sheet that shares shareInfo to a WeChat chat or to WeChat Moments through the
 * ShareManager singleton. Both share buttons pass the same callback, start the share and dismiss
 * the dialog at once, while the close button only dismisses. The callback reacts only when WeChat
 * is not installed, by showing a toast; success, cancel and error are ignored.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cn.syvonia.component.common.widget.DrawableTextView;

import com.bribemex.wcsc.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShareDialog extends BaseDialog {
    private final Activity activity;
    private final ShareInfo shareInfo;

    /**
     * setContentView must run before initView, whose findViewById calls need the inflated layout.
     */
    public ShareDialog(@NotNull final Activity activity, @NotNull final ShareInfo shareInfo) {
        super(activity);
        this.activity = activity;
        this.shareInfo = shareInfo;
        this.setContentView(R.layout.dialog_share);
        this.initView();
    }

    private final void initView() {
        this.setGravity(Gravity.BOTTOM);
        this.setWindowAnimation(R.style.dialogBottomAnim);
        this.setScreenRatio(1.0f, 0.0f);
        // One callback instance serves both targets, so a not-installed report looks the same
        // whichever button was tapped.
        final ShareCallback shareCallback = new ShareCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(@Nullable final Throwable t) {
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onNotInstalled() {
                AndroidExtensionsKt.showToast$default(ShareDialog.this, "请先安装微信APP", 0, 2, null);
            }
        };
        ((DrawableTextView)this.findViewById(R.id.tv_shareToWechatBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                // The share is started before dismiss, so the callback may run after the dialog
                // has closed.
                ShareManager.getInstance().shareWeixin(ShareDialog.this.activity, ShareDialog.this.shareInfo, shareCallback);
                ShareDialog.this.dismiss();
            }
        });
        ((DrawableTextView)this.findViewById(R.id.tv_shareToWechatCircleBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                ShareManager.getInstance().shareWeixinCircle(ShareDialog.this.activity, ShareDialog.this.shareInfo, shareCallback);
                ShareDialog.this.dismiss();
            }
        });
        ((FrameLayout)this.findViewById(R.id.fl_closeBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                ShareDialog.this.dismiss();
            }
        });
    }
}
