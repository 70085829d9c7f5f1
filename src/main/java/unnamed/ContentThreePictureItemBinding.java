/*
 * Binds a three-picture content card to a content item and a reason string and fills a tag row, a
 * title, three images and a reason label. Change tracking works as on the one-picture card: the
 * setters set bit 1 (content) or bit 2 (reason) in mDirtyFlags under the lock and request a
 * rebind, and invalidateAll sets bit 4. executeBindings snapshots and clears the bits and
 * refreshes only the views whose mask, 0x5 or 0x6, is hit. Images are taken by position from the
 * content's image list. Static inflate and bind factories create instances, and bind insists on
 * this layout's root tag.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ContentThreePictureItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The picture container has an id but no binding expression, so it is located by id into
        // slot 7 rather than by a binding tag.
        ContentThreePictureItemBinding.sViewsWithIds.put(R.id.ll_picContainer, 7);
    }

    @NonNull

    public final FlexboxLayout tagsLayout;
    @NonNull

    public final ImageView picture1Image;
    @NonNull

    public final ImageView picture2Image;
    @NonNull

    public final ImageView picture3Image;
    @NonNull

    public final LinearLayout llPicContainer;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView reasonText;
    @NonNull

    public final TextView titleText;

    @Nullable
    private ContentInfo contentInfo;
    @Nullable
    private String reason;

    private long mDirtyFlags = -1L;

    public ContentThreePictureItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: 0 to 6 hold the tagged views and 7 holds the id-only container registered
        // in the static block.
        final Object[] bindings = ContentThreePictureItemBinding.mapBindings(bindingComponent, root, 8, ContentThreePictureItemBinding.sIncludes, ContentThreePictureItemBinding.sViewsWithIds);
        this.tagsLayout = (FlexboxLayout) bindings[5];
        this.tagsLayout.setTag(null);
        this.picture1Image = (ImageView) bindings[2];
        this.picture1Image.setTag(null);
        this.picture2Image = (ImageView) bindings[3];
        this.picture2Image.setTag(null);
        this.picture3Image = (ImageView) bindings[4];
        this.picture3Image.setTag(null);
        // There is no setTag(null) here because this view was found by id and carries no binding
        // tag to clear.
        this.llPicContainer = (LinearLayout) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.reasonText = (TextView) bindings[6];
        this.reasonText.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone satisfies both the content mask (0x5) and the reason mask (0x6), which
            // forces a full refresh.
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
        boolean variableSet = true;
        // Ids 1 and 11 must match the ids the two setters pass to notifyPropertyChanged; an
        // unknown id returns false and changes nothing.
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
        // The value is stored before bit 1 is set under the lock, so the next pass reads this
        // item; the rebind is only requested, so the views update later, not inside this call.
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
        // The bits are read and zeroed together under the lock, so any setter that runs after this
        // point schedules its own pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContentInfo contentInfo = this.contentInfo;
        String reason = this.reason;
        int reasonTextVisibility = View.VISIBLE;
        String contentInfoIntroTitle = null;
        String contentInfoImagesGet1 = null;
        List<String> contentInfoTags = null;
        String contentInfoImagesGet2 = null;
        String contentInfoImagesGet0 = null;
        List<String> contentInfoImages = null;
        ContentIntroInfo contentInfoIntro = null;

        if ((dirtyFlags & 0x5L) != 0) {
            // When the content item is null every derived value stays null, and all content views
            // are cleared on this pass.
            if (contentInfo != null) {
                // read contentInfo.images
                contentInfoImages = contentInfo.getImages();
                // read contentInfo.tags
                contentInfoTags = contentInfo.getTags();
                // read contentInfo.intro
                contentInfoIntro = contentInfo.getIntro();
            }


            // Images map by position: index 0 goes to the first picture, 1 to the second and 2 to
            // the third. getFromList yields null for a missing index, so a list of two images
            // binds null to the third picture, and images past index 2 are never shown.
            if (contentInfoImages != null) {
                // read contentInfo.images.get(1)
                contentInfoImagesGet1 = getFromList(contentInfoImages, 1);
                // read contentInfo.images.get(2)
                contentInfoImagesGet2 = getFromList(contentInfoImages, 2);
                // read contentInfo.images.get(0)
                contentInfoImagesGet0 = getFromList(contentInfoImages, 0);
            }


            if (contentInfoIntro != null) {
                // read contentInfo.intro.title
                contentInfoIntroTitle = contentInfoIntro.getTitle();
            }
        }

        // Visibility follows TextUtils.isEmpty: null or empty text gives GONE, so the label takes
        // no space, and any other text gives VISIBLE.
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
        // Only a content change or a full refresh (mask 0x5) touches these five views; a
        // reason-only change skips them.
        if ((dirtyFlags & 0x5L) != 0) {

            ContentBindingAdapters.bindContentTags(this.tagsLayout, contentInfoTags);
            // The picture order must match the index reads above, so picture1Image receives index
            // 0, not 1.
            ContentBindingAdapters.bindContentImageUrl(this.picture1Image, contentInfoImagesGet0);
            ContentBindingAdapters.bindContentImageUrl(this.picture2Image, contentInfoImagesGet1);
            ContentBindingAdapters.bindContentImageUrl(this.picture3Image, contentInfoImagesGet2);
            TextViewBindingAdapter.setText(this.titleText, contentInfoIntroTitle);
        }
        // The reason text and its visibility are written together from the same snapshot of
        // reason.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.reasonText, reason);
            this.reasonText.setVisibility(reasonTextVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, every field change is ignored and false is
        // returned.
        switch (localFieldId) {
            default:
                return false;
        }
    }
    @NonNull
    public static ContentThreePictureItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ContentThreePictureItemBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContentThreePictureItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout and create the binding for the given parent and
        // attach flag.
        return DataBindingUtil.inflate(inflater, R.layout.item_resource_content_three_picture, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ContentThreePictureItemBinding inflate(@NonNull LayoutInflater inflater) {
        return ContentThreePictureItemBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContentThreePictureItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then routes through bind so the root tag is still checked.
        return ContentThreePictureItemBinding.bind(inflater.inflate(R.layout.item_resource_content_three_picture, null, false), bindingComponent);
    }
    @NonNull
    public static ContentThreePictureItemBinding bind(@NonNull View view) {
        return ContentThreePictureItemBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContentThreePictureItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose root tag is not exactly this layout's tag is refused with a
        // RuntimeException that shows the tag found.
        if (!"layout/item_resource_content_three_picture_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentThreePictureItemBinding(bindingComponent, view);
    }
}
