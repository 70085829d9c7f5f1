/*
 * Binds one row of a purchased special-column list: cover, title, resource count, teacher name and
 * self-intro come from a SpecialColumnInfo, and a quantity badge comes from an int goods count.
 * Each setter sets its own bit in mDirtyFlags under the object lock and requests a rebind.
 * executeBindings takes and clears the bits, works out every displayed value first, and then
 * updates only the views whose source changed. Bit 0x4 (full rebind, set by invalidateAll and by
 * the constructor) forces both groups of views to refresh.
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
import com.bribemex.wcsc.base.bean.SpecialColumnInfo;

public class PurchasedColumnBinding extends android.databinding.ViewDataBinding {
  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The layout has no included layouts.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These views are found by id, in slots 9 to 11; slots 1 to 8 hold views that carry binding
    // expressions.
    sViewsWithIds.put(R.id.ll_authorInfoContainer, 9);
    sViewsWithIds.put(R.id.tv_price, 10);
    sViewsWithIds.put(R.id.btn_give, 11);
  }
  // views
  @NonNull
  public final cn.syvonia.component.common.widget.SelectorButton btnGive;
  @NonNull
  public final android.widget.ImageView cover;
  @NonNull
  public final android.widget.LinearLayout authorInfoContainer;
  @NonNull
  private final android.widget.RelativeLayout root;
  @NonNull
  public final android.widget.TextView selfIntroText;
  @NonNull
  private final android.widget.TextView goodsCountText;
  @NonNull
  private final android.widget.TextView teacherNameText;
  @NonNull
  private final android.widget.FrameLayout countContainer;
  @NonNull
  private final android.widget.TextView resourceCountText;
  @NonNull
  public final android.widget.TextView titleText;
  @NonNull
  public final android.widget.TextView priceText;
  @NonNull
  public final android.view.View divider;
  // variables
  @Nullable
  private SpecialColumnInfo specialColumn;
  @Nullable
  private int goodsCount;
  // 0x1: goodsCount changed, 0x2: specialColumn changed, 0x4: full rebind
  private long mDirtyFlags = -1L;

  public PurchasedColumnBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observed fields: nothing here is observable, so changes arrive only through the
    // setters.
    super(bindingComponent, root, 0);
    // Twelve slots: the root at 0, the bound views at 1 to 8 and the id-only views at 9 to 11.
    final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
    this.btnGive = (cn.syvonia.component.common.widget.SelectorButton) bindings[11];
    this.cover = (android.widget.ImageView) bindings[1];
    // Each bound view has its binding tag cleared after mapping; views reached only by id (give
    // button, author container, price) are left as they are.
    this.cover.setTag(null);
    this.authorInfoContainer = (android.widget.LinearLayout) bindings[9];
    this.root = (android.widget.RelativeLayout) bindings[0];
    this.root.setTag(null);
    this.selfIntroText = (android.widget.TextView) bindings[5];
    this.selfIntroText.setTag(null);
    this.goodsCountText = (android.widget.TextView) bindings[6];
    this.goodsCountText.setTag(null);
    this.teacherNameText = (android.widget.TextView) bindings[4];
    this.teacherNameText.setTag(null);
    this.countContainer = (android.widget.FrameLayout) bindings[8];
    this.countContainer.setTag(null);
    this.resourceCountText = (android.widget.TextView) bindings[3];
    this.resourceCountText.setTag(null);
    this.titleText = (android.widget.TextView) bindings[2];
    this.titleText.setTag(null);
    this.priceText = (android.widget.TextView) bindings[10];
    this.divider = (android.view.View) bindings[7];
    this.divider.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the pending bits with 0x4, which lies in both the 0x5 and the 0x6 masks, so
        // every bound view refreshes.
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
    // Id 3 is the goods count and id 12 the special column. A null value for id 3 throws
    // NullPointerException when unboxed to int.
    if (3 == variableId) {
      setGoodsCount((int) variable);
    }
    else if (12 == variableId) {
      setSpecialColumn((SpecialColumnInfo) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  /**
   * The count is stored before the dirty bit is set, so a pass that sees bit 0x1 reads the new
   * value.
   */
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
  public void setSpecialColumn(@Nullable SpecialColumnInfo specialColumn) {
    this.specialColumn = specialColumn;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  @Nullable
  public SpecialColumnInfo getSpecialColumn() {
    return this.specialColumn;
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
    // Copies and clears the flags under the lock, so setters called during this pass schedule a
    // new pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String goodsCountLabel = null;
    int goodsCount = this.goodsCount;
    com.bribemex.wcsc.base.bean.SpecialColumnInfo specialColumn = this.specialColumn;
    com.bribemex.wcsc.base.bean.TeacherInfo specialColumnTeacher = null;
    int countContainerVisibility = 0;
    java.lang.String specialColumnTeacherSelfIntro = null;
    java.lang.String specialColumnTitle = null;
    java.lang.String resourceCountLabel = null;
    int dividerVisibility = 0;
    java.lang.String specialColumnTeacherCoverUrl = null;
    java.lang.String specialColumnTeacherTeacherName = null;
    int specialColumnResourceCount = 0;

    // Mask 0x5 means the goods count changed (0x1) or a full rebind (0x4).
    if ((dirtyFlags & 0x5L) != 0) {

      // Only a count above one shows the badge. Example: 3 gives the label "x3", the container
      // VISIBLE and the divider VISIBLE. 1, 0 or a negative count gives the container GONE and the
      // divider INVISIBLE, so the divider keeps its space in the row.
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
    // Mask 0x6 means the special column changed (0x2) or a full rebind (0x4).
    if ((dirtyFlags & 0x6L) != 0) {

        // With a null column, the count stays 0 and teacher and title stay null, so the row binds
        // empty text and a zero count.
        if (specialColumn != null) {
            // read specialColumn.resourceCount
            specialColumnResourceCount = specialColumn.getResourceCount();
            // read specialColumn.teacher
            specialColumnTeacher = specialColumn.getTeacher();
            // read specialColumn.title
            specialColumnTitle = specialColumn.getTitle();
        }

        // Formats the resource count into the string resource with the default locale; the label
        // is built even when the column is null, showing 0.
        resourceCountLabel = java.lang.String.format(this.resourceCountText.getResources().getString(R.string.item_purchased_resource_special_column_count_format_text), specialColumnResourceCount);
        // A column whose teacher is null leaves cover URL, name and self-intro null.
        if (specialColumnTeacher != null) {
            // read specialColumn.teacher.selfIntro
            specialColumnTeacherSelfIntro = specialColumnTeacher.getSelfIntro();
            // read specialColumn.teacher.coverUrl
            specialColumnTeacherCoverUrl = specialColumnTeacher.getCoverUrl();
            // read specialColumn.teacher.teacherName
            specialColumnTeacherTeacherName = specialColumnTeacher.getTeacherName();
        }
    }
    // Views are written only after all values are computed, and each group is written only when
    // its own source or a full rebind is dirty.
    if ((dirtyFlags & 0x6L) != 0) {

      // The cover image is handed to the project's adapter with the teacher cover URL, which may
      // be null.
      ContentBindingAdapters.bindLecturerImageUrl(this.cover, specialColumnTeacherCoverUrl);
      TextViewBindingAdapter.setText(this.resourceCountText, resourceCountLabel);
      TextViewBindingAdapter.setText(this.teacherNameText, specialColumnTeacherTeacherName);
      TextViewBindingAdapter.setText(this.selfIntroText, specialColumnTeacherSelfIntro);
      TextViewBindingAdapter.setText(this.titleText, specialColumnTitle);
    }
    if ((dirtyFlags & 0x5L) != 0) {

      // Reached whenever the goods count changed, independent of the column block above.
      TextViewBindingAdapter.setText(this.goodsCountText, goodsCountLabel);
      this.countContainer.setVisibility(countContainerVisibility);
      this.divider.setVisibility(dividerVisibility);
    }
  }
  @NonNull
  public static PurchasedColumnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static PurchasedColumnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Inflates the purchased-column layout through the data binding utility, optionally attaching
    // it to the parent.
    return DataBindingUtil.inflate(inflater, R.layout.item_purchased_column, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static PurchasedColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static PurchasedColumnBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and binds, so the returned row is detached.
    return bind(inflater.inflate(R.layout.item_purchased_column, null, false), bindingComponent);
  }
  @NonNull
  public static PurchasedColumnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static PurchasedColumnBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Only a root tagged for the purchased-column layout is accepted; any other view throws before
    // a binding is created.
    if (!"layout/item_purchased_column_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new PurchasedColumnBinding(bindingComponent, view);
  }
}
