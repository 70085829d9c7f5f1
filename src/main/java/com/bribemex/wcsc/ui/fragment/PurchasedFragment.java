package com.bribemex.wcsc.ui.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.syvonia.component.common.widget.SyvoniaRefreshRecyclerView;

import com.bribemex.wcsc.R;
import com.bribemex.wcsc.base.bean.PurchasedTypeInfo;
import com.bribemex.wcsc.base.bean.ResourceInfo;
import com.bribemex.wcsc.base.menum.ResourceTypeEnum;
import com.bribemex.wcsc.base.view.LoadingView;
import com.bribemex.wcsc.presenter.PurchasedPresenter;
import com.bribemex.wcsc.ui.activity.ResourceDetailActivity;
import com.bribemex.wcsc.ui.base.WcscBaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.PropertyReference1Impl;
import unnamed.PurchasedAdapter;
import unnamed.PurchasedContract;
import kotlin.jvm.internal.Reflection;
import unnamed.BaseRecyclerAdapter;
import unnamed.ScreenUtils;
import kotlin.Unit;
import unnamed.AndroidExtensionsKt;

/**
 * 已经购买
 */
public final class PurchasedFragment extends WcscBaseFragment implements PurchasedContract.View {

    /** 分页加载每页的条数 */
    private static final int PAGE_SIZE = 10;

