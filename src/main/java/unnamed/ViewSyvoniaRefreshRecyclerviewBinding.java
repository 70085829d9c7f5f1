/*
 * Gives typed access to the views of view_syvonia_refresh_recyclerview and holds four plain
 * values: title, titleText, loading and refreshing. The views come from one mapBindings call that
 * uses a static id-to-slot table, with slot 0 for the root. The setters and setVariable only store
 * values. No setter touches the dirty flags or requests a rebind, and executeBindings only clears
 * the flags, so none of the four values reaches a view from here; each one is available only
 * through its getter.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

import com.bribemex.wcsc.R;

/**
 * view_syvonia_refresh_recyclerview默认的界面
 */
public class ViewSyvoniaRefreshRecyclerviewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    private final android.widget.FrameLayout emptyView;
    @NonNull
    public final TextView emptyTextView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final FamiliarRefreshRecyclerView recyclerView;
    // variables
    @Nullable
    private String title;
    @Nullable
    private boolean loading;
    @Nullable
    private String mTitleText;
    @Nullable
    private boolean refreshing;

    // status bit map
    private long mDirtyFlags = -1L;

    static {
        // Slots 1 to 4 are fixed per layout id, so mapBindings is asked for 5 slots, with slot 0
        // being the root.
        sViewsWithIds.put(R.id.view_empty, 1);
        sViewsWithIds.put(R.id.iv_icon, 2);
        sViewsWithIds.put(R.id.tv_emptyText, 3);
        sViewsWithIds.put(R.id.cv_refreshListRecyclerView, 4);
    }

    public ViewSyvoniaRefreshRecyclerviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Going by the table: slot 4 is the FamiliarRefreshRecyclerView with id
        // cv_refreshListRecyclerView, slot 2 the iv_icon image and slot 3 the tv_emptyText text.
        // Slot 1 is the view with id view_empty, held here as contentLayout, and slot 0 is the
        // root FrameLayout, held as emptyView.
        this.recyclerView = (FamiliarRefreshRecyclerView) bindings[4];
        this.iconView = (ImageView) bindings[2];
        this.emptyView = (android.widget.FrameLayout) bindings[0];
        this.emptyView.setTag(null);
        this.emptyTextView = (TextView) bindings[3];
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-refresh bit, flag 4, after the four per-value bits 0x1 to 0x8.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids map as 8 to title, 4 to loading, 14 to titleText and 7 to refreshing; any other id
        // returns false. Ids 4 and 7 are unboxed into boolean parameters, so they need a non-null
        // Boolean, or a NullPointerException is thrown.
        if (8 == variableId) {
            setTitle((String) variable);
        } else if (4 == variableId) {
            setLoading((Boolean) variable);
        } else if (14 == variableId) {
            setTitleText((String) variable);
        } else if (7 == variableId) {
            setRefreshing((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setTitleText(@Nullable String titleText) {
        this.mTitleText = titleText;
    }

    @Nullable
    public String getTitleText() {
        return mTitleText;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot is taken and cleared under the lock as in the other bindings, but no
            // bit is checked afterwards, so a pass only makes hasPendingBindings false again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): loading
        flag 2 (0x4L): titleText
        flag 3 (0x8L): refreshing
        flag 4 (0x10L): null
    flag mapping end*/
    @NonNull
    public static ViewSyvoniaRefreshRecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewSyvoniaRefreshRecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewSyvoniaRefreshRecyclerviewBinding>inflate(inflater, R.layout.view_syvonia_refresh_recyclerview, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewSyvoniaRefreshRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewSyvoniaRefreshRecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_syvonia_refresh_recyclerview, null, false), bindingComponent);
    }

    @NonNull
    public static ViewSyvoniaRefreshRecyclerviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewSyvoniaRefreshRecyclerviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view's tag must equal this layout's tag string exactly, otherwise a RuntimeException
        // is thrown.
        if (!"layout/view_syvonia_refresh_recyclerview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewSyvoniaRefreshRecyclerviewBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
