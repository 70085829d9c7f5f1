/*
 * Binds a one-picture content card to two variables, a content item and a reason string, and
 * pushes their values into a tag row, one image, a title and a reason label. Each setter stores
 * its variable, sets its bit in mDirtyFlags under the object lock and requests a rebind.
 * executeBindings later snapshots and clears those bits and updates only the views whose inputs
 * changed. Bit 1 marks the content item, bit 2 the reason and bit 4 a full refresh from
 * invalidateAll, so mask 0x5 means the content changed or everything is stale, and 0x6 means the
 * same for the reason. Instances come from the static inflate and bind factories, and bind rejects
 * any view whose root tag does not name this layout.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.bribemex.wcsc.R;
import com.bribemex.wcsc.base.bean.ContentInfo;
import com.bribemex.wcsc.base.bean.ContentIntroInfo;

import java.util.List;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ContentOnePictureItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull

    public final FlexboxLayout tagsLayout;
    @NonNull

    public final ImageView ivPic;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView reasonText;
    @NonNull

    public final TextView titleText;

    @Nullable
    private ContentInfo contentInfo;
    @Nullable
    private String reason;

    /**
     * Starts with every bit set; the constructor's call to invalidateAll then narrows it to the
     * full-refresh bit 4.
     */
    private long mDirtyFlags = -1L;

    public ContentOnePictureItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects the layout's five tagged views into slots 0 to 4; with no includes and no
        // id-only views, each slot is found by its binding tag.
        final Object[] bindings = ContentOnePictureItemBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.tagsLayout = (FlexboxLayout) bindings[3];
        // Each binding tag is cleared once its view is captured, and setRootTag then attaches this
        // binding to the root view.
        this.tagsLayout.setTag(null);
        this.ivPic = (ImageView) bindings[1];
        this.ivPic.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.reasonText = (TextView) bindings[4];
        this.reasonText.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.setRootTag(root);
        // Marks everything stale so the first executeBindings fills all views even if no variable
        // is ever set.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs the bits: bit 4 alone satisfies both the 0x5 and 0x6 masks,
            // so every view is rebound on the next pass.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true while any change bit is unserved; executeBindings resets the field to 0,
            // which makes this false again.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the content item and 11 the reason; any other id is ignored and reported as
        // false so the caller knows it was not applied. A value of the wrong type throws
        // ClassCastException at the cast.
        if (1 == variableId) {
            this.setContentInfo((ContentInfo) variable);
        } else if (11 == variableId) {
            this.setReason((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setContentInfo(@Nullable ContentInfo content) {
        // The field is written before the bit is set, so a pass that sees the bit also sees the
        // new value; notifyPropertyChanged then uses the same id, 1, that setVariable accepts.
        this.contentInfo = content;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public ContentInfo getContentInfo() {
        return contentInfo;
    }

    public void setReason(@Nullable String reason) {
        this.reason = reason;
        synchronized (this) {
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
            // Reading and zeroing the bits in one locked step means a setter running during this
            // pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContentInfo contentInfo = this.contentInfo;
        String reason = this.reason;
        int reasonTextVisibility = View.VISIBLE;
        String contentInfoIntroTitle = null;
        String contentInfoImagesGet0 = null;
        List<String> contentInfoTags = null;
        List<String> contentInfoImages = null;
        ContentIntroInfo contentInfoIntro = null;

        if ((dirtyFlags & 0x5L) != 0) {
            // A null content item leaves images, tags and intro null, so the adapters below
            // receive nulls and clear the tag row, the picture and the title.
            if (contentInfo != null) {
                // read contentInfo.images
                contentInfoImages = contentInfo.getImages();
                // read contentInfo.tags
                contentInfoTags = contentInfo.getTags();
                // read contentInfo.intro
                contentInfoIntro = contentInfo.getIntro();
            }


            // Only the first image is shown; the inherited getFromList returns null when the list
            // has no index 0, so an empty list binds no picture URL.
            if (contentInfoImages != null) {
                // read contentInfo.images.get(0)
                contentInfoImagesGet0 = getFromList(contentInfoImages, 0);
            }


            if (contentInfoIntro != null) {
                // read contentInfo.intro.title
                contentInfoIntroTitle = contentInfoIntro.getTitle();
            }
        }

        // TextUtils.isEmpty treats null and "" alike, so either value hides the label with GONE,
        // while any non-empty text, such as "new", shows it with VISIBLE.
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
        // View updates use the same masks as the reads above, so a reason-only change (bit 2)
        // leaves the tags, picture and title untouched.
        if ((dirtyFlags & 0x5L) != 0) {

            ContentBindingAdapters.bindContentTags(this.tagsLayout, contentInfoTags);
            ContentBindingAdapters.bindContentImageUrl(this.ivPic, contentInfoImagesGet0);
            TextViewBindingAdapter.setText(this.titleText, contentInfoIntroTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The text and visibility of the label run under the same mask, so they always change
            // together from one snapshot of reason.
            TextViewBindingAdapter.setText(this.reasonText, reason);
            this.reasonText.setVisibility(reasonTextVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, because the constructor passes 0 to super, so a change
        // notification never marks anything dirty.
        switch (localFieldId) {
            default:
                return false;
        }
    }
    @NonNull
    public static ContentOnePictureItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ContentOnePictureItemBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContentOnePictureItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate builds the view and the binding together and honours root and
        // attachToRoot.
        return DataBindingUtil.inflate(inflater, R.layout.item_resource_content_one_picture, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ContentOnePictureItemBinding inflate(@NonNull LayoutInflater inflater) {
        return ContentOnePictureItemBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContentOnePictureItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the layout tag
        // check still applies.
        return ContentOnePictureItemBinding.bind(inflater.inflate(R.layout.item_resource_content_one_picture, null, false), bindingComponent);
    }
    @NonNull
    public static ContentOnePictureItemBinding bind(@NonNull View view) {
        return ContentOnePictureItemBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContentOnePictureItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag for this layout must match exactly; a view from another layout, or one with
        // no tag, throws instead of binding the wrong views.
        if (!"layout/item_resource_content_one_picture_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentOnePictureItemBinding(bindingComponent, view);
    }
}
