package com.bribemex.wcsc.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribemex.wcsc.R;
import com.bribemex.wcsc.base.bean.CourseOutlineWrap;
import com.bribemex.wcsc.base.view.LoadingView;
import com.bribemex.wcsc.ui.adapter.CourseOutlineAdapter;
import com.bribemex.wcsc.ui.base.WcscBaseFragment;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import unnamed.ResourceRepository;
import unnamed.RxUtils;
import kotlin.Unit;
import io.reactivex.Observable;
import io.reactivex.rxkotlin.SubscribersKt;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = {"\0F\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\u0018\0 \u00182\u00020\u0001:\u0001\u0018B\u0005\u00a2\u0006\u0002\u0010\u0002J$\u0010\f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\u000f2\b\u0010\u0010\u001a\u0004\u0018\u00010\u00112\b\u0010\u0012\u001a\u0004\u0018\u00010\u0013H\u0014J\b\u0010\u0014\u001a\u00020\u0015H\u0014J\b\u0010\u0016\u001a\u00020\u0004H\u0014J\b\u0010\u0017\u001a\u00020\u0015H\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0012\u0010\u0007\u001a\u0004\u0018\u00010\bX\u0082\u000e\u00a2\u0006\u0004\n\u0002\u0010\tR\u0010\u0010\n\u001a\u0004\u0018\u00010\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0019"}, d2 = {"Lcom/bribemex/wcsc/ui/fragment/CourseOutlineFragment;", "Lcom/bribemex/wcsc/ui/base/WcscBaseFragment;", "()V", "isPrimary", "", "mAdapter", "Lcom/bribemex/wcsc/ui/adapter/CourseOutlineAdapter;", "mID", "", "Ljava/lang/Integer;", "mTitle", "", "getFragmentView", "Landroid/view/View;", "inflater", "Landroid/view/LayoutInflater;", "container", "Landroid/view/ViewGroup;", "savedInstanceState", "Landroid/os/Bundle;", "initViews", "", "isPrimaryFragment", "loadData", "Companion", "app_release"}, k = 1)
public final class CourseOutlineFragment extends WcscBaseFragment {

    private static final String INTENT_KEY_ID = "intent_key_id";
    private static final String INTENT_KEY_TITLE = "intent_key_title";
    private static final String INTENT_KEY_IS_PRIMARY_FRAGMENT = "intent_key_is_primary_fragment";
    public static final Companion Companion = new Companion(null);
    private Integer mID;
    private String mTitle;

    private boolean isPrimary;
    private CourseOutlineAdapter mAdapter;
    private HashMap viewCache;

