package com.bribemex.wcsc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.syvonia.component.common.widget.SelectorButton;

import com.bribemex.wcsc.R;
import com.bribemex.wcsc.http.exception.ApiResultFailException;
import com.bribemex.wcsc.ui.base.WcscBaseActivity;

import java.util.HashMap;

import io.reactivex.functions.Action;
import unnamed.AndroidExtensionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.LoadingDialog;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import io.reactivex.rxkotlin.SubscribersKt;
import unnamed.RxUtils;
import unnamed.SimpleTextWatcher;
import kotlin.Unit;
import unnamed.UpdateUserInfoEvent;
import unnamed.UserInfoHelper;
import unnamed.UserRepository;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 \u000f2\u00020\u0001:\u0001\u000fB\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\t\u001a\u00020\nH\u0002J\b\u0010\u000b\u001a\u00020\nH\u0002J\u0012\u0010\f\u001a\u00020\n2\b\u0010\r\u001a\u0004\u0018\u00010\u000eH\u0014R\u001b\u0010\u0003\u001a\u00020\u00048BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0010", d2 = {"Lcom/bribemex/wcsc/ui/activity/VerifySerialCodeActivity;", "Lcom/bribemex/wcsc/ui/base/WcscBaseActivity;", "()V", "mLoadingDialog", "Lcom/bribemex/wcsc/base/dialog/LoadingDialog;", "getMLoadingDialog", "()Lcom/bribemex/wcsc/base/dialog/LoadingDialog;", "mLoadingDialog$delegate", "Lkotlin/Lazy;", "confirm", "", "initView", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "Companion", "app_release"}, k = 1)
public final class VerifySerialCodeActivity extends WcscBaseActivity {
    static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(VerifySerialCodeActivity.class), "mLoadingDialog", "getMLoadingDialog()Lcom/bribemex/wcsc/base/dialog/LoadingDialog;"))};
    public static final ActivityLauncher launcher = new ActivityLauncher(null);
    private HashMap viewCache;
    private final Lazy loadingDialogLazy;

    @Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006\u00a8\u0006\u0007", d2 = {"Lcom/bribemex/wcsc/ui/activity/VerifySerialCodeActivity$Companion;", "", "()V", "start", "", "context", "Landroid/content/Context;", "app_release"}, k = 1)
    public static final class ActivityLauncher {
        private ActivityLauncher() {
        }

        public ActivityLauncher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void start(@NotNull Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intent intent = new Intent(context, VerifySerialCodeActivity.class);
            context.startActivity(intent);
        }
    }

    public VerifySerialCodeActivity() {
        @Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>", "Lcom/bribemex/wcsc/base/dialog/LoadingDialog;", "invoke"}, k = 3)
        final class LoadingDialogProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return createLoadingDialog();
            }

            @NotNull
            public final LoadingDialog createLoadingDialog() {
                return new LoadingDialog(VerifySerialCodeActivity.this, "验证中，请稍等...", true);
            }

            LoadingDialogProvider() {
                super(0);
            }
        }
        this.loadingDialogLazy = LazyKt.lazy((Function0) new LoadingDialogProvider());
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_verify_serial_code);
        initView();
    }

    private final void initView() {
        ((SelectorButton) findCachedView(R.id.btn_confirm)).setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VerifySerialCodeActivity.this.confirm();
            }
        });
        ((FrameLayout) findCachedView(R.id.fl_clearContainer)).setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((EditText) VerifySerialCodeActivity.this.findCachedView(R.id.et_content)).setText("");
            }
        });
        ((EditText) findCachedView(R.id.et_content)).addTextChangedListener((TextWatcher) new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(@NotNull Editable s) {
                Intrinsics.checkParameterIsNotNull(s, "s");
                FrameLayout clearContainer = (FrameLayout) VerifySerialCodeActivity.this.findCachedView(R.id.fl_clearContainer);
                Intrinsics.checkExpressionValueIsNotNull(clearContainer, "fl_clearContainer");
                int length = s.length();
                boolean hasText = false;
                if (length > 0) {
                    hasText = true;
                }
                clearContainer.setVisibility(hasText ? 0 : 8);
                SelectorButton confirmButton = (SelectorButton) VerifySerialCodeActivity.this.findCachedView(R.id.btn_confirm);
                Intrinsics.checkExpressionValueIsNotNull(confirmButton, "btn_confirm");
                confirmButton.setEnabled(s.length() > 0);
            }
        });
    }

    private final void confirm() {
        EditText editText = (EditText) findCachedView(R.id.et_content);
        Intrinsics.checkExpressionValueIsNotNull(editText, "et_content");
        String code = editText.getText().toString();
        getLoadingDialog().show();
        Observable verifyObservable = UserRepository.INSTANCE.verifySerialCode(code).compose(RxUtils.schedulersIoMain()).compose((ObservableTransformer) bindToLifecycle()).doFinally(new Action() {
            @Override
            public final void run() {
                VerifySerialCodeActivity.this.getLoadingDialog().dismiss();
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(verifyObservable, "UserRepository.verifyBul…LoadingDialog.dismiss() }");
        final class VerifyErrorHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                onVerifyError((Throwable) o);
                return Unit.INSTANCE;
            }

            public final void onVerifyError(@NotNull Throwable it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                VerifySerialCodeActivity verifySerialCodeActivity = VerifySerialCodeActivity.this;
                if (!(it instanceof ApiResultFailException)) {
                    it = null;
                }
                ApiResultFailException apiResultFailException = (ApiResultFailException) it;
                String message = apiResultFailException != null ? apiResultFailException.getMessage() : null;
                if (message == null) {
                    message = "验证失败，请重试";
                }
                AndroidExtensionsKt.showToast$default(verifySerialCodeActivity, message, 0, 2, null);
            }

            VerifyErrorHandler() {
                super(1);
            }
        }
        Function1<Throwable, Unit> onError = (Function1) new VerifyErrorHandler();
        final class VerifySuccessHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                onVerifySuccess((Boolean) o);
                return Unit.INSTANCE;
            }

            public final void onVerifySuccess(Boolean it) {
                // An answer of false is a refusal without a message.
                if (!Boolean.TRUE.equals(it)) {
                    AndroidExtensionsKt.showToast$default(VerifySerialCodeActivity.this, "验证失败，请重试", 0, 2, null);
                    return;
                }
                AndroidExtensionsKt.showToast$default(VerifySerialCodeActivity.this, "验证成功", 0, 2, null);
                EventBus.getDefault().post(new UpdateUserInfoEvent(UserInfoHelper.INSTANCE.getUid()));
                EditText contentText = (EditText) VerifySerialCodeActivity.this.findCachedView(R.id.et_content);
                contentText.setText("");
            }

            VerifySuccessHandler() {
                super(1);
            }
        }
        Function1<Boolean, Unit> onSuccess = (Function1) new VerifySuccessHandler();
        SubscribersKt.subscribeBy(verifyObservable, onError, () -> Unit.INSTANCE, onSuccess);
    }

    private final LoadingDialog getLoadingDialog() {
        Lazy lazy = this.loadingDialogLazy;
        KProperty kProperty = $$delegatedProperties[0];
        return (LoadingDialog) lazy.getValue();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
