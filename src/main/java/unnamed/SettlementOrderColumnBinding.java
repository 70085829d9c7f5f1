/*
 * Binds a settlement-order row to one special-column item and embeds an included order-number
 * binding that it keeps in step. Setting the item sets bit 2 in mDirtyFlags, a change reported by
 * the included binding sets bit 1, and invalidateAll sets bit 4 and cascades into the child.
 * executeBindings refreshes the cover, count label, teacher fields and title only when bit 2 or
 * bit 4 is set, then always passes control to the child through executeBindingsOn so the child
 * applies its own pending changes. hasPendingBindings and setLifecycleOwner likewise cover both
 * this binding and the child.
 */
package unnamed;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribemex.wcsc.R;
import com.bribemex.wcsc.base.bean.SpecialColumnInfo;
import com.bribemex.wcsc.base.bean.TeacherInfo;

public class SettlementOrderColumnBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable

    public final LayoutSettlementOrderNumBinding settlementOrderNumBinding;
    @NonNull

    public final ImageView coverImage;
    @NonNull

    public final LinearLayout authorInfoContainer;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView resourceCountText;
    @NonNull
    private final TextView teacherNameText;
    @NonNull

    public final TextView selfIntroText;
    @NonNull

    public final TextView priceText;
    @NonNull

    public final TextView titleText;

    @Nullable
    private SpecialColumnInfo specialColumnInfo;

    private long mDirtyFlags = -1L;

    static {
        // Nine view slots in all; the included order-number layout sits under the root (slot 0) at
        // slot 6 and is built from layout_settlement_order_num.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"layout_settlement_order_num"}, new int[]{6}, new int[]{R.layout.layout_settlement_order_num});
        sViewsWithIds = new SparseIntArray();
        // The author container and price text have ids but no bindings, so they land in slots 7
        // and 8 by id and keep their tags.
        SettlementOrderColumnBinding.sViewsWithIds.put(R.id.ll_authorInfoContainer, 7);
        SettlementOrderColumnBinding.sViewsWithIds.put(R.id.tv_price, 8);
    }
    public SettlementOrderColumnBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed local field, id 0, which is the included binding watched
        // through onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = SettlementOrderColumnBinding.mapBindings(bindingComponent, root, 9, SettlementOrderColumnBinding.sIncludes, SettlementOrderColumnBinding.sViewsWithIds);
        this.settlementOrderNumBinding = (LayoutSettlementOrderNumBinding) bindings[6];
        // Registering the child lets its change notices reach onFieldChange and ties it into this
        // binding's rebind cycle.
        this.setContainedBinding(this.settlementOrderNumBinding);
        this.coverImage = (ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.authorInfoContainer = (LinearLayout) bindings[7];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.resourceCountText = (TextView) bindings[3];
        this.resourceCountText.setTag(null);
        this.teacherNameText = (TextView) bindings[4];
        this.teacherNameText.setTag(null);
        this.selfIntroText = (TextView) bindings[5];
        this.selfIntroText.setTag(null);
        this.priceText = (TextView) bindings[8];
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        // The child is invalidated too, so a full refresh redraws the included layout as well as
        // this one.
        this.settlementOrderNumBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, so callers see true until both
        // bindings are up to date.
        if (this.settlementOrderNumBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 12 is accepted; every other id returns false, including 11, which the card
        // bindings use for the reason.
        if (12 == variableId) {
            this.setSpecialColumnInfo((SpecialColumnInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSpecialColumnInfo(@Nullable SpecialColumnInfo specialColumnInfo) {
        this.specialColumnInfo = specialColumnInfo;
        synchronized (this) {
            // This item uses bit 2, not bit 1, because bit 1 is taken by change notices from the
            // included binding.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    public SpecialColumnInfo getSpecialColumnInfo() {
        return specialColumnInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the included binding registered in the constructor; any other
                // local id returns false.
                return onChangeSettlementOrderNumBinding((LayoutSettlementOrderNumBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSettlementOrderNumBinding(LayoutSettlementOrderNumBinding settlementOrderNumBinding, int fieldId) {
        switch (fieldId) {
            // Only field id 0 from the child marks bit 1 and returns true to signal that the
            // change was recorded; other field ids are ignored.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is forwarded so the included binding follows the same lifecycle as this row.
        this.settlementOrderNumBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the bits under the lock keeps setter calls made during this
            // pass from being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SpecialColumnInfo specialColumnInfo = this.specialColumnInfo;
        String teacherSelfIntro = null;
        String teacherCoverUrl = null;
        String teacherName = null;
        String specialColumnInfoTitle = null;
        String resourceCountLabel = null;

        // Mask 0x6 covers a new item (bit 2) or a full refresh (bit 4); bit 1 from the child does
        // not rebuild these views, because the child rebinds itself at the end.
        if ((dirtyFlags & 0x6L) != 0) {
            int specialColumnInfoResourceCount = 0;
            TeacherInfo specialColumnInfoTeacher = null;
            // With a null item the count stays 0 and the title and teacher stay null, so the label
            // still shows the format filled with 0 while the other texts clear; a count of 12
            // would put 12 into the format's placeholder.
            if (specialColumnInfo != null) {
                // read specialColumnInfo.resourceCount
                specialColumnInfoResourceCount = specialColumnInfo.getResourceCount();
                // read specialColumnInfo.teacher
                specialColumnInfoTeacher = specialColumnInfo.getTeacher();
                // read specialColumnInfo.title
                specialColumnInfoTitle = specialColumnInfo.getTitle();
            }


            // read the count format string from resourceCountText's resources
            resourceCountLabel = resourceCountText.getResources().getString(R.string.item_purchased_resource_special_column_count_format_text);

            // format it with specialColumnInfo.resourceCount
            resourceCountLabel = String.format(resourceCountLabel, specialColumnInfoResourceCount);

            // A null teacher leaves the cover URL, name and self intro null, which clears those
            // views while the title and count label still show.
            if (specialColumnInfoTeacher != null) {
                // read specialColumnInfo.teacher.selfIntro
                teacherSelfIntro = specialColumnInfoTeacher.getSelfIntro();
                // read specialColumnInfo.teacher.coverUrl
                teacherCoverUrl = specialColumnInfoTeacher.getCoverUrl();
                // read specialColumnInfo.teacher.teacherName
                teacherName = specialColumnInfoTeacher.getTeacherName();
            }


        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The cover image comes from the teacher's cover URL, not from the item itself.
            ContentBindingAdapters.bindLecturerImageUrl(this.coverImage, teacherCoverUrl);
            TextViewBindingAdapter.setText(this.resourceCountText, resourceCountLabel);
            TextViewBindingAdapter.setText(this.teacherNameText, teacherName);
            TextViewBindingAdapter.setText(this.selfIntroText, teacherSelfIntro);
            TextViewBindingAdapter.setText(this.titleText, specialColumnInfoTitle);
        }
        // Runs outside the mask check, so the included layout applies its pending bindings on
        // every pass of this row.
        executeBindingsOn(settlementOrderNumBinding);
    }

    @NonNull
    public static SettlementOrderColumnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return SettlementOrderColumnBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SettlementOrderColumnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the row and builds the binding, include and all, in one call.
        return DataBindingUtil.inflate(inflater, R.layout.item_settlement_order_column, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SettlementOrderColumnBinding inflate(@NonNull LayoutInflater inflater) {
        return SettlementOrderColumnBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SettlementOrderColumnBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then checks the tag through bind.
        return SettlementOrderColumnBinding.bind(inflater.inflate(R.layout.item_settlement_order_column, null, false), bindingComponent);
    }
    @NonNull
    public static SettlementOrderColumnBinding bind(@NonNull View view) {
        return SettlementOrderColumnBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SettlementOrderColumnBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose root tag differs from this row layout's tag throws rather than being bound.
        if (!"layout/item_settlement_order_column_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettlementOrderColumnBinding(bindingComponent, view);
    }
}
