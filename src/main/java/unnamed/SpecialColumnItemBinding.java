/*
 * Binds a special-column list item to a column info object and a reason string, filling tags, a
 * cover, the teacher's name and intro, a formatted resource count, a title and an optional reason
 * label. Each setter stores its variable, sets bit 1 (column) or bit 2 (reason) in mDirtyFlags
 * under the lock, reports the change and requests a rebind, and invalidateAll sets bit 4.
 * executeBindings snapshots and clears the bits and derives values only for the masks that fired,
 * 0x5 for column data and 0x6 for the reason. It then writes just the views those masks cover.
 * Static inflate and bind factories create the binding, and bind checks this layout's root tag.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.bribemex.wcsc.R;
import com.bribemex.wcsc.base.bean.SpecialColumnInfo;
import com.bribemex.wcsc.base.bean.TeacherInfo;

import java.util.List;

public class SpecialColumnItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The author container has an id but no binding expression, so it is collected by id into
        // slot 8 and its tag is left alone.
        SpecialColumnItemBinding.sViewsWithIds.put(R.id.ll_authorInfoContainer, 8);
    }

    @NonNull

    public final FlexboxLayout tagsLayout;
    @NonNull

    public final ImageView coverImage;
    @NonNull

    public final LinearLayout authorInfoContainer;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView reasonText;
    @NonNull

    public final TextView teacherNameText;
    @NonNull

    public final TextView countText;
    @NonNull

    public final TextView selfIntroText;
    @NonNull

    public final TextView titleText;

    @Nullable
    private SpecialColumnInfo specialColumnInfo;
    @Nullable
    private String reason;

    private long mDirtyFlags = -1L;

    public SpecialColumnItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots: 0 to 7 are tagged views whose tags are cleared below, and 8 is the id-only
        // author container.
        final Object[] bindings = SpecialColumnItemBinding.mapBindings(bindingComponent, root, 9, SpecialColumnItemBinding.sIncludes, SpecialColumnItemBinding.sViewsWithIds);
        this.tagsLayout = (FlexboxLayout) bindings[6];
        this.tagsLayout.setTag(null);
        this.coverImage = (ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.authorInfoContainer = (LinearLayout) bindings[8];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.reasonText = (TextView) bindings[7];
        this.reasonText.setTag(null);
        this.teacherNameText = (TextView) bindings[4];
        this.teacherNameText.setTag(null);
        this.countText = (TextView) bindings[3];
        this.countText.setTag(null);
        this.selfIntroText = (TextView) bindings[5];
        this.selfIntroText.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 satisfies both masks, 0x5 and 0x6, so the next pass rewrites every bound view.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 12 is the column and 11 the reason; each match returns at once, and any other id
        // returns false.
        if (12 == variableId) {
            this.setSpecialColumnInfo((SpecialColumnInfo) variable);
            return true;
        }
        if (11 == variableId) {
            this.setReason((String) variable);
            return true;
        }
        return false;
    }

    public void setSpecialColumnInfo(@Nullable SpecialColumnInfo specialColumnInfo) {
        this.specialColumnInfo = specialColumnInfo;
        synchronized (this) {
            // The column uses bit 1, which together with bit 4 forms mask 0x5 in executeBindings.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    public SpecialColumnInfo getSpecialColumnInfo() {
        return specialColumnInfo;
    }

    public void setReason(@Nullable String reason) {
        this.reason = reason;
        synchronized (this) {
            // Bit 2 together with bit 4 forms mask 0x6, so a reason change rebinds only the reason
            // label.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Nullable
    public String getReason() {
        return reason;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are read and cleared under the lock, so a setter racing with this pass sets
            // a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SpecialColumnInfo specialColumnInfo = this.specialColumnInfo;
        String reason = this.reason;
        String specialColumnInfoTeacherSelfIntro = null;
        List<String> specialColumnInfoTags = null;
        TeacherInfo specialColumnInfoTeacher = null;
        String specialColumnInfoCoverUrl = null;
        String specialColumnInfoTeacherName = null;
        String specialColumnInfoTitle = null;
        int specialColumnInfoResourceCount = 0;
        String resourceCountLabel = null;

        // Column values are derived only under mask 0x5; the count label is rebuilt each time from
        // the countText resources and formatted in the default locale, so a count of 3 is put into
        // the format's placeholder.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null column keeps every column value null and the count at 0, so the tags, cover,
            // teacher texts and title clear while the count label still shows its format filled
            // with 0.
            if (specialColumnInfo != null) {
                // read specialColumnInfo.resourceCount
                specialColumnInfoResourceCount = specialColumnInfo.getResourceCount();
                // read specialColumnInfo.tags
                specialColumnInfoTags = specialColumnInfo.getTags();
                // read specialColumnInfo.coverUrl
                specialColumnInfoCoverUrl = specialColumnInfo.getCoverUrl();
                // read specialColumnInfo.teacher
                specialColumnInfoTeacher = specialColumnInfo.getTeacher();
                // read specialColumnInfo.title
                specialColumnInfoTitle = specialColumnInfo.getTitle();
            }


            // read the count format string from countText's resources
            resourceCountLabel = countText.getResources().getString(R.string.item_resource_special_column_count_format_text);

            // format it with specialColumnInfo.resourceCount
            resourceCountLabel = String.format(resourceCountLabel, specialColumnInfoResourceCount);


            // A null teacher leaves the name and self intro null; the cover does not depend on the
            // teacher, because it comes from the column's own cover URL.
            if (specialColumnInfoTeacher != null) {
                // read specialColumnInfo.teacher.selfIntro
                specialColumnInfoTeacherSelfIntro = specialColumnInfoTeacher.getSelfIntro();
                // read specialColumnInfo.teacher.teacherName
                specialColumnInfoTeacherName = specialColumnInfoTeacher.getTeacherName();
            }
        }

        // 0 is the value of View.VISIBLE, and this default is applied only under mask 0x6, where
        // it is overwritten first.
        int reasonTextVisibility = 0;
        // Null or empty reason text gives GONE, and any other text gives VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {

            // read !TextUtils.isEmpty(reason)
            boolean hasReason = !TextUtils.isEmpty(reason);
            if ((dirtyFlags & 0x6L) != 0) {
                if (hasReason) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }


            // read !TextUtils.isEmpty(reason) ? View.VISIBLE : View.GONE
            reasonTextVisibility = hasReason ? View.VISIBLE : View.GONE;
        }
        // Column views are written only for mask 0x5, so a reason-only change leaves them as they
        // are.
        if ((dirtyFlags & 0x5L) != 0) {

            ContentBindingAdapters.bindContentTags(this.tagsLayout, specialColumnInfoTags);
            // Unlike the settlement row, the cover here is bound through bindLecturerImageUrl from
            // the column's cover URL, not the teacher's.
            ContentBindingAdapters.bindLecturerImageUrl(this.coverImage, specialColumnInfoCoverUrl);
            TextViewBindingAdapter.setText(this.teacherNameText, specialColumnInfoTeacherName);
            TextViewBindingAdapter.setText(this.countText, resourceCountLabel);
            TextViewBindingAdapter.setText(this.selfIntroText, specialColumnInfoTeacherSelfIntro);
            TextViewBindingAdapter.setText(this.titleText, specialColumnInfoTitle);
        }
        // The text and visibility are written together from the same snapshot of reason.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.reasonText, reason);
            this.reasonText.setVisibility(reasonTextVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, since 0 is passed to super, so change callbacks
        // are ignored.
        switch (localFieldId) {
            default:
                return false;
        }
    }
    @NonNull
    public static SpecialColumnItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return SpecialColumnItemBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SpecialColumnItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which builds the view and the binding for the given
        // parent.
        return DataBindingUtil.inflate(inflater, R.layout.item_resource_special_column, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SpecialColumnItemBinding inflate(@NonNull LayoutInflater inflater) {
        return SpecialColumnItemBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SpecialColumnItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, then routes through bind so the tag check still runs.
        return SpecialColumnItemBinding.bind(inflater.inflate(R.layout.item_resource_special_column, null, false), bindingComponent);
    }
    @NonNull
    public static SpecialColumnItemBinding bind(@NonNull View view) {
        return SpecialColumnItemBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SpecialColumnItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag found when the root was not inflated from this
        // layout.
        if (!"layout/item_resource_special_column_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SpecialColumnItemBinding(bindingComponent, view);
    }
}
