/*
 * Shows a paged list of resources fetched from UserRepository.getBrowseList ten at a time, with
 * pull-to-refresh, load-more, a reload button on the loading view, and a popup that filters the
 * list by type. initViews wires these listeners, builds the popup and asks for page 1. requestPage
 * fetches on the io scheduler and delivers on the main thread, then hands the reply to renderList
 * or the failure to showLoadError; complete() stops both the refresh and load-more indicators
 * afterwards. curRequestPageNo and goodsType are shared between these steps: the popup sets
 * goodsType and reloads page 1, and the page number decides whether results replace or extend the
 * list.
 */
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
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import kotlin.collections.ArraysKt;
import unnamed.BaseRecyclerAdapter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;
import kotlin.Lazy;
import kotlin.LazyKt;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;
import io.reactivex.Observable;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import unnamed.ResourceAdapter;
import io.reactivex.rxkotlin.SubscribersKt;
import unnamed.RxUtils;
import unnamed.ScreenUtils;
import kotlin.Unit;
import unnamed.UserRepository;
import kotlin.jvm.internal.Intrinsics;

/**
 * 浏览历史列表
 */
public final class BrowseListFragment extends WcscBaseFragment {

	/**
	 * Holds one reflective property reference for the lazily built adapter; getResourceAdapter
	 * reads it, but the adapter itself always comes from adapterDelegate.
	 */
	static final KProperty[] delegatedProperties;
	public static final BrowseListFragment.Companion Companion = new BrowseListFragment.Companion(null);
	/**
	 * The adapter is built on the first getResourceAdapter call and needs a Context then, so that
	 * call throws a NullPointerException if the fragment is not attached to a context yet.
	 */
	private final Lazy adapterDelegate = LazyKt.lazy(new Function0() {
		@Override
		public Object invoke() {
			return this.createAdapter();
		}

		@NotNull
		public final ResourceAdapter createAdapter() {
			Context context = BrowseListFragment.this.getContext();
			if (context == null) {
				Intrinsics.throwNpe();
			}

			Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
			return new ResourceAdapter(context);
		}
	});
	/**
	 * Page number of the request whose reply is being handled; 1 means the reply replaces the list
	 * instead of appending to it.
	 */
	private int curRequestPageNo = 1;
	/**
	 * Type filter passed to getBrowseList; null at start and after the first popup entry is
	 * chosen.
	 */
	private String goodsType;

