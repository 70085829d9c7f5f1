/*
 * Binds one settlement-order course row. It maps the row's views, takes a ContentInfo, and on
 * rebind shows the intro title and a cover image. The cover is the content's first image or, when
 * there is no image list, the intro's cover URL. It also owns an included order-number binding,
 * which it invalidates, links to the lifecycle owner and executes along with itself, so both
 * halves of the row refresh together. The setter and invalidateAll record changes as bits in
 * mDirtyFlags under a lock. executeBindings then takes and clears those bits in one step before it
 * decides which values to read and which views to write.
 */
package unnamed;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribemex.wcsc.R;
import com.bribemex.wcsc.base.bean.ContentInfo;
import com.bribemex.wcsc.base.bean.ContentIntroInfo;

import java.util.List;

public class ItemSettlementOrderCourseBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Declares one included layout: binding slot 3 is filled by a layout_settlement_order_num
        // binding placed under the root view at index 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"layout_settlement_order_num"},
                new int[]{3}, new int[]{R.layout.layout_settlement_order_num});
        // Views listed here are located by resource id rather than by a binding tag; tv_price
        // lands in slot 4 and is never written by executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_price, 4);
    }

    @NonNull
    public final ImageView cover;
    @Nullable
    public final LayoutSettlementOrderNumBinding settlementOrderNum;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView title;
    @Nullable
    private ContentInfo mContentInfo;
    /**
     * Bit 0x1 marks a change reported by the included binding, 0x2 a new ContentInfo and 0x4 a
     * full invalidation. executeBindings adds 0x8 or 0x10 for images absent or present, and 0x20
     * or 0x40 for intro absent or present.
     */
    private long mDirtyFlags = -1L;

    public ItemSettlementOrderCourseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; field 0 is the included order-number
        // binding, which is matched in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.settlementOrderNum = (LayoutSettlementOrderNumBinding) bindings[3];
        // Registering the child as contained lets its changes arrive in onFieldChange as local
        // field 0 and ties it to this binding's rebind cycle.
        setContainedBinding(this.settlementOrderNum);
        this.cover = (ImageView) bindings[1];
        // Clears the binding tag that located this view; price was found by id, so it has no such
        // tag to clear.
        this.cover.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.price = (TextView) bindings[4];
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        setRootTag(root);
        // Must stay last, because invalidateAll also calls into settlementOrderNum, which has to
        // be assigned by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment rather than an OR: it replaces any earlier bits, since
            // 0x4 on its own already forces every dependent value to be re-read.
            mDirtyFlags = 0x4L;
        }
        settlementOrderNum.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending work for this row too.
        if (settlementOrderNum.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Variable id 1 is the only id this layout accepts; any other id stores nothing and
        // returns false.
        if (1 == variableId) {
            setContentInfo((ContentInfo) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setContentInfo(@Nullable ContentInfo contentInfo) {
        this.mContentInfo = contentInfo;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Fires property id 1, the same id setVariable routes here, before scheduling the rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public ContentInfo getContentInfo() {
        return mContentInfo;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        settlementOrderNum.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSettlementOrderNum((LayoutSettlementOrderNumBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSettlementOrderNum(LayoutSettlementOrderNumBinding settlementOrderNum, int fieldId) {
        // Only field id 0 sets bit 0x1 and is reported as handled; any other field id from the
        // child returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under one lock means a setter racing with this pass either lands in
        // it or leaves its bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List<String> contentInfoImages = null;
        ContentIntroInfo contentInfoIntro = null;
        ContentInfo contentInfo = mContentInfo;
        String introTitle = null;
        String introCoverUrl = null;
        boolean hasImages = false;
        String contentInfoImages0 = null;
        boolean hasIntro = false;
        String imageUrl = null;

        // Mask 0x6 means a new ContentInfo or a full invalidation; a bare 0x1 from the included
        // layout skips every read here and only reaches executeBindingsOn.
        if ((dirtyFlags & 0x6L) != 0) {
            if (contentInfo != null) {
                // read contentInfo.images
                contentInfoImages = contentInfo.getImages();
                // read contentInfo.intro
                contentInfoIntro = contentInfo.getIntro();
            }

            // A null ContentInfo leaves the image list null, so hasImages is false and the intro
            // path is tried instead.
            hasImages = (contentInfoImages) != (null);
            if ((dirtyFlags & 0x6L) != 0) {
                if (hasImages) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // read contentInfo.intro.title
            if (contentInfoIntro != null) {
                introTitle = contentInfoIntro.getTitle();
            }
        }

        if ((dirtyFlags & 0x8L) != 0) {
            // read contentInfo.intro
            if (contentInfo != null) {
                // The intro is fetched again here so the fallback branch does not depend on the
                // read made inside the 0x6 block.
                contentInfoIntro = contentInfo.getIntro();
            }

            hasIntro = (contentInfoIntro) != (null);
            if ((dirtyFlags & 0x8L) != 0) {
                if (hasIntro) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        }
        // read contentInfo.images[0]
        if (((dirtyFlags & 0x10L) != 0)) {
            if (contentInfoImages != null) {
                // getFromList returns null for an empty list, so a non-null but empty image list
                // yields a null URL instead of falling back to the intro cover.
                contentInfoImages0 = getFromList(contentInfoImages, 0);
            }
        }

        if ((dirtyFlags & 0x40L) != 0) {
            // read contentInfo.intro.coverUrl
            if (contentInfoIntro != null) {
                introCoverUrl = contentInfoIntro.getCoverUrl();
            }
        }

        // Example: a ContentInfo with no image list and an intro with a cover URL sets 0x2, then
        // 0x8 (no images), then 0x40 (intro present), so the cover shows the intro's URL; with
        // images ["a","b"] it shows "a". A null ContentInfo passes null for both image and title.
        if ((dirtyFlags & 0x6L) != 0) {
            // first image if there are images, else the intro's cover
            if (hasImages) {
                imageUrl = contentInfoImages0;
            } else if ((dirtyFlags & 0x8L) != 0 && hasIntro) {
                imageUrl = introCoverUrl;
            }

            ContentBindingAdapters.bindPurchasedCourseImageUrl(this.cover, imageUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, introTitle);
        }
        // Runs the included binding's pending work after this row's own views have been written.
        executeBindingsOn(settlementOrderNum);
    }

    @NonNull
    public static ItemSettlementOrderCourseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSettlementOrderCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the result is not attached; bind then checks the root's
        // layout tag.
        return bind(inflater.inflate(R.layout.item_settlement_order_course, null, false), bindingComponent);
    }

    @NonNull
    public static ItemSettlementOrderCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSettlementOrderCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_settlement_order_course, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemSettlementOrderCourseBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSettlementOrderCourseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag names this layout at configuration index 0; a view inflated from any other
        // layout fails here with a RuntimeException.
        if (!"layout/item_settlement_order_course_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSettlementOrderCourseBinding(bindingComponent, view);
    }
}
