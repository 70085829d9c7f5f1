/*
 * Binds the home screen's audio recommendation card from one MainRecommandInfo. On rebind it reads
 * the title, cover URL, audio duration and teacher details and writes them into the card's text
 * and image views. It hides a separator-like view when there is no teacher. Each value is guarded
 * by its own dirty bit, which is chosen by whether the info, its audio and its teacher are
 * present. Absent parts are written as null, so stale text from a previous item is cleared. The
 * setter and invalidateAll mark changes in mDirtyFlags under a lock, and executeBindings consumes
 * them in one pass.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.syvonia.component.common.widget.DrawableTextView;

import com.bribemex.wcsc.R;
import com.bribemex.wcsc.base.bean.MainRecommandInfo;
import com.bribemex.wcsc.base.bean.MediaInfo;
import com.bribemex.wcsc.base.bean.TeacherInfo;

public class LayoutHomeAudioContentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_authorInfoContainer, 7);
        sViewsWithIds.put(R.id.tv_playBtn, 8);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final View view;
    @NonNull
    public final ImageView cover;
    @NonNull
    public final LinearLayout authorInfoContainer;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView duration;
    @Nullable
    private MainRecommandInfo mainRecommandInfo;
    @NonNull
    public final TextView playButton;
    @NonNull
    public final DrawableTextView playBtn;
    @NonNull
    public final TextView title;
    /**
     * Bit 0x1 means a new MainRecommandInfo and 0x2 a full invalidation. executeBindings derives
     * 0x100/0x200 and 0x1000/0x2000 for info absent or present (title, cover), 0x40/0x80 for
     * audio, and 0x4/0x8, 0x10/0x20 and 0x400/0x800 for teacher absent or present.
     */
    private long mDirtyFlags = -1L;

    public LayoutHomeAudioContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, which is why onFieldChange never has anything to match.
        super(bindingComponent, root, 0);
        final Object[] bindings =
                mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.cover = (ImageView) bindings[2];
        this.cover.setTag(null);
        this.authorInfoContainer = (LinearLayout) bindings[7];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.view = (View) bindings[4];
        // Clears the binding tag used to find this view; authorInfoContainer and playBtn are
        // matched by id, so they have no such tag to clear.
        this.view.setTag(null);
        this.playButton = (TextView) bindings[3];
        this.playButton.setTag(null);
        this.description = (TextView) bindings[5];
        this.description.setTag(null);
        this.playBtn = (DrawableTextView) bindings[8];
        this.duration = (TextView) bindings[6];
        this.duration.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags: bit 0x2 alone makes every 0x3-guarded read and
            // write run.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Variable id 9 is the only id accepted; for any other id nothing is stored and false is
        // returned.
        if (9 == variableId) {
            setMainRecommandInfo((MainRecommandInfo) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMainRecommandInfo(@Nullable MainRecommandInfo mainRecommandInfo) {
        this.mainRecommandInfo = mainRecommandInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public MainRecommandInfo getMainRecommandInfo() {
        return mainRecommandInfo;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock keeps a concurrent setMainRecommandInfo from being
        // lost: its bit is either consumed now or left for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainRecommandInfo mainRecommandInfo = this.mainRecommandInfo;
        MediaInfo mainRecommandInfoAudio = null;
        TeacherInfo mainRecommandInfoTeacher = null;
        boolean hasMainRecommandInfo = false;
        boolean hasAudio = false;
        boolean hasTeacher = false;
        int teacherVisibility = View.VISIBLE;
        String mainRecommandInfoAudioDuration = null;
        String mainRecommandInfoCoverUrl = null;
        String mainRecommandInfoTitle = null;
        String teacherInfoTeacherName = null;
        String teacherInfoSelfIntro = null;
        String coverUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (mainRecommandInfo != null) {
                // read mainRecommandInfo.audio
                mainRecommandInfoAudio = mainRecommandInfo.getAudio();
                // read mainRecommandInfo.teacher
                mainRecommandInfoTeacher = mainRecommandInfo.getTeacher();
            }

            // Presence checks are taken once here and then drive both the extra bits and the
            // null-clearing block further down.
            hasMainRecommandInfo = (mainRecommandInfo) != (null);
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasMainRecommandInfo) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x1000L;
                }
            }

            // read mainRecommandInfo.audio != null
            hasAudio = (mainRecommandInfoAudio) != (null);
            // read mainRecommandInfo.teacher != null
            hasTeacher = (mainRecommandInfoTeacher) != (null);
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasAudio) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasTeacher) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x400L;
                }
            }
            // read mainRecommandInfo.teacher != null ? View.VISIBLE : View.GONE
            teacherVisibility = ((hasTeacher) ? (View.VISIBLE) : (View.GONE));
        }
        // read mainRecommandInfo.audio.duration
        if (((dirtyFlags & 0x80L) != 0)) {
            // Example: audio present with a null duration passes 0L to TimeUtil.mediaTimeFormat;
            // with no audio at all, bit 0x80 is unset, the call is skipped and the duration text
            // ends up null.
            mainRecommandInfoAudioDuration = TimeUtil.mediaTimeFormat(mainRecommandInfoAudio != null && mainRecommandInfoAudio.getDuration() != null ? mainRecommandInfoAudio.getDuration() : 0L);
        }
        // read mainRecommandInfo.coverUrl
        if (((dirtyFlags & 0x2000L) != 0)) {
            if (mainRecommandInfo != null) {
                mainRecommandInfoCoverUrl = mainRecommandInfo.getCoverUrl();
            }
        }
        // read mainRecommandInfo.title
        if (((dirtyFlags & 0x200L) != 0)) {
            if (mainRecommandInfo != null) {
                mainRecommandInfoTitle = mainRecommandInfo.getTitle();
            }
        }
        // read teacherInfo.teacherName
        if (((dirtyFlags & 0x20L) != 0)) {
            if (mainRecommandInfoTeacher != null) {
                teacherInfoTeacherName = mainRecommandInfoTeacher.getTeacherName();
            }
        }
        // read teacherInfo.selfIntro
        if (((dirtyFlags & 0x8L) != 0)) {
            if (mainRecommandInfoTeacher != null) {
                teacherInfoSelfIntro = mainRecommandInfoTeacher.getSelfIntro();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Forces the text of absent parts to null so a reused card never keeps the previous
            // item's teacher, duration or title.
            if (!hasTeacher) {
                teacherInfoSelfIntro = null;
                teacherInfoTeacherName = null;
            }
            if (!hasAudio) {
                mainRecommandInfoAudioDuration = null;
            }
            if (!hasMainRecommandInfo) {
                mainRecommandInfoTitle = null;
            }
            // Cover URL is null when there is no info; for example, a null MainRecommandInfo gives
            // cover null, teacher view GONE and all four texts null.
            coverUrl = hasMainRecommandInfo ? mainRecommandInfoCoverUrl : null;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // All views are written together whenever 0x1 or 0x2 was set; no view is updated on
            // its own.
            ContentBindingAdapters.bindContentImageUrl(this.cover, coverUrl);
            this.view.setVisibility(teacherVisibility);
            // The teacher's name goes into playButton and the self-introduction into description.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.playButton, teacherInfoTeacherName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.description, teacherInfoSelfIntro);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.duration, mainRecommandInfoAudioDuration);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, mainRecommandInfoTitle);
        }
    }

    @NonNull
    public static LayoutHomeAudioContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutHomeAudioContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach; bind then verifies the root's layout tag.
        return bind(inflater.inflate(R.layout.layout_home_audio_content, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutHomeAudioContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutHomeAudioContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_home_audio_content, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutHomeAudioContentBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutHomeAudioContentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose root tag is not this layout's index-0 tag is rejected with a
        // RuntimeException.
        if (!"layout/layout_home_audio_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutHomeAudioContentBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every field change is reported as unhandled.
        return false;
    }
}
