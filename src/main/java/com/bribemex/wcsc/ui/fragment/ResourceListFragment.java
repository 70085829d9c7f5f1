package com.bribemex.wcsc.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.syvonia.component.common.widget.SyvoniaRefreshRecyclerView;

import com.bribemex.wcsc.base.bean.ResourceInfo;
import com.bribemex.wcsc.base.view.LoadingView;
import com.bribemex.wcsc.presenter.ResourceListPresenter;
import com.bribemex.wcsc.ui.activity.ResourceDetailActivity;
import com.bribemex.wcsc.ui.base.WcscBaseFragment;

import java.util.HashMap;
import java.util.List;

import unnamed.AndroidExtensionsKt;
import unnamed.ResourceAdapter;
import unnamed.ResourceListContract;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0h\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0010\u0003\n\u0002\b\u0002\u0018\0 22\u00020\u00012\u00020\u0002:\u00012B\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010\u0017\u001a\u00020\u0018H\u0016J$\u0010\u0019\u001a\u00020\u001a2\u0006\u0010\u001b\u001a\u00020\u001c2\b\u0010\u001d\u001a\u0004\u0018\u00010\u001e2\b\u0010\u001f\u001a\u0004\u0018\u00010 H\u0014J\u0010\u0010!\u001a\u00020\u00182\u0006\u0010\"\u001a\u00020\u0016H\u0016J\u001e\u0010#\u001a\u00020\u00182\u0006\u0010$\u001a\u00020\u000e2\f\u0010%\u001a\b\u0012\u0004\u0012\u00020'0&H\u0016J\b\u0010(\u001a\u00020\u0018H\u0002J\b\u0010)\u001a\u00020\u0018H\u0014J\b\u0010*\u001a\u00020\u0005H\u0014J\u0010\u0010+\u001a\u00020\u00182\u0006\u0010,\u001a\u00020\u000eH\u0002J\b\u0010-\u001a\u00020\u0018H\u0016J\b\u0010.\u001a\u00020\u0018H\u0002J\u0012\u0010/\u001a\u00020\u00182\b\u00100\u001a\u0004\u0018\u000101H\u0016R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001b\u0010\u0007\u001a\u00020\b8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u000b\u0010\f\u001a\u0004\b\t\u0010\nR\u000e\u0010\r\u001a\u00020\u000eX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001b\u0010\u000f\u001a\u00020\u00108BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0013\u0010\f\u001a\u0004\b\u0011\u0010\u0012R\u000e\u0010\u0014\u001a\u00020\u000eX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0015\u001a\u00020\u0016X\u0082.\u00a2\u0006\u0002\n\0\u00a8\u00063", d2 = {"Lcom/bribemex/wcsc/ui/fragment/ResourceListFragment;",
        "Lcom/bribemex/wcsc/ui/base/WcscBaseFragment;", "Lcom/bribemex/wcsc/contract/ResourceListContract$View;", "()V",
        "isPrimary", "", "isPullRefresh", "mAdapter", "Lcom/bribemex/wcsc/ui/adapter/ResourceAdapter;", "getMAdapter",
        "()Lcom/bribemex/wcsc/ui/adapter/ResourceAdapter;", "adapterDelegate", "Lkotlin/Lazy;", "mCurRequestPageNo", "",
        "mPresenter", "Lcom/bribemex/wcsc/presenter/ResourceListPresenter;", "getMPresenter",
        "()Lcom/bribemex/wcsc/presenter/ResourceListPresenter;", "presenterDelegate", "mTagID", "mTagType", "", "complete",
        "", "getFragmentView", "Landroid/view/View;", "inflater", "Landroid/view/LayoutInflater;", "container",
        "Landroid/view/ViewGroup;", "savedInstanceState", "Landroid/os/Bundle;", "getResourceByTagFail", "message",
        "getResourceByTagSuccess", "total", "resourceList", "", "Lcom/bribemex/wcsc/base/bean/ResourceInfo;", "initData",
        "initViews", "isPrimaryFragment", "loadList", "pageIndex", "onDestroy", "onLoadMore", "showError", "p0", "",
        "Companion", "app_release"}, k = 1)