    private final Lazy mPresenter = LazyKt.lazy(PresenterFactory.instance);
    private final Lazy mAdapter = LazyKt.lazy(new Function0<PurchasedAdapter>() {
        @NotNull
        @Override
        public final PurchasedAdapter invoke() {
            Context context = getContext();
            if (context == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
            return new PurchasedAdapter(context);
        }
    });

    /** 已购类型筛选弹窗 */
    private PopupWindow mPayTypePopupWindow;
    private ArrayList<PurchasedTypeInfo> mPayTypeDataList;
    private BaseRecyclerAdapter<PurchasedTypeInfo> mPayTypeAdapter;
    private int mPayTypeSelPosition;

    /** 全部类型筛选弹窗 */
    private PopupWindow mAllTypePopupWindow;
    private ArrayList<PurchasedTypeInfo> mAllTypeDataList;
    private BaseRecyclerAdapter<PurchasedTypeInfo> mAllTypeAdapter;
    private int mAllTypeSelPosition;

    /** 商品类型，null 为全部 */
    private String mGoodsType;
    /** 已购类型，null 为全部 */
    private String mPayType;
    /** 已购类型对应的 ID */
    private Integer mPayTypeId;

    /** 最新已请求的页码 */
    private int mCurRequestPageNo = 1;

    @NotNull
    @Override
    protected View getFragmentView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchased, container, false);
        return view;
    }

    @Override
    protected boolean isPrimaryFragment() {
        return true;
    }

    @Override
    protected void initViews() {
        getMPresenter().attachView(this);

        ((LoadingView) findCachedView(R.id.cv_loadingView)).setOnClickReloadListener(new Function0<Unit>() {

            @Override
            public Unit invoke() {
                reload();
                return Unit.INSTANCE;
            }

            public final void reload() {
                if (mAllTypeAdapter == null) {
                    getMPresenter().getGoodsAndPayTypes();
                }
                loadPage(1);
            }
        });

        ((SyvoniaRefreshRecyclerView) findCachedView(R.id.rv_list)).setOnPullRefreshListener(new SyvoniaRefreshRecyclerView.OnPullRefreshListener() {
            @Override
            public final void onPullRefresh() {
                loadPage(1);
            }
        });

        ((SyvoniaRefreshRecyclerView) findCachedView(R.id.rv_list)).setOnLoadMoreListener(new SyvoniaRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public final void onLoadMore() {
                loadNextPage();
            }
        });

        ((SyvoniaRefreshRecyclerView) findCachedView(R.id.rv_list)).setOnItemClickListener(new SyvoniaRefreshRecyclerView.OnItemClickListener() {

            @Override
            public final void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                ResourceInfo curClickResourceInfo = (ResourceInfo) getMAdapter().getData().get(position);
                if (curClickResourceInfo.getResourceType() == ResourceTypeEnum.CONTENT
                        || curClickResourceInfo.getResourceType() == ResourceTypeEnum.SPECIAL_COLUMN) {
                    ResourceDetailActivity.Companion companion = ResourceDetailActivity.Companion;
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        Intrinsics.throwNpe();
                    }
                    Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                    Context context = activity;
                    Intrinsics.checkExpressionValueIsNotNull(curClickResourceInfo, "curClickResourceInfo");
                    companion.startWithResource(context, curClickResourceInfo);
                }
            }
        });


        ((SyvoniaRefreshRecyclerView) findCachedView(R.id.rv_list)).setAdapter(getMAdapter());

        ((LinearLayout) findCachedView(R.id.ll_allTypeContainer)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                showAllTypePopWindow();
            }
        });

        ((LinearLayout) findCachedView(R.id.ll_payTypeContainer)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                showPayTypePopWindow();
            }
        });

        getMPresenter().getGoodsAndPayTypes();
        loadPage(1);
    }

    private final void loadNextPage() {
        loadPage((getMAdapter().getDataSize() / PAGE_SIZE) + 1);
    }


    private final void loadPage(int pageIndex) {
        mCurRequestPageNo = pageIndex;
        getMPresenter().getPurchasedContent(mGoodsType, mPayType, mPayTypeId, mCurRequestPageNo, PAGE_SIZE);
    }

    /**
     * 初始化已购类型筛选弹窗
     *
     * @param list
     */
    private final void initPayTypePopWindow(List<PurchasedTypeInfo> list) {
        View contentView = View.inflate(getContext(), R.layout.view_pop_window, null);

        mPayTypeAdapter = new BaseRecyclerAdapter<PurchasedTypeInfo>(getContext(), R.layout.item_filter) {
            @Override
            public void bindItem(@NotNull View itemView, int position, @NotNull PurchasedTypeInfo data) {
                Intrinsics.checkParameterIsNotNull(itemView, "itemView");
                Intrinsics.checkParameterIsNotNull(data, "data");
                TextView textView = (TextView) itemView.findViewById(R.id.tv_type);
                Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.tv_type");
                textView.setText(data.getName());
                ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_selTag);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "itemView.iv_selTag");
                imageView.setVisibility(mPayTypeSelPosition == position ? View.VISIBLE : View.GONE);
                View viewLine = (View) itemView.findViewById(R.id.view_line);
                Intrinsics.checkExpressionValueIsNotNull(viewLine, "itemView.view_line");
                viewLine.setVisibility(position >= getDataSize() - 1 ? View.INVISIBLE : View.VISIBLE);
                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        mPayTypeSelPosition = position;
                        if (position == 0) {
                            mPayType = null;
                            mPayTypeId = null;
                        } else {
                            BaseRecyclerAdapter adapter = mPayTypeAdapter;
                            if (adapter == null) {
                                Intrinsics.throwNpe();
                            }
                            PurchasedTypeInfo purchasedTypeInfo = (PurchasedTypeInfo) adapter.getData().get(position);
                            mPayType = purchasedTypeInfo.getType();
                            mPayTypeId = purchasedTypeInfo.getId();
                        }
                        loadPage(1);
                        notifyDataSetChanged();
                        PopupWindow popWindow = mPayTypePopupWindow;
                        if (popWindow != null) {
                            popWindow.dismiss();
                        }
                    }
                });
            }
        };

        Intrinsics.checkExpressionValueIsNotNull(contentView, "contentView");
        RecyclerView rvContent = (RecyclerView) contentView.findViewById(R.id.rv_content);
        Intrinsics.checkExpressionValueIsNotNull(rvContent, "contentView.rv_content");
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) contentView.findViewById(R.id.rv_content)).setBackgroundResource(R.drawable.ic_pop_window_type_right_bg);
        RecyclerView rvContentAgain = (RecyclerView) contentView.findViewById(R.id.rv_content);
        Intrinsics.checkExpressionValueIsNotNull(rvContentAgain, "contentView.rv_content");
        rvContentAgain.setAdapter(mPayTypeAdapter);
        mPayTypePopupWindow = new PopupWindow(contentView, (int) AndroidExtensionsKt.getMDimension(this, R.dimen.dp_196), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        PopupWindow popWindow = mPayTypePopupWindow;
        if (popWindow == null) {
            Intrinsics.throwNpe();
        }
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public final void onDismiss() {
                PurchasedFragment fragment = PurchasedFragment.this;
                ImageView imageView = (ImageView) fragment.findCachedView(com.bribemex.wcsc.R.id.iv_payTypeArrow);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "iv_payTypeArrow");
                fragment.rotateArrowDown(imageView);
            }
        });

        mPayTypeDataList = new ArrayList<>();
        ArrayList<PurchasedTypeInfo> payTypes = mPayTypeDataList;
        if (payTypes == null) {
            Intrinsics.throwNpe();
        }
        payTypes.add(new PurchasedTypeInfo(-1, "全部", "ALL"));

        ArrayList<PurchasedTypeInfo> payTypesAgain = mPayTypeDataList;
        if (payTypesAgain == null) {
            Intrinsics.throwNpe();
        }
        payTypesAgain.addAll(list);
        BaseRecyclerAdapter<PurchasedTypeInfo> adapter = mPayTypeAdapter;
        if (adapter == null) {
            Intrinsics.throwNpe();
        }
        adapter.addData(mPayTypeDataList);
    }

    /**
     * 初始化全部类型筛选弹窗
     *
     * @param list
     */
    private final void initAllTypePopWindow(List<PurchasedTypeInfo> list) {
        View contentView = View.inflate(getContext(), R.layout.view_pop_window, null);

        mAllTypeAdapter = new BaseRecyclerAdapter<PurchasedTypeInfo>(getContext(), R.layout.item_filter) {
            @Override
            public void bindItem(@NotNull View itemView, int position, @NotNull PurchasedTypeInfo data) {
                Intrinsics.checkParameterIsNotNull(itemView, "itemView");
                Intrinsics.checkParameterIsNotNull(data, "data");
                TextView textView = (TextView) itemView.findViewById(R.id.tv_type);
                Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.tv_type");
                textView.setText(data.getName());
                ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_selTag);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "itemView.iv_selTag");
                imageView.setVisibility(mAllTypeSelPosition == position ? View.VISIBLE : View.GONE);
                View viewLine = (View) itemView.findViewById(R.id.view_line);
                Intrinsics.checkExpressionValueIsNotNull(viewLine, "itemView.view_line");
                viewLine.setVisibility(position >= getDataSize() - 1 ? View.INVISIBLE : View.VISIBLE);
                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        mAllTypeSelPosition = position;
                        mGoodsType = position != 0 ? ((PurchasedTypeInfo) mAllTypeAdapter.getData().get(position)).getType() : null;
                        loadPage(1);
                        notifyDataSetChanged();
                        PopupWindow popWindow = mAllTypePopupWindow;
                        if (popWindow != null) {
                            popWindow.dismiss();
                        }
                    }
                });
            }
        };

        Intrinsics.checkExpressionValueIsNotNull(contentView, "contentView");
        RecyclerView rvContent = (RecyclerView) contentView.findViewById(R.id.rv_content);
        Intrinsics.checkExpressionValueIsNotNull(rvContent, "contentView.rv_content");
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) contentView.findViewById(R.id.rv_content)).setBackgroundResource(R.drawable.ic_pop_window_type_center_bg);
        RecyclerView rvContentAgain = (RecyclerView) contentView.findViewById(R.id.rv_content);
        Intrinsics.checkExpressionValueIsNotNull(rvContentAgain, "contentView.rv_content");
        rvContentAgain.setAdapter(mAllTypeAdapter);
        mAllTypePopupWindow = new PopupWindow(contentView, (int) AndroidExtensionsKt.getMDimension(this, R.dimen.dp_196), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        PopupWindow popWindow = mAllTypePopupWindow;
        if (popWindow == null) {
            Intrinsics.throwNpe();
        }
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public final void onDismiss() {
                PurchasedFragment fragment = PurchasedFragment.this;
                ImageView imageView = (ImageView) fragment.findCachedView(com.bribemex.wcsc.R.id.iv_allTypeArrow);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "iv_allTypeArrow");
                fragment.rotateArrowDown(imageView);
            }
        });

        mAllTypeDataList = new ArrayList<>();
        ArrayList<PurchasedTypeInfo> goodsTypes = mAllTypeDataList;
        if (goodsTypes == null) {
            Intrinsics.throwNpe();
        }
        goodsTypes.add(new PurchasedTypeInfo(-1, "全部", "ALL"));

        ArrayList<PurchasedTypeInfo> goodsTypesAgain = mAllTypeDataList;
        if (goodsTypesAgain == null) {
            Intrinsics.throwNpe();
        }
        goodsTypesAgain.addAll(list);
        BaseRecyclerAdapter<PurchasedTypeInfo> adapter = mAllTypeAdapter;
        if (adapter == null) {
            Intrinsics.throwNpe();
        }
        adapter.addData(mAllTypeDataList);
    }

    /**
     * 显示全部类型弹窗
     */
    private final void showAllTypePopWindow() {
        PopupWindow popupWindow = mAllTypePopupWindow;
        if (popupWindow != null) {
            popupWindow.showAsDropDown((TextView) findCachedView(com.bribemex.wcsc.R.id.tv_allType), ScreenUtils.INSTANCE.dip2px(-68.0F), 0);
        }

        ImageView imageView = (ImageView) findCachedView(com.bribemex.wcsc.R.id.iv_allTypeArrow);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "iv_allTypeArrow");
        rotateArrowUp(imageView);
    }


    /**
     * 显示已购类型筛选弹窗
     */
    private final void showPayTypePopWindow() {
        PopupWindow popupWindow = mPayTypePopupWindow;
        if (popupWindow != null) {
            popupWindow.showAsDropDown((TextView) findCachedView(com.bribemex.wcsc.R.id.tv_payType));
        }

        ImageView imageView = (ImageView) findCachedView(com.bribemex.wcsc.R.id.iv_payTypeArrow);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "iv_payTypeArrow");
        rotateArrowUp(imageView);
    }

    private final void rotateArrowUp(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 360f, 180f);
        animator.setDuration(300);
        animator.start();
    }

    private final void rotateArrowDown(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 180f, 360f);
        animator.setDuration(300);
        animator.start();
    }

    @Override
    public void getGoodsAndPayTypesSuccess(@NotNull List<PurchasedTypeInfo> goodsTypes, @NotNull List<PurchasedTypeInfo> payTypes) {
        Intrinsics.checkParameterIsNotNull(goodsTypes, "goodsTypes");
        Intrinsics.checkParameterIsNotNull(payTypes, "payTypes");
        initAllTypePopWindow(goodsTypes);
        initPayTypePopWindow(payTypes);
    }

    @Override
    public void getGoodsAndPayTypesFail(@NotNull String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        AndroidExtensionsKt.showToast$default(this, message, 0, 2, null);
    }

    @Override
    public void getPurchasedContentSuccess(int total, @NotNull List<ResourceInfo> resourceList) {
        Intrinsics.checkParameterIsNotNull(resourceList, "resourceList");
        TextView textView = (TextView) findCachedView(com.bribemex.wcsc.R.id.tv_totalNum);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_totalNum");
        textView.setText("共 " + total + " 条");
        if (mCurRequestPageNo == 1) {
            if (getMAdapter().getDataSize() == 0) {
                ((LoadingView) findCachedView(com.bribemex.wcsc.R.id.cv_loadingView)).hideLoading(true);
            }
            getMAdapter().setData(resourceList);
            if (!resourceList.isEmpty()) {
                ((SyvoniaRefreshRecyclerView) findCachedView(R.id.rv_list)).smoothScrollToPosition(0);
            }
        } else {
            getMAdapter().addData(resourceList);
        }
        boolean loadMoreEnabled = this.getMAdapter().getDataSize() < total;
        ((SyvoniaRefreshRecyclerView) findCachedView(R.id.rv_list)).setLoadMoreEnabled(loadMoreEnabled);
    }

    @Override
    public void getPurchasedContentFail(@NotNull String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        if (mCurRequestPageNo == 1 && getMAdapter().getDataSize() == 0) {
            ((LoadingView) findCachedView(com.bribemex.wcsc.R.id.cv_loadingView)).showError();
        } else {
            AndroidExtensionsKt.showToast$default(this, message, 0, 2, null);
        }
    }

    @Override
    public void complete() {
        ((SyvoniaRefreshRecyclerView) findCachedView(R.id.rv_list)).loadMoreComplete();
        ((SyvoniaRefreshRecyclerView) findCachedView(R.id.rv_list)).refreshComplete();
    }

    @Override
    public void onDestroy() {
        getMPresenter().detachView();
        super.onDestroy();
    }

    private final PurchasedPresenter getMPresenter() {
        Lazy lazy = mPresenter;
        KProperty kProperty = delegates[0];
        return (PurchasedPresenter) lazy.getValue();
    }

    private final PurchasedAdapter getMAdapter() {
        Lazy lazy = mAdapter;
        KProperty kProperty = delegates[1];
        return (PurchasedAdapter) lazy.getValue();
    }

    private HashMap viewCache;

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void showError(@Nullable Throwable throwable) {
        return;
    }

    @Override
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        Object cached = viewCache.get(id);
        if (cached == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            cached = root.findViewById(id);
            viewCache.put(id, cached);
        }
        return (View) cached;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    static final KProperty[] delegates;

    public static final Factory factory = new Factory(null);

    static {
        PropertyReference1Impl presenterProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PurchasedFragment.class), "mPresenter", "getMPresenter()Lcom/bribemex/wcsc/presenter/PurchasedPresenter;");
        KProperty presenterDelegate = (KProperty) Reflection.property1(presenterProperty);
        PropertyReference1Impl adapterProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PurchasedFragment.class), "mAdapter", "getMAdapter()Lcom/bribemex/wcsc/ui/adapter/PurchasedAdapter;");
        KProperty adapterDelegate = (KProperty) Reflection.property1(adapterProperty);
        delegates = new KProperty[]{presenterDelegate, adapterDelegate};
    }

    @Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0003\u001a\u00020\u0004\u00a8\u0006\u0005", d2 = {"Lcom/bribemex/wcsc/ui/fragment/PurchasedFragment$Companion;", "", "()V", "newInstance", "Lcom/bribemex/wcsc/ui/fragment/PurchasedFragment;", "app_release"}, k = 1)
    public static final class Factory {

        @NotNull
        public final PurchasedFragment newInstance() {
            return new PurchasedFragment();
        }

        private Factory() {
        }

        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