    @Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = {"\0*\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J)\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\n2\b\u0010\u000b\u001a\u0004\u0018\u00010\u00042\n\b\u0002\u0010\f\u001a\u0004\u0018\u00010\r\u00a2\u0006\u0002\u0010\u000eR\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u000f"}, d2 = {"Lcom/bribemex/wcsc/ui/fragment/CourseOutlineFragment$Companion;", "", "()V", "INTENT_KEY_ID", "", "INTENT_KEY_IS_PRIMARY_FRAGMENT", "INTENT_KEY_TITLE", "newInstance", "Lcom/bribemex/wcsc/ui/fragment/CourseOutlineFragment;", "id", "", "title", "isPrimaryFragment", "", "(ILjava/lang/String;Ljava/lang/Boolean;)Lcom/bribemex/wcsc/ui/fragment/CourseOutlineFragment;", "app_release"}, k = 1)
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Applies the default value of isPrimaryFragment when bit 4 of the mask is set
        @NotNull
        public static CourseOutlineFragment newInstance$default(Companion companion, int id, String title, Boolean isPrimaryFragment, int mask, Object marker) {
            if ((mask & 4) != 0) {
                isPrimaryFragment = false;
            }
            return companion.newInstance(id, title, isPrimaryFragment);
        }

        @NotNull
        public static CourseOutlineFragment newInstance(int id, @Nullable String title, @Nullable Boolean isPrimaryFragment) {
            CourseOutlineFragment courseOutlineFragment = new CourseOutlineFragment();
            Bundle arguments = new Bundle();
            arguments.putInt(CourseOutlineFragment.INTENT_KEY_ID, id);
            arguments.putString(CourseOutlineFragment.INTENT_KEY_TITLE, title);
            if (isPrimaryFragment != null) {
                arguments.putBoolean(CourseOutlineFragment.INTENT_KEY_IS_PRIMARY_FRAGMENT, isPrimaryFragment.booleanValue());
            }
            courseOutlineFragment.setArguments(arguments);
            return courseOutlineFragment;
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

    @Override
    protected boolean isPrimaryFragment() {
        return this.isPrimary;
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
        Bundle arguments = getArguments();
        if (arguments == null) {
            Intrinsics.throwNpe();
        }
        this.isPrimary = arguments.getBoolean(INTENT_KEY_IS_PRIMARY_FRAGMENT);
        Bundle idArguments = getArguments();
        if (idArguments == null) {
            Intrinsics.throwNpe();
        }
        this.mID = Integer.valueOf(idArguments.getInt(INTENT_KEY_ID));
        Bundle titleArguments = getArguments();
        if (titleArguments == null) {
            Intrinsics.throwNpe();
        }
        this.mTitle = titleArguments.getString(INTENT_KEY_TITLE);
        View view = inflater.inflate(R.layout.fragment_course_outline, container, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou\u2026utline, container, false)");
        return view;
    }

    @Override
    protected void initViews() {
        final class ReloadCallback extends Lambda<Unit> implements Function0<Unit> {
            ReloadCallback() {
                super(0);
            }

            @Override
            public Unit invoke() {
                reload();
                return Unit.INSTANCE;
            }

            public final void reload() {
                CourseOutlineFragment.this.loadData();
            }
        }
        ((LoadingView) findCachedView(R.id.cv_loadingView)).setOnClickReloadListener(new ReloadCallback());
        loadData();
    }

    private final void loadData() {
        if (this.mID != null) {
            ResourceRepository resourceRepository = ResourceRepository.INSTANCE;
            Integer id = this.mID;
            if (id == null) {
                Intrinsics.throwNpe();
            }
            Observable outlines = resourceRepository.getCourseOutlines(id.intValue()).compose(RxUtils.schedulersIoMain());
            Intrinsics.checkExpressionValueIsNotNull(outlines, "ResourceRepository.getSp\u2026Utils.schedulersIoMain())");
            final class OutlinesLoadedCallback extends Lambda<Unit> implements Function1<List<CourseOutlineWrap>, Unit> {
                OutlinesLoadedCallback() {
                    super(1);
                }

                @Override
                public Unit invoke(List<CourseOutlineWrap> list) {
                    bindOutlines(list);
                    return Unit.INSTANCE;
                }

                public final void bindOutlines(List<CourseOutlineWrap> list) {
                    CourseOutlineFragment courseOutlineFragment = CourseOutlineFragment.this;
                    Integer outlineId = CourseOutlineFragment.this.mID;
                    if (outlineId == null) {
                        Intrinsics.throwNpe();
                    }
                    String title = CourseOutlineFragment.this.mTitle;
                    CourseOutlineAdapter.Companion companion = CourseOutlineAdapter.Companion;
                    Intrinsics.checkExpressionValueIsNotNull(list, "it");
                    CourseOutlineAdapter newAdapter = new CourseOutlineAdapter(outlineId.intValue(), title, companion.toExpandableGroups(list));
                    RecyclerView outlineList = (RecyclerView) CourseOutlineFragment.this.findCachedView(R.id.rv_list);
                    Intrinsics.checkExpressionValueIsNotNull(outlineList, "rv_list");
                    outlineList.setLayoutManager(new LinearLayoutManager(CourseOutlineFragment.this.getContext()));
                    CourseOutlineAdapter adapter = CourseOutlineFragment.this.mAdapter;
                    if (adapter != null && !adapter.getData().isEmpty()) {
                        for (int position = adapter.getData().size() - 1; position >= 0; position--) {
                            adapter.removeAt(position);
                        }
                    }
                    RecyclerView outlineListAgain = (RecyclerView) CourseOutlineFragment.this.findCachedView(R.id.rv_list);
                    Intrinsics.checkExpressionValueIsNotNull(outlineListAgain, "rv_list");
                    outlineListAgain.setAdapter(courseOutlineFragment.mAdapter = newAdapter);
                    ((LoadingView) CourseOutlineFragment.this.findCachedView(R.id.cv_loadingView)).hideLoading(true);
                }
            }
            Function1 onNext = new OutlinesLoadedCallback();
            final class LoadErrorCallback extends Lambda<Unit> implements Function1<Throwable, Unit> {
                LoadErrorCallback() {
                    super(1);
                }

                @Override
                public Unit invoke(Throwable throwable) {
                    showError(throwable);
                    return Unit.INSTANCE;
                }

                public final void showError(@NotNull Throwable throwable) {
                    Intrinsics.checkParameterIsNotNull(throwable, "it");
                    ((LoadingView) CourseOutlineFragment.this.findCachedView(R.id.cv_loadingView)).showError();
                }
            }
            SubscribersKt.subscribeBy(outlines, new LoadErrorCallback(), () -> Unit.INSTANCE, onNext);
        }
    }
}
