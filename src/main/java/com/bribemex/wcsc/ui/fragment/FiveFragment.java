package com.bribemex.wcsc.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribemex.wcsc.R;
import com.bribemex.wcsc.base.view.TitleBarView;
import com.bribemex.wcsc.ui.activity.LoginActivity;
import com.bribemex.wcsc.ui.activity.TagManagerActivity;
import com.bribemex.wcsc.ui.base.WcscBaseFragment;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import unnamed.ScreenUtils;
import unnamed.UserInfoHelper;

/**
 * 第五个页面 标签页
 */
@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = {"\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\u0018\0 \u00132\u00020\u0001:\u0001\u0013B\u0005\u00a2\u0006\u0002\u0010\u0002J$\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\f2\b\u0010\r\u001a\u0004\u0018\u00010\u000e2\b\u0010\u000f\u001a\u0004\u0018\u00010\u0010H\u0014J\b\u0010\u0011\u001a\u00020\u0012H\u0014R\u001b\u0010\u0003\u001a\u00020\u00048BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0014"}, d2 = {"Lcom/bribemex/wcsc/ui/fragment/FiveFragment;", "Lcom/bribemex/wcsc/ui/base/WcscBaseFragment;", "()V", "mTagFragment", "Lcom/bribemex/wcsc/ui/fragment/TagFragment;", "getMTagFragment", "()Lcom/bribemex/wcsc/ui/fragment/TagFragment;", "mTagFragment$delegate", "Lkotlin/Lazy;", "getFragmentView", "Landroid/view/View;", "inflater", "Landroid/view/LayoutInflater;", "container", "Landroid/view/ViewGroup;", "savedInstanceState", "Landroid/os/Bundle;", "initViews", "", "Companion", "app_release"}, k = 1)
public final class FiveFragment extends WcscBaseFragment {
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FiveFragment.class), "mTagFragment", "getMTagFragment()Lcom/bribemex/wcsc/ui/fragment/TagFragment;"))};

    private final Lazy tagFragmentDelegate = LazyKt.lazy(TagFragmentFactory.INSTANCE);
    public static final Companion Companion = new Companion(null);
    private HashMap viewCache;

    @Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0003\u001a\u00020\u0004\u00a8\u0006\u0005"}, d2 = {"Lcom/bribemex/wcsc/ui/fragment/FiveFragment$Companion;", "", "()V", "newInstance", "Lcom/bribemex/wcsc/ui/fragment/FiveFragment;", "app_release"}, k = 1)
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final FiveFragment newInstance() {
            return new FiveFragment();
        }
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    private final TagFragment getMTagFragment() {
        Lazy delegate = this.tagFragmentDelegate;
        KProperty property = delegatedProperties[0];
        return (TagFragment) delegate.getValue();
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    @NotNull
    protected View getFragmentView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_five, container, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou\u2026t_five, container, false)");
        return view;
    }

    @Override
    protected void initViews() {
        View statusBarBlock = findCachedView(R.id.view_statusBarBlock);
        Intrinsics.checkExpressionValueIsNotNull(statusBarBlock, "view_statusBarBlock");
        View statusBarBlockAgain = findCachedView(R.id.view_statusBarBlock);
        Intrinsics.checkExpressionValueIsNotNull(statusBarBlockAgain, "view_statusBarBlock");
        ViewGroup.LayoutParams layoutParams = statusBarBlockAgain.getLayoutParams();
        ScreenUtils screenUtils = ScreenUtils.INSTANCE;
        Context context = getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        layoutParams.height = screenUtils.getStatusBarHeight(context);
        statusBarBlock.setLayoutParams(layoutParams);
        getChildFragmentManager().beginTransaction().add(R.id.fl_tagFragmentContainer, getMTagFragment()).commit();
        ((TitleBarView) findCachedView(R.id.cv_titleBarView)).setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (!UserInfoHelper.INSTANCE.isLogin()) {
                    LoginActivity.Companion loginStarter = LoginActivity.Companion;
                    Context loginContext = FiveFragment.this.getContext();
                    if (loginContext == null) {
                        Intrinsics.throwNpe();
                    }
                    Intrinsics.checkExpressionValueIsNotNull(loginContext, "context!!");
                    loginStarter.start(loginContext);
                    return;
                }
                TagManagerActivity.Companion tagManagerStarter = TagManagerActivity.Companion;
                Context tagManagerContext = FiveFragment.this.getContext();
                if (tagManagerContext == null) {
                    Intrinsics.throwNpe();
                }
                Intrinsics.checkExpressionValueIsNotNull(tagManagerContext, "context!!");
                tagManagerStarter.start(tagManagerContext);
            }
        });
    }
}
