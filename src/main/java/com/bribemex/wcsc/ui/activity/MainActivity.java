package com.bribemex.wcsc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import cn.syvonia.component.common.widget.CustomViewPager;
import cn.syvonia.component.common.widget.DrawableTextView;

import com.bribemex.wcsc.AppApplication;
import com.bribemex.wcsc.media.AudioPlayerService;
import com.bribemex.wcsc.ui.base.WcscBaseActivity;
import com.bribemex.wcsc.ui.base.WcscBaseFragment;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;
import unnamed.DiscoveryTabEvent;
import unnamed.TokenExpiredEvent;
import unnamed.AndroidExtensionsKt;
import unnamed.UserRepository;
import unnamed.FragmentCommonStatePageAdapter;
import unnamed.ImageSizes;
import unnamed.LocationHelper;
import io.reactivex.Observable;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import android.support.v4.app.FragmentManager;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0H\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\t\n\0\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\0 \u001f2\u00020\u0001:\u0001\u001fB\u0005\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u0011H\u0002J\b\u0010\u0012\u001a\u00020\u000fH\u0002J\b\u0010\u0013\u001a\u00020\u000fH\u0002J\b\u0010\u0014\u001a\u00020\u000fH\u0002J\b\u0010\u0015\u001a\u00020\u000fH\u0016J\u0012\u0010\u0016\u001a\u00020\u000f2\b\u0010\u0017\u001a\u0004\u0018\u00010\u0018H\u0014J\u0010\u0010\u0019\u001a\u00020\u000f2\u0006\u0010\u001a\u001a\u00020\u001bH\u0007J\u0010\u0010\u001c\u001a\u00020\u000f2\u0006\u0010\u001a\u001a\u00020\u001dH\u0007J\b\u0010\u001e\u001a\u00020\u000fH\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R?\u0010\u0005\u001a&\u0012\f\u0012\n \b*\u0004\u0018\u00010\u00070\u0007 \b*\u0012\u0012\f\u0012\n \b*\u0004\u0018\u00010\u00070\u0007\u0018\u00010\t0\u00068BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\f\u0010\r\u001a\u0004\b\n\u0010\u000b\u00a8\u0006 ", d2 = {"Lcom/bribemex/wcsc/ui/activity/MainActivity;", "Lcom/bribemex/wcsc/ui/base/WcscBaseActivity;", "()V", "mExitTime", "", "mFragmentList", "", "Lcom/bribemex/wcsc/ui/base/WcscBaseFragment;", "kotlin.jvm.PlatformType", "", "getMFragmentList", "()Ljava/util/List;", "mFragmentList$delegate", "Lkotlin/Lazy;", "changeItemSelect", "", "index", "", "exitApp", "gather", "initView", "onBackPressed", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "onSwitchMainItemEvent", "event", "Lcom/bribemex/wcsc/base/event/SwitchMainItemEvent;", "onTokenExpiredEvent", "Lcom/bribemex/wcsc/base/event/TokenExpiredEvent;", "statusBarImmersive", "Companion", "app_release"}, k = 1)
public final class MainActivity extends WcscBaseActivity {

    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainActivity.class), "mFragmentList", "getMFragmentList()Ljava/util/List;"))};

    private final Lazy fragmentListDelegate = LazyKt.lazy(FragmentListSupplier.instance);

    private long lastExitClickTime;
    public static final Companion companion = new Companion(null);
    private HashMap viewCache;

    public static final int BOTTOM_ITEM_HOME = 0;

    public static final int BOTTOM_ITEM_DISCOVERY = 1;

    public static final int BOTTOM_ITEM_FIVE = 2;

    public static final int BOTTOM_ITEM_CALENDAR = 3;

    public static final int BOTTOM_ITEM_MY = 4;

    private static final String INTENT_KEY_JUMP_H5_URL = "intent_key_jump_h5_url";

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        ImageSizes.instance.init(this);
        Intent intent = getIntent();
        if (intent != null) {
            String h5Url = intent.getStringExtra(INTENT_KEY_JUMP_H5_URL);
            if (h5Url != null) {
                H5Activity.launcher.start(this, h5Url, null);
            }
        }
        setupStatusBar();
        setContentView(com.bribemex.wcsc.R.layout.activity_main);
        initView();
    }

    private final void initView() {
        ((CustomViewPager) findCachedViewById(com.bribemex.wcsc.R.id.vp_content)).setScrollEnabled(false);
        if (Build.VERSION.SDK_INT >= 23) {
            ((CustomViewPager) findCachedViewById(com.bribemex.wcsc.R.id.vp_content)).addOnPageChangeListener(new SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (position != BOTTOM_ITEM_HOME) {
                        setLightStatusBar(true);
                    }
                }
            });
        }
        CustomViewPager pager = (CustomViewPager) findCachedViewById(com.bribemex.wcsc.R.id.vp_content);
        Intrinsics.checkExpressionValueIsNotNull(pager, "vp_content");
        pager.setOffscreenPageLimit(getMFragmentList().size());
        FragmentManager fragmentManager = getSupportFragmentManager();
        String[] stringArray = getResources().getStringArray(com.bribemex.wcsc.R.array.home_bottom_tabs);
        Intrinsics.checkExpressionValueIsNotNull(stringArray, "resources.getStringArray(R.array.home_bottom_tabs)");
        List<WcscBaseFragment> list = getMFragmentList();
        Intrinsics.checkExpressionValueIsNotNull(list, "mFragmentList");
        pager.setAdapter(new FragmentCommonStatePageAdapter(fragmentManager, stringArray, list));
        View bottomBar = findCachedViewById(com.bribemex.wcsc.R.id.include_bottomBar);
        Intrinsics.checkExpressionValueIsNotNull(bottomBar, "include_bottomBar");
        ((DrawableTextView) bottomBar.findViewById(com.bribemex.wcsc.R.id.tv_homeItemBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MainActivity.this.selectBottomItem(BOTTOM_ITEM_HOME);
            }
        });
        ((DrawableTextView) bottomBar.findViewById(com.bribemex.wcsc.R.id.tv_discoveryItemBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MainActivity.this.selectBottomItem(BOTTOM_ITEM_DISCOVERY);
            }
        });
        ((ImageView) bottomBar.findViewById(com.bribemex.wcsc.R.id.iv_fiveItemBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MainActivity.this.selectBottomItem(BOTTOM_ITEM_FIVE);
            }
        });
        ((DrawableTextView) bottomBar.findViewById(com.bribemex.wcsc.R.id.tv_calendarItemBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MainActivity.this.selectBottomItem(BOTTOM_ITEM_CALENDAR);
            }
        });
        ((DrawableTextView) bottomBar.findViewById(com.bribemex.wcsc.R.id.tv_myItemBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MainActivity.this.selectBottomItem(BOTTOM_ITEM_MY);
            }
        });
        requestLocationAndGather();
    }

    private final void requestLocationAndGather() {
        // Reports the current location (or "null" when unavailable) to the user repository
        @Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u00012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003H\n\u00a2\u0006\u0002\b\u0004", d2 = {"<anonymous>", "", "it", "Landroid/location/Location;", "invoke"}, k = 3)
        final class LocationGatherer extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((Location) o);
                return Unit.INSTANCE;
            }

            public final void invoke(@Nullable Location location) {
                Observable observable = UserRepository.INSTANCE.gather(
                        String.valueOf(location != null ? Double.valueOf(location.getLongitude()) : null),
                        String.valueOf(location != null ? Double.valueOf(location.getLatitude()) : null), null)
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).compose(MainActivity.this.bindToLifecycle());
                Intrinsics.checkExpressionValueIsNotNull(observable, "UserRepository.gather(it\u2026ompose(bindToLifecycle())");
                Function1<Boolean, Unit> onNext = NoopBooleanHandler.instance;
                SubscribersKt.subscribeBy(observable, NoopThrowableHandler.instance, () -> Unit.INSTANCE, onNext);
            }

            LocationGatherer() {
                super(1);
            }
        }
        new LocationHelper(this, new LocationGatherer()).requestLocation();
    }

    private final void selectBottomItem(int index) {
        View bottomBar = findCachedViewById(com.bribemex.wcsc.R.id.include_bottomBar);
        Intrinsics.checkExpressionValueIsNotNull(bottomBar, "include_bottomBar");
        DrawableTextView homeItemBtn = (DrawableTextView) bottomBar.findViewById(com.bribemex.wcsc.R.id.tv_homeItemBtn);
        Intrinsics.checkExpressionValueIsNotNull(homeItemBtn, "include_bottomBar.tv_homeItemBtn");
        boolean myItemEnabled = true;
        homeItemBtn.setEnabled(index != BOTTOM_ITEM_HOME);
        DrawableTextView discoveryItemBtn = (DrawableTextView) bottomBar.findViewById(com.bribemex.wcsc.R.id.tv_discoveryItemBtn);
        Intrinsics.checkExpressionValueIsNotNull(discoveryItemBtn, "include_bottomBar.tv_discoveryItemBtn");
        discoveryItemBtn.setEnabled(index != BOTTOM_ITEM_DISCOVERY);
        DrawableTextView calendarItemBtn = (DrawableTextView) bottomBar.findViewById(com.bribemex.wcsc.R.id.tv_calendarItemBtn);
        Intrinsics.checkExpressionValueIsNotNull(calendarItemBtn, "include_bottomBar.tv_calendarItemBtn");
        calendarItemBtn.setEnabled(index != BOTTOM_ITEM_CALENDAR);
        DrawableTextView myItemBtn = (DrawableTextView) bottomBar.findViewById(com.bribemex.wcsc.R.id.tv_myItemBtn);
        Intrinsics.checkExpressionValueIsNotNull(myItemBtn, "include_bottomBar.tv_myItemBtn");
        if (index == BOTTOM_ITEM_MY) {
            myItemEnabled = false;
        }
        myItemBtn.setEnabled(myItemEnabled);
        ((CustomViewPager) findCachedViewById(com.bribemex.wcsc.R.id.vp_content)).setCurrentItem(index, false);
    }

    private final void setupStatusBar() {
        setStatusBarStyle(0, 0, false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Window window = getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onBackPressed() {
        boolean handled = false;
        for (WcscBaseFragment fragment : getMFragmentList()) {
            if (fragment.onBackPressed()) {
                handled = true;
            }
        }
        if (!handled) {
            exitApp();
        }
    }

    private final void exitApp() {
        if (System.currentTimeMillis() - this.lastExitClickTime > 2000) {
            AndroidExtensionsKt.showToast(this, "再按一次退出APP", Toast.LENGTH_SHORT);
            this.lastExitClickTime = System.currentTimeMillis();
            return;
        }
        finish();
        AppApplication.Companion.getInstance().finishAllActivity();
        AudioPlayerService.Companion.setRunning(this, false);
        Process.killProcess(Process.myPid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSwitchMainItemEvent(@NotNull DiscoveryTabEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        int index = event.getIndex();
        if (index >= BOTTOM_ITEM_HOME && BOTTOM_ITEM_MY >= index) {
            selectBottomItem(event.getIndex());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onTokenExpiredEvent(@NotNull TokenExpiredEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        AndroidExtensionsKt.showToast(this, "账号被登出，请重试登录", Toast.LENGTH_SHORT);
        LoginActivity.Companion.start(this);
    }

    private final List<WcscBaseFragment> getMFragmentList() {
        Lazy lazy = this.fragmentListDelegate;
        KProperty kProperty = delegatedProperties[0];
        return (List) lazy.getValue();
    }

    @Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0018\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000e2\b\u0010\u000f\u001a\u0004\u0018\u00010\nR\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\nX\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0010", d2 = {"Lcom/bribemex/wcsc/ui/activity/MainActivity$Companion;", "", "()V", "BOTTOM_ITEM_CALENDAR", "", "BOTTOM_ITEM_DISCOVERY", "BOTTOM_ITEM_FIVE", "BOTTOM_ITEM_HOME", "BOTTOM_ITEM_MY", "INTENT_KEY_JUMP_H5_URL", "", "start", "", "context", "Landroid/content/Context;", "h5Url", "app_release"}, k = 1)
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void start(@NotNull Context context, @Nullable String h5Url) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intent intent = new Intent(context, MainActivity.class);
            if (h5Url != null) {
                intent.putExtra(MainActivity.INTENT_KEY_JUMP_H5_URL, h5Url);
            }
            context.startActivity(intent);
        }
    }

    public void clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View foundView = findViewById(id);
            viewCache.put(id, foundView);
            return foundView;
        }
        return view;
    }
}
