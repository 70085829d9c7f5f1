/*
 * Binds the home screen header layout: a banner, an ad image, a hot container and an included
 * audio block whose visibility follows one recommendation object. Setters and child changes set
 * bits in mDirtyFlags under the object lock and ask for a rebind. executeBindings then takes and
 * clears those bits and pushes the new state into the included binding. The included audio binding
 * is kept as a contained child, so invalidation, pending checks, the lifecycle owner and each
 * binding pass reach it through this binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribemex.wcsc.R;
import com.bribemex.wcsc.base.bean.MainRecommandInfo;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class HomeHeaderBinding extends android.databinding.ViewDataBinding {
  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Five binding slots: slot 0 is the root, slot 1 the included audio layout, and slots 2 to 4
    // the views found by id below.
    sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
    // The include sits under the root view (index 0) and is inflated from the audio content layout
    // into slot 1.
    sIncludes.setIncludes(0, 
        new String[]{"layout_home_audio_content"},
        new int[]{1},
        new int[]{R.layout.layout_home_audio_content});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cv_banner, 2);
    sViewsWithIds.put(R.id.iv_temAd, 3);
    sViewsWithIds.put(R.id.ll_hotContainer, 4);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout container;
  @NonNull
  public final android.widget.ImageView adImage;
  @Nullable
  public final LayoutHomeAudioContentBinding audioContent;
  @NonNull
  public final com.stx.xhb.xbanner.XBanner banner;
  @NonNull
  private final android.widget.LinearLayout root;
  // variables
  @Nullable
  private MainRecommandInfo recommandInfo;
  // 0x1: included layout changed, 0x2: recommandInfo changed, 0x4: full rebind
  private long mDirtyFlags = -1L;

  public HomeHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // One observed local field: field 0, the included audio binding, whose changes come back
    // through onFieldChange.
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.banner = (com.stx.xhb.xbanner.XBanner) bindings[2];
    this.audioContent = (LayoutHomeAudioContentBinding) bindings[1];
    // Registers the child so it works as part of this binding rather than as a separate one.
    setContainedBinding(this.audioContent);
    this.adImage = (android.widget.ImageView) bindings[3];
    this.container = (android.widget.LinearLayout) bindings[4];
    this.root = (android.widget.LinearLayout) bindings[0];
    // Clears the root's layout tag so the tag is free once the views are mapped.
    this.root.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first pass binds the current (initially null) recommendation.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any pending bits with the full-rebind bit, which falls inside the 0x6 mask that
        // executeBindings checks.
        mDirtyFlags = 0x4L;
    }
    // Also resets the child, so both layouts rebind in full together.
    audioContent.invalidateAll();
    requestRebind();
}

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Work pending only in the included binding still counts, because the next pass runs it
    // through executeBindingsOn.
    if (audioContent.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 9 is the recommendation variable; any other id returns false. A value of another type
    // fails the cast with ClassCastException.
    if (9 == variableId) {
      setRecommandInfo((MainRecommandInfo) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  public void setRecommandInfo(@Nullable MainRecommandInfo recommandInfo) {
    this.recommandInfo = recommandInfo;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }
  @Nullable
  public MainRecommandInfo getRecommandInfo() {
    return this.recommandInfo;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner to the included layout, so the child's lifecycle-aware bindings follow
    // this header's owner.
    audioContent.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeAudioContent((LayoutHomeAudioContentBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAudioContent(LayoutHomeAudioContentBinding audioContent, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          // Bit 0x1 lies outside the 0x6 mask, so a child change skips the visibility step and
          // only triggers the child's own pass.
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock, so a setter that runs during this pass sets
    // fresh bits and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MainRecommandInfo recommandInfo = this.recommandInfo;
    // Runs when the recommendation changed (0x2) or on a full rebind (0x4).
    if ((dirtyFlags & 0x6L) != 0) {

      final boolean hasRecommandInfo = (recommandInfo) != (null);
      if ((dirtyFlags & 0x6L) != 0) {
        if(hasRecommandInfo) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }


      // Example: setRecommandInfo(null) hides the audio block with GONE, so it takes no space; any
      // non-null info makes it VISIBLE.
      final int audioContentVisibility = hasRecommandInfo ? View.VISIBLE : View.GONE;

          this.audioContent.getRoot().setVisibility(audioContentVisibility);
          this.audioContent.setMainRecommandInfo(recommandInfo);
    }
    // Runs every pass, whatever the flags, so the child's pending changes are applied in step with
    // this header.
    executeBindingsOn(this.audioContent);
  }
  @NonNull
  public static HomeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static HomeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Inflates through the data binding utility, which returns the binding for the layout root.
    return DataBindingUtil.inflate(inflater, R.layout.header_home, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static HomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static HomeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and then binds, so the result is not attached to any view group.
    return bind(inflater.inflate(R.layout.header_home, null, false), bindingComponent);
  }
  @NonNull
  public static HomeHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static HomeHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The layout root carries this tag; a view from any other layout throws here and is never
    // bound.
    if (!"layout/header_home_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new HomeHeaderBinding(bindingComponent, view);
  }
}
