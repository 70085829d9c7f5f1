/*
 * Binds the title bar layout to a few variables and turns two booleans into view visibility.
 * Setters record which value changed as a bit in a shared dirty mask and ask for a rebind.
 * executeBindings later takes and clears that mask under the object's lock, then updates only the
 * views whose bits are set. Title and subtitle are stored but never applied to a view here. The
 * static inflate and bind methods create instances, and bind refuses any root view without the
 * expected layout tag.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribemex.wcsc.R;

public class TitleBarBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        // These views are found by id rather than by tag; each value is the view's slot in the
        // array that mapBindings returns, after the tagged slots 0 to 2.
        VIEWS_WITH_IDS.put(R.id.iv_leftIcon, 3);
        VIEWS_WITH_IDS.put(R.id.sub_container, 4);
        VIEWS_WITH_IDS.put(R.id.ll_rightBtnContainer, 5);
    }

    @NonNull
    public final FrameLayout rightFrame;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final LinearLayout llRightBtnContainer;
    @Nullable
    private String mTitleText;
    @NonNull
    private final RelativeLayout titleBar;
    @NonNull
    public final TextView tvTitle;
    @Nullable
    private String subtitle;
    @Nullable
    private boolean leftVisible;
    @Nullable
    private boolean rightHidden;


    /**
     * Bit mask of pending changes: 0x2 is leftVisible, 0x8 is rightHidden and 0x10 is a full
     * refresh; zero means nothing is left to apply.
     */
    private long dirtyFlags;



    public TitleBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        dirtyFlags = -1L;
        // The array has six slots. Slot 0 is the root, slots 1 and 2 are views found by binding
        // tags, and slots 3 to 5 come from VIEWS_WITH_IDS.
        Object[] bindings = mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS);
        this.rightFrame = (FrameLayout) bindings[1];
        this.rightFrame.setTag(null);
        this.leftIcon = (ImageView) bindings[3];
        this.llRightBtnContainer = (LinearLayout) bindings[5];
        this.titleBar = (RelativeLayout) bindings[0];
        this.titleBar.setTag(null);
        this.leftView = (View) bindings[2];
        this.leftView.setTag(null);
        this.tvTitle = (TextView) bindings[4];
        setRootTag(root);
        // Replaces the -1 set above with 0x10, so the first executeBindings applies both
        // visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 falls inside both masks, 0x12 and 0x18, that executeBindings tests, so both
            // views are refreshed.
            dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes a variable id to its setter and returns false for unknown ids. The Boolean casts
        // unbox, so a null value for id 6 or 5 throws NullPointerException.
        if (8 == variableId) {
            setSubtitle((String) variable);
        }
        else if (6 == variableId) {
            setLeftVisible((Boolean) variable);
        }
        else if (14 == variableId) {
            setTitle((String) variable);
        }
        else if (5 == variableId) {
            setRightHidden((Boolean) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }

    /**
     * Only stores the value: it sets no dirty bit, and executeBindings does not read it.
     */
    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;

    }

    @Nullable
    public String getSubtitle() {
        return subtitle;
    }

    public void setLeftVisible(boolean leftVisible) {
        this.leftVisible = leftVisible;
        synchronized (this) {
            // Bit 0x2 lies only in mask 0x12, so the next pass updates leftView alone.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public boolean getLeftVisible() {
        return leftVisible;
    }

    /**
     * Stores the title without marking anything dirty or touching tvTitle.
     */
    public void setTitle(@Nullable String title) {
        this.mTitleText = title;
    }

    @Nullable
    public String getTitle() {
        return mTitleText;
    }

    public void setRightHidden(boolean rightHidden) {
        this.rightHidden = rightHidden;
        synchronized (this) {
            // For example, setRightHidden(true) on a clean binding leaves the flags at 0x8. The
            // next pass sets rightFrame to GONE and skips leftView, because 0x8 & 0x12 is 0.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public boolean getRightHidden() {
        return rightHidden;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a setter running during this pass
        // marks fresh bits for the next pass instead of losing them.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        boolean lLeftVisible = leftVisible;
        int lLeftVisibleViewVISIBLEViewGONE = 0;
        boolean lRightHidden = rightHidden;
        int lRightHiddenViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x12) != 0) {

            if ((dirtyFlags & 0x12) != 0) {
                if (lLeftVisible) {
                    // These extra bits go only into the local copy and are not read later in this
                    // method.
                    dirtyFlags |= 0x100;
                } else {
                    dirtyFlags |= 0x80;
                }
            }
            lLeftVisibleViewVISIBLEViewGONE = lLeftVisible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x18) != 0) {
            if ((dirtyFlags & 0x18) != 0) {
                if (lRightHidden) {
                    dirtyFlags |= 0x40;
                } else {
                    dirtyFlags |= 0x20;
                }
            }
            // the right frame is hidden when rightHidden is set
            lRightHiddenViewGONEViewVISIBLE = lRightHidden ? View.GONE : View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x18) != 0) {
            this.rightFrame.setVisibility(lRightHiddenViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x12) != 0) {
            this.leftView.setVisibility(lLeftVisibleViewVISIBLEViewGONE);
        }
    }

    @NonNull
    private final View leftView;


    /**
     * Variants that take a parent go through DataBindingUtil. The variants without a parent
     * inflate a detached view and then call bind.
     */
    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.view_title_bar, root, attachToRoot, bindingComponent);
    }


    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_title_bar, null, false), bindingComponent);
    }


    @NonNull
    public static TitleBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static TitleBarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag for this layout. Any other view, including one with a null
        // tag, fails this check and throws.
        if (!"layout/view_title_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TitleBarBinding(bindingComponent, view);
    }
}
