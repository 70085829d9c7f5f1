/*
 * Binds a purchased-item row whose title, info and price texts are only looked up by id; no data
 * is bound into them. The single dirty bit 0x1 tracks a pending full rebind. executeBindings only
 * clears it, so a pass updates no view. Callers read the public text fields and set them directly.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribemex.wcsc.R;

public class PurchasedOtherBinding extends android.databinding.ViewDataBinding {
  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // No includes; the three text views come from ids in slots 1 to 3.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.tv_info, 2);
    sViewsWithIds.put(R.id.tv_price, 3);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout root;
  @NonNull
  public final android.widget.TextView infoText;
  @NonNull
  public final android.widget.TextView priceText;
  @NonNull
  public final android.widget.TextView titleText;
  // 0x1: full rebind
  private long mDirtyFlags = -1L;

  public PurchasedOtherBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // No observed fields, since the layout declares no variables.
    super(bindingComponent, root, 0);
    // Four slots: the root at 0 and the three id-mapped texts.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.root = (android.widget.RelativeLayout) bindings[0];
    // Only the root's tag is cleared; the text views are reached by id.
    this.root.setTag(null);
    this.infoText = (android.widget.TextView) bindings[2];
    this.priceText = (android.widget.TextView) bindings[3];
    this.titleText = (android.widget.TextView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Resets pending work to the single full-rebind bit and schedules a pass.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
}

  @Override
  public boolean hasPendingBindings() {
    // Stays true from invalidateAll until the next pass clears the flags.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables declared, the value is ignored and nothing is stored.
        return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Clearing the flags is the whole pass: hasPendingBindings turns false, and no view is
    // touched.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  @NonNull
  public static PurchasedOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static PurchasedOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Inflates the purchased-other layout through the data binding utility.
    return DataBindingUtil.inflate(inflater, R.layout.item_purchased_other, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static PurchasedOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static PurchasedOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and binds the detached root.
    return bind(inflater.inflate(R.layout.item_purchased_other, null, false), bindingComponent);
  }
  @NonNull
  public static PurchasedOtherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static PurchasedOtherBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // A root without this layout's tag throws, so only this layout can be wrapped.
    if (!"layout/item_purchased_other_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new PurchasedOtherBinding(bindingComponent, view);
  }
}
