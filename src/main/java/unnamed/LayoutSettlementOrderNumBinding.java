/*
 * Holds the views of the order-number strip: two image views and a text view, found by resource id
 * under a LinearLayout root. It declares no binding variables and observes no fields, so its
 * rebind pass only clears the dirty bit. The course row binding drives it through invalidateAll,
 * hasPendingBindings and executeBindingsOn, and registers it as a contained binding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribemex.wcsc.R;

public class LayoutSettlementOrderNumBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // All three child views are located by id, so none of them has a binding tag to clear;
        // their slots are 1, 2 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_reduceBtn, 1);
        sViewsWithIds.put(R.id.tv_orderNum, 2);
        sViewsWithIds.put(R.id.iv_plusBtn, 3);
    }

    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final TextView numberText;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * One meaningful bit, 0x1, which is set by invalidateAll; the initial -1 is replaced in the
     * constructor.
     */
    private long dirtyFlags = -1L;

    public LayoutSettlementOrderNumBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // firstImage takes slot 3, which maps to R.id.iv_plusBtn, and secondImage takes slot 1,
        // which maps to R.id.iv_reduceBtn.
        this.firstImage = (ImageView) bindings[3];
        this.secondImage = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.numberText = (TextView) bindings[2];
        setRootTag(root);
        // Leaves bit 0x1 set, so hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing a value, since this layout has no variables to
        // hold.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Only clears the flag; no view is written, but afterwards hasPendingBindings reports
        // false until the next invalidateAll.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutSettlementOrderNumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSettlementOrderNumBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent; the root must still carry the tag checked in bind.
        return bind(inflater.inflate(R.layout.layout_settlement_order_num, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutSettlementOrderNumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSettlementOrderNumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_settlement_order_num, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutSettlementOrderNumBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSettlementOrderNumBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Roots from any other layout are rejected with a RuntimeException.
        if (!"layout/layout_settlement_order_num_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutSettlementOrderNumBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
