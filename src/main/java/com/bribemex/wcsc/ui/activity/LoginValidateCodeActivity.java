package com.bribemex.wcsc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.syvonia.component.common.mvp.BaseContract;
import cn.syvonia.component.common.widget.SelectorButton;

import com.bribemex.wcsc.R;
import com.bribemex.wcsc.base.bean.UserInfo;
import com.bribemex.wcsc.base.bean.UserLoginInfo;
import com.bribemex.wcsc.presenter.LoginPresenter;
import com.bribemex.wcsc.ui.base.WcscBaseActivity;
import com.bribemex.wcsc.ui.view.ValidateCodeView;

import java.util.HashMap;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.LoadingDialog;
import unnamed.LoginContract;
import unnamed.LoginEvent;
import unnamed.LoginFinishEvent;
import kotlin.reflect.KProperty;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import io.reactivex.ObservableTransformer;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import unnamed.RxUtils;
import unnamed.AndroidExtensionsKt;
import unnamed.UserInfoHelper;

/**
 * 输入验证码登录页面
 */
@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0L\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\u0002\b\b\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0003\n\u0002\b\u0002\u0018\0 &2\u00020\u00012\u00020\u0002:\u0001&B\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010\u0012\u001a\u00020\u0013H\u0016J\b\u0010\u0014\u001a\u00020\u0013H\u0002J\u0010\u0010\u0015\u001a\u00020\u00132\u0006\u0010\u0016\u001a\u00020\u0005H\u0016J\b\u0010\u0017\u001a\u00020\u0013H\u0016J\b\u0010\u0018\u001a\u00020\u0013H\u0002J\u0010\u0010\u0019\u001a\u00020\u00132\u0006\u0010\u0016\u001a\u00020\u0005H\u0016J\u0018\u0010\u001a\u001a\u00020\u00132\u0006\u0010\u001b\u001a\u00020\u001c2\u0006\u0010\u001d\u001a\u00020\u001eH\u0016J\u0012\u0010\u001f\u001a\u00020\u00132\b\u0010 \u001a\u0004\u0018\u00010!H\u0014J\b\u0010\"\u001a\u00020\u0013H\u0014J\u0012\u0010#\u001a\u00020\u00132\b\u0010$\u001a\u0004\u0018\u00010%H\u0016R\u0010\u0010\u0004\u001a\u0004\u0018\u00010\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001b\u0010\u0006\u001a\u00020\u00078BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\n\u0010\u000b\u001a\u0004\b\b\u0010\tR\u0010\u0010\f\u001a\u0004\u0018\u00010\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001b\u0010\r\u001a\u00020\u000e8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0011\u0010\u000b\u001a\u0004\b\u000f\u0010\u0010\u00a8\u0006'", d2 = {"Lcom/bribemex/wcsc/ui/activity/LoginValidateCodeActivity;", "Lcom/bribemex/wcsc/ui/base/WcscBaseActivity;", "Lcom/bribemex/wcsc/contract/LoginContract$View;", "()V", "inviteNum", "", "mLoadingDialog", "Lcom/bribemex/wcsc/base/dialog/LoadingDialog;", "getMLoadingDialog", "()Lcom/bribemex/wcsc/base/dialog/LoadingDialog;", "mLoadingDialog$delegate", "Lkotlin/Lazy;", "mPhone", "mPresenter", "Lcom/bribemex/wcsc/presenter/LoginPresenter;", "getMPresenter", "()Lcom/bribemex/wcsc/presenter/LoginPresenter;", "mPresenter$delegate", "complete", "", "countdown", "getCodeFail", "message", "getCodeSuccess", "initView", "loginFail", "loginSuccess", "userLoginInfo", "Lcom/bribemex/wcsc/base/bean/UserLoginInfo;", "userInfo", "Lcom/bribemex/wcsc/base/bean/UserInfo;", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "onDestroy", "showError", "p0", "", "Companion", "app_release"}, k = 1)
public final class LoginValidateCodeActivity extends WcscBaseActivity implements LoginContract.View {
    private static final String INTENT_KEY_PHONE = "intent_key_phone";
    private static final String INTENT_KEY_INVITE_NUM = "intent_key_invite_num";
    static final KProperty[] delegates = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoginValidateCodeActivity.class), "mLoadingDialog", "getMLoadingDialog()Lcom/bribemex/wcsc/base/dialog/LoadingDialog;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoginValidateCodeActivity.class), "mPresenter", "getMPresenter()Lcom/bribemex/wcsc/presenter/LoginPresenter;"))};
    public static final Companion Companion = new Companion(null);
    private HashMap viewCache;
    private String mPhone;
    private String inviteNum;
    private final Lazy mLoadingDialog;
    private final Lazy mPresenter;

    public LoginValidateCodeActivity() {
        @Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>", "Lcom/bribemex/wcsc/base/dialog/LoadingDialog;", "invoke"}, k = 3)
        final class LoadingDialogFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return createLoadingDialog();
            }

            @NotNull
            public final LoadingDialog createLoadingDialog() {
                return new LoadingDialog((Context) LoginValidateCodeActivity.this, "正在验证中，请稍等...", false);
            }

            LoadingDialogFactory() {
                super(0);
            }
        }

        mLoadingDialog = LazyKt.lazy(new LoadingDialogFactory());

        mPresenter = LazyKt.lazy((Function0) LoginPresenterFactory.INSTANCE);
    }

    @NotNull
    public static final LoadingDialog getLoadingDialog(LoginValidateCodeActivity activity) {
        return activity.getMLoadingDialog();
    }

    public static final void setMPhone(LoginValidateCodeActivity activity, @Nullable String mPhone) {
        activity.mPhone = mPhone;
    }

    @NotNull
    public static final LoginPresenter getPresenter(LoginValidateCodeActivity activity) {
        return activity.getMPresenter();
    }

    public static final void setInviteNum(LoginValidateCodeActivity activity, @Nullable String inviteNum) {
        activity.inviteNum = inviteNum;
    }

    @Nullable
    public static final String getMPhone(LoginValidateCodeActivity activity) {
        return activity.mPhone;
    }

    @Nullable
    public static final String getInviteNum(LoginValidateCodeActivity activity) {
        return activity.inviteNum;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        mPhone = this.getIntent().getStringExtra("intent_key_phone");
        inviteNum = this.getIntent().getStringExtra("intent_key_invite_num");
        if (TextUtils.isEmpty((CharSequence)mPhone)) {
            AndroidExtensionsKt.showToast(this, "phone is empty", 0);
            this.finish();
            return;
        }
        this.setContentView(R.layout.activity_validate_code);
        this.initView();
    }

    private final void initView() {
        this.getMPresenter().attachView(this);
        final FrameLayout closeBtn = (FrameLayout)this.findCachedViewById(R.id.fl_closeBtn);
        closeBtn.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                finish();
            }
        });
        final ValidateCodeView cv_validateCodeView = (ValidateCodeView)this.findCachedViewById(R.id.cv_validateCodeView);
        cv_validateCodeView.setOnInputChangeListener((ValidateCodeView.OnInputChangeListener)new ValidateCodeView.OnInputChangeListener() {
            @Override
            public void onComplete() {
                final SelectorButton btn_validateLogin = (SelectorButton)LoginValidateCodeActivity.this.findCachedViewById(R.id.btn_validateLogin);
                Intrinsics.checkExpressionValueIsNotNull((Object)btn_validateLogin, "btn_validateLogin");
                btn_validateLogin.setEnabled(true);
            }

            @Override
            public void onDelete() {
                final SelectorButton btn_validateLogin = (SelectorButton)LoginValidateCodeActivity.this.findCachedViewById(R.id.btn_validateLogin);
                Intrinsics.checkExpressionValueIsNotNull((Object)btn_validateLogin, "btn_validateLogin");
                btn_validateLogin.setEnabled(false);
            }
        });
        final TextView tv_reGetCodeBtn = (TextView)this.findCachedViewById(R.id.tv_reGetCodeBtn);
        tv_reGetCodeBtn.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                LoginValidateCodeActivity.this.getMLoadingDialog().show();
                final String phone = LoginValidateCodeActivity.this.mPhone;
                if (phone == null) {
                    Intrinsics.throwNpe();
                }
                LoginValidateCodeActivity.this.getMPresenter().getSmsCode(phone);
            }
        });
        final SelectorButton btn_validateLogin = (SelectorButton)this.findCachedViewById(R.id.btn_validateLogin);

        btn_validateLogin.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                LoginValidateCodeActivity.this.getMLoadingDialog().show();
                final String phone = LoginValidateCodeActivity.this.mPhone;
                if (phone == null) {
                    Intrinsics.throwNpe();
                }
                LoginValidateCodeActivity.this.getMPresenter().login(phone,
                        ((ValidateCodeView) LoginValidateCodeActivity.this.findCachedViewById(R.id.cv_validateCodeView)).getCode(), LoginValidateCodeActivity.this.inviteNum);
            }
        });
        countdown();
    }

    private final void countdown() {
        RxUtils.countdown(60).compose((ObservableTransformer)this.bindToLifecycle()).subscribe((Consumer)new Consumer() {
            @Override
            public void accept(final Object o) {
                updateCountdown((Integer) o);
            }

            public final void updateCountdown(final Integer secondsLeft) {
                if (secondsLeft != null && secondsLeft == 0) {
                    final TextView tv_reGetCodeBtn = (TextView)LoginValidateCodeActivity.this.findCachedViewById(R.id.tv_reGetCodeBtn);
                    Intrinsics.checkExpressionValueIsNotNull((Object)tv_reGetCodeBtn, "tv_reGetCodeBtn");
                    tv_reGetCodeBtn.setText((CharSequence)"重新获取");
                    final TextView tv_reGetCodeBtn2 = (TextView)LoginValidateCodeActivity.this.findCachedViewById(R.id.tv_reGetCodeBtn);
                    Intrinsics.checkExpressionValueIsNotNull((Object)tv_reGetCodeBtn2, "tv_reGetCodeBtn");
                    tv_reGetCodeBtn2.setEnabled(true);
                }
                else {
                    final TextView tv_reGetCodeBtn = (TextView)LoginValidateCodeActivity.this.findCachedViewById(R.id.tv_reGetCodeBtn);
                    Intrinsics.checkExpressionValueIsNotNull((Object)tv_reGetCodeBtn, "tv_reGetCodeBtn");
                    tv_reGetCodeBtn.setText((CharSequence)("（" + secondsLeft + "）重新获取"));
                }
            }
        });
    }

    @Override
    public void getCodeSuccess() {
        this.getMLoadingDialog().dismiss();
        AndroidExtensionsKt.showToast(this, "验证码已发送至您手机", 0);
        final TextView tv_reGetCodeBtn = (TextView)this.findCachedViewById(R.id.tv_reGetCodeBtn);
        Intrinsics.checkExpressionValueIsNotNull((Object)tv_reGetCodeBtn, "tv_reGetCodeBtn");
        tv_reGetCodeBtn.setEnabled(false);
        this.countdown();
    }

    @Override
    public void getCodeFail(@NotNull final String message) {
        Intrinsics.checkParameterIsNotNull((Object)message, "message");
        this.getMLoadingDialog().dismiss();
        AndroidExtensionsKt.showToast(this, message, 0);
    }

    @Override
    public void loginSuccess(@NotNull final UserLoginInfo userLoginInfo, @NotNull final UserInfo userInfo) {
        Intrinsics.checkParameterIsNotNull((Object)userLoginInfo, "userLoginInfo");
        Intrinsics.checkParameterIsNotNull((Object)userInfo, "userInfo");
        this.getMLoadingDialog().dismiss();
        if (Intrinsics.areEqual(false, userInfo.getInfoCompleted())) {
            final RegStep1Activity.Companion companion = RegStep1Activity.Companion;
            final Context context = (Context)this;
            final String uid = userLoginInfo.getUid();
            final String token = userLoginInfo.getToken();
            final String mPhone = this.mPhone;
            if (mPhone == null) {
                Intrinsics.throwNpe();
            }
            companion.start(context, uid, token, mPhone, userInfo.getNickName());
        }
        else {
            AndroidExtensionsKt.showToast(this, "登录成功", 0);
            final UserInfoHelper userInfoHelper = UserInfoHelper.INSTANCE;
            final String uid = userLoginInfo.getUid();
            final String token = userLoginInfo.getToken();
            final String mPhone = this.mPhone;
            if (mPhone == null) {
                Intrinsics.throwNpe();
            }
            userInfoHelper.setLoginInfo(uid, token, mPhone);
            UserInfoHelper.INSTANCE.setUserName(userInfo.getNickName());
            EventBus.getDefault().post((Object)new LoginEvent(userLoginInfo.getUid()));
        }
        EventBus.getDefault().post((Object)new LoginFinishEvent(userLoginInfo.getUid()));
        this.finish();
    }

    @Override
    public void loginFail(@NotNull final String message) {
        Intrinsics.checkParameterIsNotNull((Object)message, "message");
        this.getMLoadingDialog().dismiss();
        AndroidExtensionsKt.showToast(this, message, 0);
    }

    @Override
    public void complete() {
    }

    @Override
    public void showError(@Nullable final Throwable t) {
    }

    @Override
    protected void onDestroy() {
        this.getMPresenter().detachView();
        super.onDestroy();
    }

    private final LoadingDialog getMLoadingDialog() {
        final Lazy mLoadingDialog = this.mLoadingDialog;
        final KProperty kProperty = LoginValidateCodeActivity.delegates[0];
        return (LoadingDialog) mLoadingDialog.getValue();
    }

    private final LoginPresenter getMPresenter() {
        final Lazy mPresenter = this.mPresenter;
        final KProperty kProperty = LoginValidateCodeActivity.delegates[1];
        return (LoginPresenter) mPresenter.getValue();
    }

    public void clearViewCache() {
        if (viewCache != null) {
            this.viewCache.clear();
        }
    }

    public View findCachedViewById(final int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u001e\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u00042\u0006\u0010\u000b\u001a\u00020\u0004R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\f", d2 = {"Lcom/bribemex/wcsc/ui/activity/LoginValidateCodeActivity$Companion;", "", "()V", "INTENT_KEY_INVITE_NUM", "", "INTENT_KEY_PHONE", "start", "", "context", "Landroid/content/Context;", "phone", "inviteNum", "app_release"}, k = 1)
    public static final class Companion
    {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(@NotNull final Context context, @NotNull final String phone, @NotNull final String inviteNum) {
            Intrinsics.checkParameterIsNotNull((Object)context, "context");
            Intrinsics.checkParameterIsNotNull((Object)phone, "phone");
            Intrinsics.checkParameterIsNotNull((Object)inviteNum, "inviteNum");
            final Intent intent = new Intent(context, (Class)LoginValidateCodeActivity.class);
            intent.putExtra("intent_key_phone", phone);
            intent.putExtra("intent_key_invite_num", inviteNum);
            context.startActivity(intent);
        }
    }
}