public final class ResourceListFragment extends WcscBaseFragment implements ResourceListContract.View {
    private boolean isPullRefresh = true;
    private boolean isPrimary;
    private int tagID = -1;
    private String tagType;
    private int currentPageNo;
    private static final String INTENT_KEY_TAG_ID = "intent_key_tag_id";
    private static final String INTENT_KEY_TAG_TYPE = "intent_key_tag_type";
    private static final String INTENT_KEY_IS_PULL_REFRESH = "intent_key_is_pull_refresh";
    private static final String INTENT_KEY_IS_PRIMARY_FRAGMENT = "intent_key_is_primary_fragment";
    // Property references of the lazily created presenter and adapter
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResourceListFragment.class), "mPresenter",
            "getMPresenter()Lcom/bribemex/wcsc/presenter/ResourceListPresenter;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResourceListFragment.class), "mAdapter",
            "getMAdapter()Lcom/bribemex/wcsc/ui/adapter/ResourceAdapter;"))};
    public static final ResourceListFragment.Companion Companion;
    private final Lazy presenterDelegate = LazyKt.lazy(ResourceListPresenterFactory.INSTANCE);
    private final Lazy adapterDelegate;
    private HashMap viewCache;

    public ResourceListFragment() {
        adapterDelegate = LazyKt.lazy(new AdapterFactory());
        currentPageNo = 1;
    }

    @Override
    protected boolean isPrimaryFragment() {
        return this.isPrimary;
    }

    @Override
    @NotNull
    protected View getFragmentView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        if (arguments == null) {
            Intrinsics.throwNpe();
        }

        this.tagID = arguments.getInt("intent_key_tag_id");
        arguments = this.getArguments();
        if (arguments == null) {
            Intrinsics.throwNpe();
        }

        String type = arguments.getString("intent_key_tag_type");
        this.tagType = type;
        arguments = this.getArguments();
        if (arguments == null) {
            Intrinsics.throwNpe();
        }

        this.isPullRefresh = arguments.getBoolean("intent_key_is_pull_refresh", true);
        arguments = this.getArguments();
        if (arguments == null) {
            Intrinsics.throwNpe();
        }

        this.isPrimary = arguments.getBoolean("intent_key_is_primary_fragment");
        arguments = this.getArguments();
        if (arguments == null) {
            Intrinsics.throwNpe();
        }

        arguments.putBoolean("intent_key_is_primary_fragment", false);
        View root = inflater.inflate(com.bribemex.wcsc.R.layout.fragment_content, container, false);
        return root;
    }

    private final void loadList(int pageIndex) {
        currentPageNo = pageIndex;
        this.getMPresenter().getResourceByTag(tagID, tagType, currentPageNo, 10);
    }

    @Override
    protected void initViews() {
        getMPresenter().attachView(this);
        ((LoadingView) findCachedView(com.bribemex.wcsc.R.id.cv_loadingView)).setOnClickReloadListener(new Function0() {
            @Override
            public Object invoke() {
                onReloadClicked();
                return Unit.INSTANCE;
            }

            public final void onReloadClicked() {
                requestFirstPage();
            }
        });
        if (isPullRefresh) {
            ((SyvoniaRefreshRecyclerView) findCachedView(com.bribemex.wcsc.R.id.rv_list)).setOnPullRefreshListener(new SyvoniaRefreshRecyclerView.OnPullRefreshListener() {
                @Override
                public final void onPullRefresh() {
                    requestFirstPage();
                }
            });
        } else {
            ((SyvoniaRefreshRecyclerView) findCachedView(com.bribemex.wcsc.R.id.rv_list)).setPullRefreshEnabled(false);
        }

        ((SyvoniaRefreshRecyclerView) findCachedView(com.bribemex.wcsc.R.id.rv_list)).setOnLoadMoreListener(new SyvoniaRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public final void onLoadMore() {
                requestNextPage();
            }
        });
        ((SyvoniaRefreshRecyclerView) findCachedView(com.bribemex.wcsc.R.id.rv_list)).setOnItemClickListener(new SyvoniaRefreshRecyclerView.OnItemClickListener() {
            @Override
            public final void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                ResourceDetailActivity.Companion detailStarter = ResourceDetailActivity.Companion;
                Context context = getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                }

                ResourceInfo resource = (ResourceInfo) ResourceListFragment.this.getMAdapter().getData().get(position);
                detailStarter.startWithResource(context, resource);
            }
        });
        ((SyvoniaRefreshRecyclerView) findCachedView(com.bribemex.wcsc.R.id.rv_list)).setAdapter(this.getMAdapter());
        if (getMAdapter().getData().isEmpty()) {
            requestFirstPage();
        } else {
            ((LoadingView) findCachedView(com.bribemex.wcsc.R.id.cv_loadingView)).hideLoading(true);
        }

    }

    private final void requestFirstPage() {
        loadList(1);
    }

    // Pages hold 10 items, so the next page follows the items already loaded
    private final void requestNextPage() {
        loadList(getMAdapter().getDataSize() / 10 + 1);
    }

    @Override
    public void getResourceByTagSuccess(int total, @NotNull List<ResourceInfo> resourceList) {
        boolean hasItems;
        if (currentPageNo == 1) {
            if (getMAdapter().getDataSize() == 0) {
                ((LoadingView) findCachedView(com.bribemex.wcsc.R.id.cv_loadingView)).hideLoading(true);
            }

            getMAdapter().setData(resourceList);
            hasItems = resourceList.isEmpty() ^ true;
            if (hasItems) {
                ((SyvoniaRefreshRecyclerView) findCachedView(com.bribemex.wcsc.R.id.rv_list)).smoothScrollToPosition(0);
            }
        } else {
            getMAdapter().addData(resourceList);
        }

        ((SyvoniaRefreshRecyclerView) findCachedView(com.bribemex.wcsc.R.id.rv_list)).setLoadMoreEnabled(getMAdapter().getDataSize() < total);
    }

    @Override
    public void getResourceByTagFail(@NotNull String message) {
        if (currentPageNo == 1 && getMAdapter().getDataSize() == 0) {
            ((LoadingView) findCachedView(com.bribemex.wcsc.R.id.cv_loadingView)).showError();
        } else {
            AndroidExtensionsKt.showToast$default(this, message, 0, 2, null);
        }

    }

    @Override
    public void complete() {
        ((SyvoniaRefreshRecyclerView) findCachedView(com.bribemex.wcsc.R.id.rv_list)).loadMoreComplete();
        ((SyvoniaRefreshRecyclerView) findCachedView(com.bribemex.wcsc.R.id.rv_list)).refreshComplete();
    }

    @Override
    public void onDestroy() {
        getMPresenter().detachView();
        super.onDestroy();
    }

    private final ResourceListPresenter getMPresenter() {
        Lazy delegate = this.presenterDelegate;
        KProperty property = delegatedProperties[0];
        return (ResourceListPresenter) delegate.getValue();
    }

    private final ResourceAdapter getMAdapter() {
        Lazy delegate = this.adapterDelegate;
        KProperty property = delegatedProperties[1];
        return (ResourceAdapter) delegate.getValue();
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void showError(@Nullable Throwable error) {
    }

    static {
        Companion = new ResourceListFragment.Companion(null);
    }

    final class AdapterFactory extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            return this.createAdapter();
        }

        @NotNull
        public final ResourceAdapter createAdapter() {
            final Context context = ResourceListFragment.this.getContext();
            if (context == null) {
                Intrinsics.throwNpe();
            }

            return new ResourceAdapter(context);
        }

        AdapterFactory() {
            super(0);
        }
    }

    @Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0003\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J3\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000b2\u0006\u0010\f\u001a\u00020\u00042\n\b\u0002\u0010\r\u001a\u0004\u0018\u00010\u000e2\n\b\u0002\u0010\u000f\u001a\u0004\u0018\u00010\u000e\u00a2\u0006\u0002\u0010\u0010R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0011", d2 = {"Lcom/bribemex/wcsc/ui/fragment/ResourceListFragment$Companion;",
            "", "()V", "INTENT_KEY_IS_PRIMARY_FRAGMENT", "", "INTENT_KEY_IS_PULL_REFRESH", "INTENT_KEY_TAG_ID",
            "INTENT_KEY_TAG_TYPE", "newInstance", "Lcom/bribemex/wcsc/ui/fragment/ResourceListFragment;", "tagID", "",
            "tagType", "isPrimaryFragment", "", "isPullRefresh",
            "(ILjava/lang/String;Ljava/lang/Boolean;Ljava/lang/Boolean;)Lcom/bribemex/wcsc/ui/fragment/ResourceListFragment;",
            "app_release"}, k = 1)
    public static final class Companion {
        // Fills in the default arguments whose bits are set in mask
        @NotNull
        public static ResourceListFragment newInstance$default(ResourceListFragment.Companion companion, int tagID, String tagType,
                Boolean isPrimaryFragment, Boolean isPullRefresh, int mask, Object marker) {
            return companion.newInstance(tagID, tagType, (mask & 4) != 0 ? Boolean.valueOf(false) : isPrimaryFragment,
                    (mask & 8) != 0 ? Boolean.valueOf(true) : isPullRefresh);
        }

        @NotNull
        public static ResourceListFragment newInstance(int tagID, @NotNull String tagType, @Nullable Boolean isPrimaryFragment, @Nullable Boolean isPullRefresh) {
            ResourceListFragment fragment = new ResourceListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("intent_key_tag_id", tagID);
            bundle.putString("intent_key_tag_type", tagType);
            if (isPrimaryFragment != null) {
                bundle.putBoolean("intent_key_is_primary_fragment", isPrimaryFragment);
            }

            if (isPullRefresh != null) {
                bundle.putBoolean("intent_key_is_pull_refresh", isPullRefresh);
            }

            fragment.setArguments(bundle);
            return fragment;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
