/*
 * Gives typed access to the views of the view_search layout: a RelativeLayout root, the search
 * EditText, a close icon, a search button and a right-hand TextView. It binds no variables, so its
 * dirty flags track only the one full-refresh bit and executeBindings just clears them. Every
 * inflate and bind path ends in the constructor, which looks the views up once through a static
 * id-to-slot table.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribemex.wcsc.R;

public class SearchViewBinding extends ViewDataBinding {

    @Nullable
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final ImageView searchButton;
    @NonNull
    public final EditText searchView;
    @NonNull
    public final TextView rightText;

    // status bit map
    private long mDirtyFlags = -1L;

    static {
        // Each layout id gets a fixed slot in the bindings array. Slot 0 is left for the root, so
        // the four ids take slots 1 to 4 and mapBindings is asked for 5.
        sViewsWithIds.put(R.id.searchView, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.btn_search, 3);
        sViewsWithIds.put(R.id.tv_right, 4);
    }

    public SearchViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Fields are filled from the slots set in the static table: 3 is the search button, 2 the
        // close icon, 1 the EditText and 4 the right text.
        this.searchButton = (ImageView) bindings[3];
        this.closeIcon = (ImageView) bindings[2];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Only the root's tag is cleared here.
        this.rootLayout.setTag(null);
        this.searchView = (EditText) bindings[1];
        this.rightText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag, and it stands for a full refresh.
            mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared under the lock as in the other bindings, but there is no
            // view to update, so a pass only makes hasPendingBindings false again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    @NonNull
    public static SearchViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SearchViewBinding>inflate(inflater, R.layout.view_search, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SearchViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_search, null, false), bindingComponent);
    }

    @NonNull
    public static SearchViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry exactly the view_search layout tag, or a RuntimeException is thrown.
        if (!"layout/view_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchViewBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
