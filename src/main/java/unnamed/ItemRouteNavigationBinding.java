/*
 * Binds two nullable strings, a start text and an end text, to the two TextViews inside the
 * LinearLayout root of item_route_navigation. Each setter stores its value, ORs in its own dirty
 * bit, fires its property id and asks for a rebind. executeBindings snapshots and clears the bits
 * under the lock, then updates each view only when its own bit or the shared full-refresh bit is
 * set, so changing one text leaves the other view untouched. All inflate and bind paths reach the
 * constructor, which marks everything dirty.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribemex.wcsc.R;

public class ItemRouteNavigationBinding extends ViewDataBinding {

    @Nullable
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final TextView startView;
    @NonNull
    private final TextView endView;
    // variables
    @Nullable
    private String startText;
    @Nullable
    private String endText;

    // status bit map
    private long mDirtyFlags = -1L;

    public ItemRouteNavigationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots are filled: slot 0 is the root layout, and slots 1 and 2 are the start and
        // end views. Each one's tag is cleared after it is claimed.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.startView = (TextView) bindings[1];
        this.startView.setTag(null);
        this.endView = (TextView) bindings[2];
        this.endView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-refresh bit shared by both views; it overwrites the flags because it
            // already implies both text bits.
            mDirtyFlags = 0x4L;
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
        // Id 13 maps to the start text and id 2 to the end text, the same ids the setters fire;
        // any other id returns false.
        if (13 == variableId) {
            setStartText((String) variable);
        } else if (2 == variableId) {
            setEndText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStartText(@Nullable String startText) {
        this.startText = startText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Nullable
    public String getStartText() {
        return startText;
    }
    public void setEndText(@Nullable String endText) {
        this.endText = endText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public String getEndText() {
        return endText;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under the same lock the setters use means a bit set during the
            // view updates survives for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String startText = this.startText;
        String endText = this.endText;
        // 0x5 is the start bit 0x1 plus the full-refresh bit 0x4, and 0x6 is the end bit 0x2 plus
        // 0x4. After only setEndText the snapshot is 0x2: 0x2 & 0x5 is zero, so startView is
        // skipped, while 0x2 & 0x6 is nonzero, so endView is written.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.startView, startText);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.endView, endText);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): startText
        flag 1 (0x2L): endText
        flag 2 (0x4L): null
    flag mapping end*/
    @NonNull
    public static ItemRouteNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRouteNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemRouteNavigationBinding>inflate(inflater, com.bribemex.wcsc.R.layout.item_route_navigation, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemRouteNavigationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRouteNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.bribemex.wcsc.R.layout.item_route_navigation, null, false), bindingComponent);
    }
    @NonNull
    public static ItemRouteNavigationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRouteNavigationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binding needs the exact layout tag on the view; any other tag, null included, throws a
        // RuntimeException.
        if (!"layout/item_route_navigation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRouteNavigationBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