	@NotNull
	@Override
	protected View getFragmentView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Intrinsics.checkParameterIsNotNull(inflater, "inflater");
		View contentView = inflater.inflate(R.layout.fragment_browse, container, false);
		Intrinsics.checkExpressionValueIsNotNull(contentView, "inflater.inflate(R.layou…browse, container, false)");
		return contentView;
	}

	/**
	 * Listeners and the adapter are set before loadFirstPage, so the first reply already has an
	 * adapter to fill and the reload button works if it fails.
	 */
	@Override
	protected void initViews() {

		((LoadingView) this.findCachedView(com.bribemex.wcsc.R.id.cv_loadingView)).setOnClickReloadListener(new Function0() {
			@Override
			public Object invoke() {
				this.reloadData();
				return Unit.INSTANCE;
			}

			public final void reloadData() {
				BrowseListFragment.this.loadFirstPage();
			}
		});
		((SyvoniaRefreshRecyclerView) this.findCachedView(R.id.rv_list)).setOnPullRefreshListener(new SyvoniaRefreshRecyclerView.OnPullRefreshListener() {
			@Override
			public final void onPullRefresh() {
				BrowseListFragment.this.loadFirstPage();
			}
		});
		((SyvoniaRefreshRecyclerView) this.findCachedView(R.id.rv_list)).setOnLoadMoreListener(new SyvoniaRefreshRecyclerView.OnLoadMoreListener() {
			@Override
			public final void onLoadMore() {
				BrowseListFragment.this.loadNextPage();
			}
		});
		((SyvoniaRefreshRecyclerView) this.findCachedView(R.id.rv_list)).setOnItemClickListener(new SyvoniaRefreshRecyclerView.OnItemClickListener() {
			@Override
			public final void onItemClick(RecyclerView recyclerView, View view, int position) {
				ResourceDetailActivity.Companion companion = ResourceDetailActivity.Companion;
				Context context = BrowseListFragment.this.getContext();
				if (context == null) {
					Intrinsics.throwNpe();
				}

				Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
				// The clicked position is used directly as an index into the adapter's data list.
				Object resource = BrowseListFragment.this.getResourceAdapter().getData().get(position);
				Intrinsics.checkExpressionValueIsNotNull(resource, "mAdapter.data[position]");
				companion.startWithResource(context, (ResourceInfo) resource);
			}
		});
		((SyvoniaRefreshRecyclerView) this.findCachedView(R.id.rv_list)).setAdapter(this.getResourceAdapter());
		((LinearLayout) this.findCachedView(R.id.ll_allTypeContainer)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				BrowseListFragment.this.showAllTypePopWindow();
			}
		});
		this.initAllTypePopWindow();
		this.loadFirstPage();
	}

	private final void loadFirstPage() {
		this.requestPage(1);
	}

	private final void loadNextPage() {
		// The next page number comes from how many items are loaded, with the same page size of 10
		// used in requestPage: 20 items give 20 / 10 + 1 = 3, and 25 items also give 3 because of
		// integer division.
		this.requestPage(this.getResourceAdapter().getDataSize() / 10 + 1);
	}

	private final void requestPage(int pageNo) {

		// renderList and showLoadError read it to choose between replacing and appending. Each
		// reply sets back its own page before it is handled, so a later request in flight does not
		// change how an earlier reply is shown.
		curRequestPageNo = pageNo;
		// The chain switches threads, restores this request's page number on each event, and runs
		// complete() after success or error, so the spinners stop either way.
		Observable browseListObservable = UserRepository.INSTANCE
				.getBrowseList(goodsType,curRequestPageNo , 10).compose(RxUtils.schedulersIoMain()).doOnEach((Consumer) notification -> curRequestPageNo = pageNo).doFinally(new Action() {
					@Override
					public final void run() {
						BrowseListFragment.this.complete();
					}
				});


		Intrinsics.checkExpressionValueIsNotNull(browseListObservable, "UserRepository.getBrowse….doFinally { complete() }");
		// A null page is replaced by an empty list, so renderList always receives a list and still
		// updates the total and load-more state.
		Function1 onNext = new Function1() {
			@Override
			public Object invoke(Object it) {
				this.handleResult((ListWithTotalWrap) it);
				return Unit.INSTANCE;
			}

			public final void handleResult(ListWithTotalWrap<ResourceInfo> it) {
				BrowseListFragment fragment = BrowseListFragment.this;
				int total = it.getTotal();
				List page = it.getPage();
				if (page == null) {
					page = new ArrayList();
				}

				fragment.renderList(total, page);
			}
		};


		// subscribeBy takes the error handler first, then the completion handler (which does
		// nothing here), then onNext.
		SubscribersKt.subscribeBy(browseListObservable, new Function1() {
			@Override
			public Object invoke(Object it) {
				this.handleError((Throwable) it);
				return Unit.INSTANCE;
			}

			public final void handleError(@NotNull Throwable it) {
				Intrinsics.checkParameterIsNotNull(it, "it");
				BrowseListFragment fragment = BrowseListFragment.this;
				// Only an ApiResultFailException supplies its own message; any other error, or one
				// whose message is null, falls back to the fixed text.
				ApiResultFailException exception = it instanceof ApiResultFailException ? (ApiResultFailException) it : null;
				String message = exception != null ? exception.getMessage() : null;
				fragment.showLoadError((message != null) ? message : "获取数据失败");
			}
		}, () -> Unit.INSTANCE, onNext);
	}

	/**
	 * Example: total 25, page 1 brings 10 items, so they replace the list and 10 < 25 keeps
	 * load-more on; page 3 later appends 5, the size reaches 25 and load-more turns off.
	 */
	private final void renderList(int total, List<ResourceInfo> it) {

		TextView totalView = (TextView) this.findCachedView(R.id.tv_totalNum);
		Intrinsics.checkExpressionValueIsNotNull(totalView, "tv_totalNum");
		totalView.setText("共 " + total + " 条");
		if (curRequestPageNo == 1) {
			// The loading view is hidden only when the list was empty before, which is the case on
			// the first successful load.
			if (this.getResourceAdapter().getDataSize() == 0) {
				((LoadingView) this.findCachedView(R.id.cv_loadingView)).hideLoading(true);
			}

			// A page-1 reply replaces all items, which is how pull-to-refresh and a type change
			// clear the old results; the list scrolls to the top only when there is something to
			// show.
			this.getResourceAdapter().setData(it);
			if (!it.isEmpty()) {
				((SyvoniaRefreshRecyclerView) this.findCachedView(R.id.rv_list)).smoothScrollToPosition(0);
			}
		} else {
			this.getResourceAdapter().addData(it);
		}

		((SyvoniaRefreshRecyclerView) this.findCachedView(R.id.rv_list)).setLoadMoreEnabled(this.getResourceAdapter().getDataSize() < total);
	}

	/**
	 * The full-screen error appears only when page 1 failed and nothing is shown yet; otherwise a
	 * toast reports the message and the items already loaded stay visible.
	 */
	private final void showLoadError(String message) {

		if (this.curRequestPageNo == 1 && this.getResourceAdapter().getDataSize() == 0) {
			((LoadingView) this.findCachedView(R.id.cv_loadingView)).showError();
		} else {
			AndroidExtensionsKt.showToast$default(this, message, 0, 2, null);
		}
	}

	/**
	 * Both indicators are stopped because the same request path serves pull-to-refresh and
	 * load-more.
	 */
	private final void complete() {
		((SyvoniaRefreshRecyclerView) this.findCachedView(R.id.rv_list)).loadMoreComplete();
		((SyvoniaRefreshRecyclerView) this.findCachedView(R.id.rv_list)).refreshComplete();
	}

	/**
	 * Adapter for the type popup rows; assigned in initAllTypePopWindow before any other use.
	 */
	private BaseRecyclerAdapter<String> allTypeAdapter;
	private PopupWindow allTypePopupWindow;
	/**
	 * Index of the chosen type row; 0 at start, so the first entry is marked as selected.
	 */
	private int allTypeSelPosition;
	/**
	 * Row labels in the order that the click handler maps to goodsType values.
	 */
	private List<String> allTypeDataList;

	/**
	 * Builds the popup once per initViews call: the row adapter, the list, the focusable window,
	 * the dismiss listener and the three row labels.
	 */
	private final void initAllTypePopWindow() {

		View contentView = View.inflate(this.getContext(), R.layout.view_pop_window, null);

		allTypeAdapter = new BaseRecyclerAdapter<String>(this.getContext(),
				R.layout.item_filter) {
			@Override
			public void bindItem(@NotNull View itemView, final int position, @NotNull String data) {
				Intrinsics.checkParameterIsNotNull(itemView, "itemView");
				Intrinsics.checkParameterIsNotNull(data, "data");
				TextView typeView = (TextView) itemView.findViewById(R.id.tv_type);
				Intrinsics.checkExpressionValueIsNotNull(typeView, "itemView.tv_type");
				typeView.setText(data);
				ImageView selTagView = (ImageView) itemView.findViewById(R.id.iv_selTag);
				Intrinsics.checkExpressionValueIsNotNull(selTagView, "itemView.iv_selTag");
				// The check mark is shown on the selected row only.
				selTagView.setVisibility(BrowseListFragment.this.allTypeSelPosition == position ? View.VISIBLE : View.GONE);
				View lineView = itemView.findViewById(R.id.view_line);
				Intrinsics.checkExpressionValueIsNotNull(lineView, "itemView.view_line");
				// The divider is hidden on the last row, so with three rows it shows under rows 0
				// and 1.
				lineView.setVisibility(position >= this.getDataSize() - 1 ? View.INVISIBLE : View.VISIBLE);
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View it) {
						// Positions map to filters in the order of allTypeDataList: 0 gives null,
						// 1 gives CONTENT, 2 gives SPECIAL_COLUMN.
						allTypeSelPosition = position;
						goodsType = position == 1 ? "CONTENT" : (position == 2 ? "SPECIAL_COLUMN" : null);

						// goodsType is set before loadFirstPage so the new request uses the new
						// filter; notifyDataSetChanged then redraws every row so the check mark
						// moves.
						loadFirstPage();
						notifyDataSetChanged();
						PopupWindow popupWindow = BrowseListFragment.this.allTypePopupWindow;
						if (popupWindow != null) {
							popupWindow.dismiss();
						}

					}
				});
			}
		};
		Intrinsics.checkExpressionValueIsNotNull(contentView, "contentView");
		RecyclerView contentList = (RecyclerView) contentView.findViewById(R.id.rv_content);
		Intrinsics.checkExpressionValueIsNotNull(contentList, "contentView.rv_content");
		contentList.setLayoutManager(new LinearLayoutManager(this.getContext()));
		((RecyclerView) contentView.findViewById(R.id.rv_content)).setBackgroundResource(R.drawable.ic_pop_window_type_center_bg);
		contentList = (RecyclerView) contentView.findViewById(R.id.rv_content);
		Intrinsics.checkExpressionValueIsNotNull(contentList, "contentView.rv_content");
		BaseRecyclerAdapter adapter = allTypeAdapter;
		if (adapter == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mAllTypeAdapter");
		}

		contentList.setAdapter(adapter);
		// Width is dp_196 and the height is WRAP_CONTENT. The last argument makes the popup
		// focusable.
		this.allTypePopupWindow = new PopupWindow(contentView,
				(int) AndroidExtensionsKt.getMDimension(this, R.dimen.dp_196), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		PopupWindow popupWindow = this.allTypePopupWindow;
		if (popupWindow == null) {
			Intrinsics.throwNpe();
		}

		// Runs on every dismissal, including after a row click, so the arrow always turns back
		// after it was turned by showAllTypePopWindow.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public final void onDismiss() {
				BrowseListFragment fragment = BrowseListFragment.this;
				ImageView arrowView = (ImageView) BrowseListFragment.this.findCachedView(R.id.iv_allTypeArrow);
				Intrinsics.checkExpressionValueIsNotNull(arrowView, "iv_allTypeArrow");
				fragment.animateArrowCollapse(arrowView);
			}
		});
		allTypeDataList = ArraysKt.asList(new String[]{"全部", "课程", "专栏"});
		adapter = allTypeAdapter;
		if (adapter == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mAllTypeAdapter");
		}

		adapter.setItems(this.allTypeDataList);
	}

	/**
	 * Swaps the list background, shows the popup and turns the arrow; each step is skipped safely
	 * when the popup or its views are missing, except the arrow lookup.
	 */
	private final void showAllTypePopWindow() {

		PopupWindow popupWindow = this.allTypePopupWindow;
		if (popupWindow != null) {
			View contentView = popupWindow.getContentView();
			if (contentView != null) {
				RecyclerView contentList = (RecyclerView) contentView.findViewById(R.id.rv_content);
				if (contentList != null) {
					contentList.setBackgroundResource(R.drawable.ic_pop_window_type_right_bg);
				}
			}
		}

		popupWindow = this.allTypePopupWindow;
		if (popupWindow != null) {
			// Gravity.RIGHT: the popup is placed relative to the window, offset by
			// -8dp horizontally and -88dp vertically.
			popupWindow.showAtLocation((TextView) this.findCachedView(R.id.tv_allType), Gravity.RIGHT,
					ScreenUtils.INSTANCE.dip2px(-8.0F), ScreenUtils.INSTANCE.dip2px(-88.0F));
		}

		ImageView arrowView = (ImageView) this.findCachedView(R.id.iv_allTypeArrow);
		Intrinsics.checkExpressionValueIsNotNull(arrowView, "iv_allTypeArrow");
		this.animateArrowExpand(arrowView);
	}

	private final void animateArrowExpand(View ivArrow) {
		// Turns the arrow half a turn in 300 ms, from 360 to 180 degrees; animateArrowCollapse
		// runs the reverse so the two always pair up.
		ObjectAnimator animator = ObjectAnimator.ofFloat(ivArrow, "rotation", new float[]{360.0F, 180.0F});
		animator.setDuration(300L);
		animator.start();
	}

	private final void animateArrowCollapse(View ivArrow) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(ivArrow, "rotation", new float[]{180.0F, 360.0F});
		animator.setDuration(300L);
		animator.start();
	}

	/**
	 * The delegated property reference is read, but the value always comes from the Lazy, which
	 * builds the adapter only once.
	 */
	private final ResourceAdapter getResourceAdapter() {
		Lazy delegate = this.adapterDelegate;
		KProperty delegatedProperty = delegatedProperties[0];
		return (ResourceAdapter) delegate.getValue();
	}


	/**
	 * Maps view ids to views found in the current view hierarchy; created on first lookup.
	 */
	private HashMap cachedViews;

	@Override
	public void clearViewCache() {
		if (this.cachedViews != null) {
			this.cachedViews.clear();
		}

	}

	/**
	 * Returns null when the fragment has no view yet or after it is gone. A lookup that finds
	 * nothing stores null, so the next call searches again.
	 */
	@Override
	public View findCachedView(int viewId) {
		if (this.cachedViews == null) {
			this.cachedViews = new HashMap();
		}

		View view = (View) this.cachedViews.get(viewId);
		if (view == null) {
			View rootView = this.getView();
			if (rootView == null) {
				return null;
			}

			view = rootView.findViewById(viewId);
			this.cachedViews.put(viewId, view);
		}

		return view;
	}

	/**
	 * The cache is cleared so that views from the destroyed hierarchy are not returned after the
	 * view is created again.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.clearViewCache();
	}

	static {
		// Builds the single property reference that getResourceAdapter reads at index 0.
		KProperty[] properties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BrowseListFragment.class), "mAdapter", "getMAdapter()Lcom/bribemex/wcsc/ui/adapter/ResourceAdapter;"))};
		delegatedProperties = properties;
	}

	/**
	 * newInstance takes no arguments, so every instance starts with no type filter and page 1.
	 */
	public static final class Companion {
		@NotNull
		public final BrowseListFragment newInstance() {
			return new BrowseListFragment();
		}

		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
