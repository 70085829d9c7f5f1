package com.bribemex.wcsc.ui.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.syvonia.component.common.widget.SyvoniaRefreshRecyclerView;

import com.bribemex.wcsc.R;
import com.bribemex.wcsc.base.bean.ResourceInfo;
import com.bribemex.wcsc.base.view.LoadingView;
import com.bribemex.wcsc.http.exception.ApiResultFailException;
import com.bribemex.wcsc.http.response.base.ListWithTotalWrap;
import com.bribemex.wcsc.ui.activity.ResourceDetailActivity;
import com.bribemex.wcsc.ui.base.WcscBaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AndroidExtensionsKt;
import unnamed.ScreenUtils;
import unnamed.UserRepository;
import unnamed.ResourceAdapter;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.SubscribersKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import unnamed.BaseRecyclerAdapter;
import unnamed.RxUtils;

/**
 * Description 收藏列表
 */
@Metadata(
  mv = {1, 1, 11},
  bv = {1, 0, 2},
  k = 1,
  d1 = {"\0^\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010 \n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u000b\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\0 .2\u00020\u0001:\u0001.B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0014\u001a\u00020\u0015H\u0002J\u0010\u0010\u0016\u001a\u00020\u00152\u0006\u0010\u0017\u001a\u00020\u0018H\u0002J\u0010\u0010\u0019\u001a\u00020\u00152\u0006\u0010\u0017\u001a\u00020\u0018H\u0002J$\u0010\u001a\u001a\u00020\u00182\u0006\u0010\u001b\u001a\u00020\u001c2\b\u0010\u001d\u001a\u0004\u0018\u00010\u001e2\b\u0010\u001f\u001a\u0004\u0018\u00010 H\u0014J\b\u0010!\u001a\u00020\u0015H\u0002J\b\u0010\"\u001a\u00020\u0015H\u0002J\b\u0010#\u001a\u00020\u0015H\u0014J\u0010\u0010$\u001a\u00020\u00152\u0006\u0010%\u001a\u00020\u0011H\u0002J\u0010\u0010&\u001a\u00020\u00152\u0006\u0010'\u001a\u00020\u000bH\u0002J\b\u0010(\u001a\u00020\u0015H\u0002J\u001e\u0010)\u001a\u00020\u00152\u0006\u0010*\u001a\u00020\u00112\f\u0010+\u001a\b\u0012\u0004\u0012\u00020,0\rH\u0002J\b\u0010-\u001a\u00020\u0015H\u0002R\u001b\u0010\u0003\u001a\u00020\u00048BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\u0005\u0010\u0006R\u0014\u0010\t\u001a\b\u0012\u0004\u0012\u00020\u000b0\nX\u0082.\u00a2\u0006\u0002\n\0R\u0016\u0010\f\u001a\n\u0012\u0004\u0012\u00020\u000b\u0018\u00010\rX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u000e\u001a\u0004\u0018\u00010\u000fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0010\u001a\u00020\u0011X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0012\u001a\u00020\u0011X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0013\u001a\u0004\u0018\u00010\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006/"},
  d2 = {"Lcom/bribemex/wcsc/ui/fragment/CollectionListFragment;",
        "Lcom/bribemex/wcsc/ui/base/WcscBaseFragment;", "()V", "mAdapter", "Lcom/bribemex/wcsc/ui/adapter/ResourceAdapter;",
        "getMAdapter", "()Lcom/bribemex/wcsc/ui/adapter/ResourceAdapter;", "mAdapter$delegate", "Lkotlin/Lazy;",
        "mAllTypeAdapter", "Lcn/syvonia/component/common/adapter/RvCommonAdapter;", "", "mAllTypeDataList", "",
        "mAllTypePopupWindow", "Landroid/widget/PopupWindow;", "mAllTypeSelPosition", "", "mCurRequestPageNo",
        "mGoodsType", "complete", "", "filterCollapse", "view", "Landroid/view/View;", "filterExpand",
        "getFragmentView", "inflater", "Landroid/view/LayoutInflater;", "container", "Landroid/view/ViewGroup;",
        "savedInstanceState", "Landroid/os/Bundle;", "initAllTypePopWindow", "initData", "initViews", "loadList",
        "pageIndex", "onLoadFail", "message", "onLoadMore", "onLoadSuccess", "total", "resourceList",
        "Lcom/bribemex/wcsc/base/bean/ResourceInfo;", "showAllTypePopWindow", "Companion", "app_release"}
)
public final class CollectionListFragment
  extends WcscBaseFragment
{
  public static final Companion Companion = new Companion(null);
  private HashMap viewCache;
  private BaseRecyclerAdapter<String> allTypeAdapter;
  private PopupWindow allTypePopupWindow;
  private List<String> allTypeDataList;
  private int allTypeSelPosition;
  private String goodsType;
  private final Lazy adapterDelegate;
  private int curRequestPageNo;
  static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CollectionListFragment.class), "mAdapter", "getMAdapter()Lcom/bribemex/wcsc/ui/adapter/ResourceAdapter;"))};
  
  public CollectionListFragment()
  {
    adapterDelegate = LazyKt.lazy(new AdapterFactory());
    curRequestPageNo = 1;
  }
  
  @Override
  @NotNull
  protected View getFragmentView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    View view = inflater.inflate(R.layout.fragment_collection, container, false);
    Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou…ection, container, false)");
    return view;
  }
  
  @Override
  protected void initViews() {
    ((LoadingView)findCachedView(R.id.cv_loadingView)).setOnClickReloadListener(new ReloadClickListener());
    ((SyvoniaRefreshRecyclerView)findCachedView(R.id.rv_list)).setOnPullRefreshListener(new SyvoniaRefreshRecyclerView.OnPullRefreshListener()
    {
      @Override
      public final void onPullRefresh()
      {
        initData();
      }
    });
    ((SyvoniaRefreshRecyclerView)findCachedView(R.id.rv_list)).setOnLoadMoreListener(new SyvoniaRefreshRecyclerView.OnLoadMoreListener()
    {
      @Override
      public final void onLoadMore() {
        CollectionListFragment.this.onLoadMore();
      }
    });
    ((SyvoniaRefreshRecyclerView)findCachedView(R.id.rv_list)).setOnItemClickListener(new SyvoniaRefreshRecyclerView.OnItemClickListener()
    {
      @Override
      public final void onItemClick(RecyclerView recyclerView, View itemView, int position)
      {
        ResourceDetailActivity.Companion companion = ResourceDetailActivity.Companion;
        Context context = getContext();
        if(context==null){
          Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        Object item = getMAdapter().getData().get(position);
        Intrinsics.checkExpressionValueIsNotNull(item, "mAdapter.data[position]");
        companion.startWithResource(context, (ResourceInfo)item);
      }
    });
    ((SyvoniaRefreshRecyclerView)findCachedView(R.id.rv_list)).setAdapter(getMAdapter());
    ((LinearLayout)findCachedView(R.id.ll_allTypeContainer)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it)
      {
        showAllTypePopWindow();
      }
    });
    initAllTypePopWindow();
    initData();
  }
  
  private final void initData() {
    loadList(1);
  }
  
  private final void onLoadMore() {
    int pageIndex = getMAdapter().getDataSize() / 10 + 1;
    loadList(pageIndex);
  }
  
  private final void loadList(int pageIndex) {
    curRequestPageNo = pageIndex;
    // The reply sets back its own page before it is handled, so a page still in flight when a pull
    // refresh starts is appended rather than taken for page 1.
    Observable observable = UserRepository.INSTANCE.getCollectionList(goodsType, curRequestPageNo, 10).compose(RxUtils.schedulersIoMain()).doOnEach((Consumer) notification -> curRequestPageNo = pageIndex).doFinally(new Action() {
      @Override
      public final void run() {
        CollectionListFragment.this.complete();
      }
    });
    Intrinsics.checkExpressionValueIsNotNull(observable, "UserRepository.getCollec\u2026.doFinally { complete() }");
    SubscribersKt.subscribeBy(observable, new LoadFailCallback(), () -> Unit.INSTANCE, new LoadSuccessCallback());
  }
  
  private final void onLoadSuccess(int total, List<ResourceInfo> resourceList) {
    String totalText = "共 " + total + " 条";
    TextView totalView = (TextView)findCachedView(R.id.tv_totalNum);
    Intrinsics.checkExpressionValueIsNotNull(totalView, "tv_totalNum");
    totalView.setText(totalText);
    if (curRequestPageNo == 1) {
      if (getMAdapter().getDataSize() == 0) {
        ((LoadingView)findCachedView(R.id.cv_loadingView)).hideLoading(true);
      }

      getMAdapter().setData(resourceList);
      if (!resourceList.isEmpty()) {
        ((SyvoniaRefreshRecyclerView)findCachedView(R.id.rv_list)).smoothScrollToPosition(0);
      }
    } else {
      getMAdapter().addData(resourceList);
    }

    ((SyvoniaRefreshRecyclerView)findCachedView(R.id.rv_list)).setLoadMoreEnabled(getMAdapter().getDataSize() < total);

  }
  
  private final void onLoadFail(String message) {
    if (curRequestPageNo == 1 && getMAdapter().getDataSize() == 0) {
      ((LoadingView)findCachedView(R.id.cv_loadingView)).showError();
    } else {
      AndroidExtensionsKt.showToast(this, message, Toast.LENGTH_SHORT);
    }

  }
  
  private final void complete() {
    ((SyvoniaRefreshRecyclerView)findCachedView(R.id.rv_list)).loadMoreComplete();
    ((SyvoniaRefreshRecyclerView)findCachedView(R.id.rv_list)).refreshComplete();

  }

  private final void initAllTypePopWindow() {
    View contentView = View.inflate(getContext(), R.layout.view_pop_window, null);
    allTypeAdapter = new BaseRecyclerAdapter<String>(getContext(), R.layout.item_filter) {
      @Override
      public void bindItem(@NotNull View itemView, int position, @NotNull String data) {
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        Intrinsics.checkParameterIsNotNull(data, "data");
        TextView typeView = (TextView)itemView.findViewById(R.id.tv_type);
        Intrinsics.checkExpressionValueIsNotNull(typeView, "itemView.tv_type");
        typeView.setText(data);
        ImageView selTagView = (ImageView)itemView.findViewById(R.id.iv_selTag);
        Intrinsics.checkExpressionValueIsNotNull(selTagView, "itemView.iv_selTag");
        selTagView.setVisibility(allTypeSelPosition == position ? View.VISIBLE : View.GONE);
        View lineView = itemView.findViewById(R.id.view_line);
        Intrinsics.checkExpressionValueIsNotNull(lineView, "itemView.view_line");
        lineView.setVisibility(position >= getDataSize() - 1 ? View.INVISIBLE : View.VISIBLE);
        itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(View it) {
            allTypeSelPosition = position;
            String type = null;
            switch (position) {
              case 1:
                type = "CONTENT";
                break;
              case 2:
                type = "SPECIAL_COLUMN";
                break;
            }
            goodsType = type;
            initData();
            notifyDataSetChanged();
            PopupWindow popupWindow = CollectionListFragment.this.allTypePopupWindow;
            if (popupWindow != null) {
              popupWindow.dismiss();
            }
          }
        });
      }
    };
    Intrinsics.checkExpressionValueIsNotNull(contentView, "contentView");
    RecyclerView contentList = (RecyclerView)contentView.findViewById(R.id.rv_content);
    Intrinsics.checkExpressionValueIsNotNull(contentList, "contentView.rv_content");
    contentList.setLayoutManager(new LinearLayoutManager(this.getContext()));
    ((RecyclerView)contentView.findViewById(R.id.rv_content)).setBackgroundResource(R.drawable.ic_pop_window_type_center_bg);
    RecyclerView adapterContentList = (RecyclerView)contentView.findViewById(R.id.rv_content);
    Intrinsics.checkExpressionValueIsNotNull(adapterContentList, "contentView.rv_content");
    BaseRecyclerAdapter<String> adapter = allTypeAdapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mAllTypeAdapter");
    }
    adapterContentList.setAdapter(adapter);
    allTypePopupWindow = new PopupWindow(contentView, (int)AndroidExtensionsKt.getMDimension(this, R.dimen.dp_196), ViewGroup.LayoutParams.WRAP_CONTENT, true);
    PopupWindow popupWindow = allTypePopupWindow;
    if (popupWindow == null) {
      Intrinsics.throwNpe();
    }

    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public final void onDismiss() {
        ImageView arrowView = (ImageView)findCachedView(R.id.iv_allTypeArrow);
        Intrinsics.checkExpressionValueIsNotNull(arrowView, "iv_allTypeArrow");
        filterCollapse(arrowView);
      }
    });
    allTypeDataList = CollectionsKt.listOf(new String[]{"全部", "课程", "专栏"});
    adapter = allTypeAdapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mAllTypeAdapter");
    }

    adapter.addData(allTypeDataList);
  }
  
  private final void showAllTypePopWindow()
  {
    PopupWindow popupWindow = this.allTypePopupWindow;
    if (popupWindow != null)
    {
      View contentView = popupWindow.getContentView();
      if (contentView != null)
      {
        RecyclerView typeList = (RecyclerView)contentView.findViewById(R.id.rv_content);
        if (typeList != null)
        {
          typeList.setBackgroundResource(R.drawable.ic_pop_window_type_right_bg);
        }
      } 
    }
    popupWindow = this.allTypePopupWindow;
    if (popupWindow != null)
    {
      popupWindow.showAtLocation((TextView)findCachedView(R.id.tv_allType), Gravity.RIGHT, ScreenUtils.INSTANCE.dip2px(-8.0F), ScreenUtils.INSTANCE.dip2px(-88.0F));
    }

    ImageView arrowView = (ImageView)findCachedView(R.id.iv_allTypeArrow);
    Intrinsics.checkExpressionValueIsNotNull(arrowView, "iv_allTypeArrow");
    this.filterExpand(arrowView);
  }
  
  private final void filterExpand(View view) {
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", new float[]{360.0F, 180.0F});
    animator.setDuration(300L);
    animator.start();
  }
  
  private final void filterCollapse(View view) {
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", new float[]{180.0F, 360.0F});
    animator.setDuration(300L);
    animator.start();
  }
  
  private final ResourceAdapter getMAdapter() {
    Lazy delegate = this.adapterDelegate;
    KProperty property = delegatedProperties[0];
    return (ResourceAdapter)delegate.getValue();
  }
  
  @Override
  public void clearViewCache() {
    if(this.viewCache != null) {
      this.viewCache.clear();
    }

  }
  
  @Override
  public View findCachedView(int key) {
    View result;
    if(this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)this.viewCache.get(key);
    if(view == null) {
      View root = this.getView();
      if(root == null) {
        result = null;
        return result;
      }

      view = root.findViewById(key);
      this.viewCache.put(Integer.valueOf(key), view);
    }

    result = view;
    return result;
  }
  
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearViewCache();
  }
  
  @Metadata(
    mv = {1, 1, 11},
    bv = {1, 0, 2},
    k = 1,
    d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0003\u001a\u00020\u0004\u00a8\u0006\u0005"},
    d2 = {"Lcom/bribemex/wcsc/ui/fragment/CollectionListFragment$Companion;", "", "()V", "newInstance", "Lcom/bribemex/wcsc/ui/fragment/CollectionListFragment;", "app_release"}
  )
  public static final class Companion {
    @NotNull
    public final CollectionListFragment newInstance() {
      return new CollectionListFragment();
    }
    private Companion() {

    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

  }
  
  @Metadata(
    mv = {1, 1, 11},
    bv = {1, 0, 2},
    k = 3,
    d1 = {"\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u0003\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004"},
    d2 = {"<anonymous>", "", "it", "", "invoke"}
  )
  final class LoadFailCallback
    extends Lambda
    implements Function1
  {
    @Override
    public Object invoke(Object value) {
      this.handleError((Throwable)value);
      return Unit.INSTANCE;
    }

    public final void handleError(@NotNull Throwable it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      CollectionListFragment fragment = CollectionListFragment.this;
      ApiResultFailException failure;
      if (!(it instanceof ApiResultFailException)) {
        failure = null;
      } else {
        failure = (ApiResultFailException)it;
      }

      String message;
      if (failure != null) {
        message = failure.getMessage();
        if (message != null) {
          fragment.onLoadFail(message);
          return;
        }
      }

      message = "\u83b7\u53d6\u6570\u636e\u5931\u8d25";
      fragment.onLoadFail(message);
    }

    LoadFailCallback() {
      super(1);
    }
  }
  
  @Metadata(
    mv = {1, 1, 11},
    bv = {1, 0, 2},
    k = 3,
    d1 = {"\0\u0014\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\0\u001a\u00020\u00012\u001a\u0010\u0002\u001a\u0016\u0012\u0004\u0012\u00020\u0004 \u0005*\n\u0012\u0004\u0012\u00020\u0004\u0018\u00010\u00030\u0003H\n\u00a2\u0006\u0002\b\u0006"},
    d2 = {"<anonymous>", "", "it", "Lcom/bribemex/wcsc/http/response/base/ListWithTotalWrap;", "Lcom/bribemex/wcsc/base/bean/ResourceInfo;", "kotlin.jvm.PlatformType", "invoke"}
  )
  final class LoadSuccessCallback
    extends Lambda
    implements Function1
  {
    @Override
    public Object invoke(Object value) {
      this.handleResult((ListWithTotalWrap)value);
      return Unit.INSTANCE;
    }

    public final void handleResult(ListWithTotalWrap<ResourceInfo> it) {
      CollectionListFragment fragment = CollectionListFragment.this;
      int total = it.getTotal();
      List<ResourceInfo> page = it.getPage();
      List<ResourceInfo> resources;
      if (page == null) {
        resources = new ArrayList();
      } else {
        resources = page;
      }

      fragment.onLoadSuccess(total, resources);
    }

    LoadSuccessCallback() {
      super(1);
    }
  }
  
  @Metadata(
    mv = {1, 1, 11},
    bv = {1, 0, 2},
    k = 3,
    d1 = {"\0\b\n\0\n\u0002\u0010\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002"},
    d2 = {"<anonymous>", "", "invoke"}
  )
  final class ReloadClickListener
    extends Lambda
    implements Function0
  {
    @Override
    public Object invoke() {
      this.reloadFirstPage();
      return Unit.INSTANCE;
    }

    public final void reloadFirstPage() {
      CollectionListFragment.this.initData();
    }

    ReloadClickListener() {
      super(0);
    }
  }
  
  @Metadata(
    mv = {1, 1, 11},
    bv = {1, 0, 2},
    k = 3,
    d1 = {"\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002"},
    d2 = {"<anonymous>", "Lcom/bribemex/wcsc/ui/adapter/ResourceAdapter;", "invoke"}
  )
  final class AdapterFactory
    extends Lambda
    implements Function0
  {
    @NotNull
    public final ResourceAdapter createAdapter() {
      Context context = CollectionListFragment.this.getContext();
      if (context == null) {
        Intrinsics.throwNpe();
      }

      Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
      return new ResourceAdapter(context);
    }

    @Override
    public Object invoke() {
      return this.createAdapter();
    }

    AdapterFactory() {
      super(0);
    }
  }
}
