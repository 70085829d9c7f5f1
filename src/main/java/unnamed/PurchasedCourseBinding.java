/*
 * Binds one row of a purchased course list: the cover comes from the first image of a ContentInfo,
 * the title from its intro, and a quantity badge from an int goods count. Setters record which
 * input changed as a bit in mDirtyFlags under the object lock and request a rebind.
 * executeBindings takes and clears those bits, derives all values, and then writes only the views
 * tied to a dirty input. Bit 0x4, set by invalidateAll and by the constructor, refreshes every
 * bound view.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribemex.wcsc.R;
import com.bribemex.wcsc.base.bean.ContentInfo;

public class PurchasedCourseBinding extends android.databinding.ViewDataBinding {
  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // No included layouts; price and give button are reached by id in slots 6 and 7.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_price, 6);
    sViewsWithIds.put(R.id.btn_give, 7);
  }
  // views
  @NonNull
  public final cn.syvonia.component.common.widget.SelectorButton btnGive;
  @NonNull
  public final android.widget.ImageView cover;
  @NonNull
  private final android.widget.RelativeLayout root;
  @NonNull
  private final android.widget.TextView countText;
  @NonNull
  public final android.widget.TextView titleText;
  @NonNull
  public final android.view.View divider;
  @NonNull
  private final android.widget.FrameLayout countContainer;
  @NonNull
  public final android.widget.TextView priceText;
  // variables
  @Nullable
  private int goodsCount;
  @Nullable
  private ContentInfo content;
  // 0x1: goodsCount changed, 0x2: content changed, 0x4: full rebind
  private long mDirtyFlags = -1L;

  public PurchasedCourseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // No observed fields, so updates arrive only through the setters.
    super(bindingComponent, root, 0);
    // Eight slots: the root at 0, the bound views at 1 to 5 and the id-only views at 6 and 7.
    final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    this.btnGive = (cn.syvonia.component.common.widget.SelectorButton) bindings[7];
    this.cover = (android.widget.ImageView) bindings[1];
    // Bound views lose their binding tag after mapping; the price text and give button keep
    // theirs.
    this.cover.setTag(null);
    this.root = (android.widget.RelativeLayout) bindings[0];
    this.root.setTag(null);
    this.countText = (android.widget.TextView) bindings[3];
    this.countText.setTag(null);
    this.countContainer = (android.widget.FrameLayout) bindings[5];
    this.countContainer.setTag(null);
    this.priceText = (android.widget.TextView) bindings[6];
    this.titleText = (android.widget.TextView) bindings[2];
    this.titleText.setTag(null);
    this.divider = (android.view.View) bindings[4];
    this.divider.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces pending bits with 0x4, which is in both masks used by executeBindings.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
}

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 3 is the goods count and id 1 the content. A null for id 3 throws NullPointerException on
    // unboxing, and a wrong type for id 1 throws ClassCastException.
    if (3 == variableId) {
      setGoodsCount((int) variable);
    }
    else if (1 == variableId) {
      setContent((ContentInfo) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  public void setGoodsCount(int goodsCount) {
    this.goodsCount = goodsCount;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  public int getGoodsCount() {
    return this.goodsCount;
  }
  public void setContent(@Nullable ContentInfo content) {
    this.content = content;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Nullable
  public ContentInfo getContent() {
    return this.content;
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
    // Snapshot-and-clear under the lock keeps changes made during this pass for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String goodsCountLabel = null;
    int goodsCount = this.goodsCount;
    com.bribemex.wcsc.base.bean.ContentInfo content = this.content;
    int countContainerVisibility = 0;
    java.lang.String contentIntroTitle = null;
    int dividerVisibility = 0;
    com.bribemex.wcsc.base.bean.ContentIntroInfo contentIntro = null;
    java.lang.String firstImageUrl = null;
    java.util.List<java.lang.String> contentImages = null;

    // Mask 0x5: goods count changed or full rebind.
    if ((dirtyFlags & 0x5L) != 0) {

      // Example: count 2 gives "x2" with the container and divider VISIBLE; count 1 gives "x1",
      // which is set but sits in a GONE container, and the divider turns INVISIBLE but keeps its
      // space.
      final boolean showCount = (goodsCount) > (1);
      goodsCountLabel = ("x") + (goodsCount);
      if ((dirtyFlags & 0x5L) != 0) {
        if(showCount) {
            dirtyFlags |= 0x10L;
            dirtyFlags |= 0x40L;
        }
        else {
            dirtyFlags |= 0x8L;
            dirtyFlags |= 0x20L;
        }
      }


      countContainerVisibility = showCount ? View.VISIBLE : View.GONE;
      dividerVisibility = showCount ? View.VISIBLE : View.INVISIBLE;
    }
    // Mask 0x6: content changed or full rebind; a null content leaves intro, images, title and URL
    // all null.
    if ((dirtyFlags & 0x6L) != 0) {
        if (content != null) {
            // read content.intro
            contentIntro = content.getIntro();
            // read content.images
            contentImages = content.getImages();
        }

        // first image of the content, if there is a list
        firstImageUrl = contentImages != null ? getFromList(contentImages, 0) : null;
        // A content without an intro binds a null title.
        if (contentIntro != null) {
            // read content.intro.title
            contentIntroTitle = contentIntro.getTitle();
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {

      // The adapter receives the possibly null first-image URL for the cover.
      ContentBindingAdapters.bindPurchasedCourseImageUrl(this.cover, firstImageUrl);
      TextViewBindingAdapter.setText(this.titleText, contentIntroTitle);
    }
    // The count views are written only when the count or a full rebind is dirty, so changing the
    // content alone leaves the badge untouched.
    if ((dirtyFlags & 0x5L) != 0) {

      TextViewBindingAdapter.setText(this.countText, goodsCountLabel);
      this.countContainer.setVisibility(countContainerVisibility);
      this.divider.setVisibility(dividerVisibility);
    }
  }
  @NonNull
  public static PurchasedCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static PurchasedCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Inflates the purchased-course layout through the data binding utility.
    return DataBindingUtil.inflate(inflater, R.layout.item_purchased_course, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static PurchasedCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static PurchasedCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates detached, with no parent, and binds the result.
    return bind(inflater.inflate(R.layout.item_purchased_course, null, false), bindingComponent);
  }
  @NonNull
  public static PurchasedCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static PurchasedCourseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Rejects any root not tagged as this course layout with a RuntimeException.
    if (!"layout/item_purchased_course_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new PurchasedCourseBinding(bindingComponent, view);
  }
}
