package com.bribemex.wcsc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bribemex.wcsc.base.bean.TagInfo;
import com.bribemex.wcsc.base.view.TitleBarView;
import com.bribemex.wcsc.http.exception.ApiResultFailException;
import com.bribemex.wcsc.ui.base.WcscBaseActivity;
import com.bribemex.wcsc.ui.fragment.TagFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AndroidExtensionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.bribemex.wcsc.base.event.RefreshUserTagEvent;
import unnamed.LoadingDialog;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import io.reactivex.rxkotlin.SubscribersKt;
import unnamed.RxUtils;
import unnamed.ScreenUtils;
import unnamed.TagRepository;
import kotlin.Unit;
import com.trello.rxlifecycle2.LifecycleTransformer;
import io.reactivex.Observable;
import org.greenrobot.eventbus.EventBus;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 \u00132\u00020\u0001:\u0001\u0013B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u000e\u001a\u00020\u000fH\u0002J\u0012\u0010\u0010\u001a\u00020\u000f2\b\u0010\u0011\u001a\u0004\u0018\u00010\u0012H\u0014R\u001b\u0010\u0003\u001a\u00020\u00048BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\u0005\u0010\u0006R\u001b\u0010\t\u001a\u00020\n8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\r\u0010\b\u001a\u0004\b\u000b\u0010\f\u00a8\u0006\u0014", d2 = {"Lcom/bribemex/wcsc/ui/activity/TagManagerActivity;", "Lcom/bribemex/wcsc/ui/base/WcscBaseActivity;", "()V", "mLoadingDialog", "Lcom/bribemex/wcsc/base/dialog/LoadingDialog;", "getMLoadingDialog", "()Lcom/bribemex/wcsc/base/dialog/LoadingDialog;", "mLoadingDialog$delegate", "Lkotlin/Lazy;", "mTagFragment", "Lcom/bribemex/wcsc/ui/fragment/TagFragment;", "getMTagFragment", "()Lcom/bribemex/wcsc/ui/fragment/TagFragment;", "mTagFragment$delegate", "initView", "", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "Companion", "app_release"}, k = 1)
public final class TagManagerActivity
  extends WcscBaseActivity
{
  public static final Companion Companion = new Companion(null);
  static final KProperty[] propertyDelegates = { Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TagManagerActivity.class), "mTagFragment", "getMTagFragment()Lcom/bribemex/wcsc/ui/fragment/TagFragment;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TagManagerActivity.class), "mLoadingDialog", "getMLoadingDialog()Lcom/bribemex/wcsc/base/dialog/LoadingDialog;")) };
  private HashMap _$_findViewCache;
  private final Lazy mLoadingDialog;
  private final Lazy mTagFragment = LazyKt.lazy(TagFragmentProvider.INSTANCE);
  
  public TagManagerActivity()
  {
    @Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>", "Lcom/bribemex/wcsc/base/dialog/LoadingDialog;", "invoke"}, k = 3)
    final class LoadingDialogFactory
      extends Lambda
      implements Function0
    {
      LoadingDialogFactory()
      {
        super(0);
      }
      
      @Override
      public Object invoke()
      {
        return createLoadingDialog();
      }
      
      @NotNull
      public final LoadingDialog createLoadingDialog()
      {
        return new LoadingDialog(TagManagerActivity.this, "处理中，请稍等...", true);
      }
    }
    this.mLoadingDialog = LazyKt.lazy(new LoadingDialogFactory());
  }
  
  // Accessors used by the listeners in initView.
  @NotNull
  public static final TagFragment getTagFragment(TagManagerActivity activity)
  {
    return activity.getMTagFragment();
  }
  
  @NotNull
  public static final LoadingDialog getLoadingDialog(TagManagerActivity activity)
  {
    return activity.getMLoadingDialog();
  }
  
  public static final LifecycleTransformer getBindLifecycle(TagManagerActivity activity)
  {
    return activity.bindToLifecycle();
  }
  
  private final void initView()
  {
    getSupportFragmentManager().beginTransaction().add(com.bribemex.wcsc.R.id.fl_tagFragmentContainer, getMTagFragment()).commit();
    ((TitleBarView)_$_findCachedViewById(com.bribemex.wcsc.R.id.cv_titleBarView)).setRightButtonClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        if (getTagFragment(TagManagerActivity.this).isUserCustomTagLoadSuccess())
        {
          ArrayList tagIds = new ArrayList<>();
          List<TagInfo> userTags = getTagFragment(TagManagerActivity.this).getUserTagList();
          if (userTags != null)
          {
            for (TagInfo info : userTags) {
              tagIds.add(Integer.valueOf(info.getId()));
            }
          }
          getLoadingDialog(TagManagerActivity.this).show();
          Observable saveObservable = TagRepository.INSTANCE.saveUserCustomTags(tagIds).compose(RxUtils.schedulersIoMain()).compose(getBindLifecycle(TagManagerActivity.this));
          Intrinsics.checkExpressionValueIsNotNull(saveObservable, "TagRepository.saveUserCu\u2026ompose(bindToLifecycle())");
          
          @Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\u0010\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0003\u0010\0\u001a\u00020\u00012\u000e\u0010\u0002\u001a\n \u0004*\u0004\u0018\u00010\u00030\u0003H\n\u00a2\u0006\u0004\b\u0005\u0010\u0006", d2 = {"<anonymous>", "", "it", "", "kotlin.jvm.PlatformType", "invoke", "(Ljava/lang/Boolean;)V"}, k = 3)
          final class SaveSuccessHandler
            extends Lambda
            implements Function1
          {
            SaveSuccessHandler()
            {
              super(1);
            }
            
            @Override
            public Object invoke(Object value)
            {
              onSaveSuccess((Boolean)value);
              return Unit.INSTANCE;
            }
            
            public final void onSaveSuccess(Boolean saved)
            {
              if (ScreenUtils.INSTANCE.isEmpty(tagIds))
              {
                EventBus.getDefault().post(new RefreshUserTagEvent());
                TagManagerActivity.getLoadingDialog(TagManagerActivity.this).dismiss();
                TagManagerActivity.this.finish();
                return;
              }
              EventBus eventBus = EventBus.getDefault();
              List<TagInfo> tags = getTagFragment(TagManagerActivity.this).getUserTagList();
              if (tags == null) {
                Intrinsics.throwNpe();
              }
              eventBus.post(new RefreshUserTagEvent());
              TagManagerActivity.getLoadingDialog(TagManagerActivity.this).dismiss();
              TagManagerActivity.this.finish();
            }
          }
          Function1<Boolean, Unit> onSuccess = new SaveSuccessHandler();
          
          @Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u0003\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", d2 = {"<anonymous>", "", "err", "", "invoke"}, k = 3)
          final class SaveErrorHandler
            extends Lambda
            implements Function1
          {
            SaveErrorHandler()
            {
              super(1);
            }
            
            @Override
            public Object invoke(Object value)
            {
              onSaveError((Throwable)value);
              return Unit.INSTANCE;
            }
            
            public final void onSaveError(@NotNull Throwable err)
            {
              Intrinsics.checkParameterIsNotNull(err, "err");
              TagManagerActivity activity = TagManagerActivity.this;
              ApiResultFailException failure = (ApiResultFailException)(!(err instanceof ApiResultFailException) ? null : err);
              String message;
              if (failure == null || (message = failure.getMessage()) == null) {
                message = "保存标签失败";
              }
              AndroidExtensionsKt.showToast$default(activity, message, 0, 2, null);
              TagManagerActivity.getLoadingDialog(TagManagerActivity.this).dismiss();
            }
          }
          SubscribersKt.subscribeBy(saveObservable, new SaveErrorHandler(), () -> Unit.INSTANCE, onSuccess);
        }
      }
    });
  }
  
  private final LoadingDialog getMLoadingDialog()
  {
    Lazy delegate = this.mLoadingDialog;
    KProperty property = propertyDelegates[1];
    return (LoadingDialog)delegate.getValue();
  }
  
  private final TagFragment getMTagFragment()
  {
    Lazy delegate = this.mTagFragment;
    KProperty property = propertyDelegates[0];
    return (TagFragment)delegate.getValue();
  }
  
  @Override
  public void _$_clearFindViewByIdCache()
  {
    HashMap cache = _$_findViewCache;
    if (cache != null) {
      cache.clear();
    }
  }
  
  @Override
  public View _$_findCachedViewById(int id)
  {
    if (_$_findViewCache == null) {
      _$_findViewCache = new HashMap();
    }
    View cachedView = (View)_$_findViewCache.get(Integer.valueOf(id));
    View view = cachedView;
    if (cachedView == null)
    {
      view = findViewById(id);
      _$_findViewCache.put(Integer.valueOf(id), view);
    }
    return view;
  }
  
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(com.bribemex.wcsc.R.layout.activity_tag_manager);
    initView();
  }
  
  @Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006\u00a8\u0006\u0007", d2 = {"Lcom/bribemex/wcsc/ui/activity/TagManagerActivity$Companion;", "", "()V", "start", "", "context", "Landroid/content/Context;", "app_release"}, k = 1)
  public static final class Companion
  {
    private Companion() {}
    
    public Companion(DefaultConstructorMarker marker)
    {
      this();
    }
    
    public final void start(@NotNull Context context)
    {
      Intrinsics.checkParameterIsNotNull(context, "context");
      context.startActivity(new Intent(context, TagManagerActivity.class));
    }
  }
}
