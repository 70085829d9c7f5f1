// Stand-in for the data binding runtime (android.databinding, not served with setLifecycleOwner):
// the base of the binding classes. It maps a layout's views by their tags (`layout/<name>_<n>` on
// the root, `binding_<n>` on bound views) or ids, binds included layouts, keeps the binding on its
// root view, and runs the subclass's executeBindings() on the main thread after a change.
package android.databinding;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ViewDataBinding extends BaseObservable {
    /** View tag key under which a root view keeps its binding (package 0x7f, type 0xff: no aapt id). */
    static final int BINDING_TAG_KEY = 0x7fff0b1d;

    private static final String LAYOUT_TAG_PREFIX = "layout/";
    private static final String BINDING_TAG_PREFIX = "binding_";

    private final DataBindingComponent bindingComponent;
    private final View root;
    private final Observable.OnPropertyChangedCallback[] localFieldCallbacks;
    private final Observable[] localFieldSources;
    private ViewDataBinding containingBinding;
    private LifecycleOwner lifecycleOwner;
    private GenericLifecycleObserver lifecycleObserver;
    private boolean pendingRebind;
    private boolean executing;

    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                pendingRebind = false;
            }
            if (isStarted()) {
                executePendingBindings();
            }
        }
    };

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.bindingComponent = bindingComponent;
        this.root = root;
        this.localFieldCallbacks = new Observable.OnPropertyChangedCallback[localFieldCount];
        this.localFieldSources = new Observable[localFieldCount];
    }

    /** Marks every expression dirty and schedules a rebind. */
    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    /** Sets the variable with the given BR id; false when this layout has no such variable. */
    public abstract boolean setVariable(int variableId, @Nullable Object value);

    /** Called when an observed local field reports a change; true means a rebind is needed. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Writes the dirty expressions to the views. */
    protected abstract void executeBindings();

    @NonNull
    public View getRoot() {
        return root;
    }

    DataBindingComponent getBindingComponent() {
        return bindingComponent;
    }

    /**
     * Ties the bindings to a lifecycle: while the owner is not started, changes wait, and they
     * are written when it starts.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        if (lifecycleOwner == owner) {
            return;
        }
        if (lifecycleOwner != null && lifecycleObserver != null) {
            lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
        }
        lifecycleOwner = owner;
        if (owner != null) {
            if (lifecycleObserver == null) {
                lifecycleObserver = new GenericLifecycleObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_START) {
                            executePendingBindings();
                        }
                    }
                };
            }
            owner.getLifecycle().addObserver(lifecycleObserver);
        }
    }

    /**
     * Schedules executePendingBindings() on the main thread; an included binding asks the
     * binding that contains it.
     */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        if (!isStarted()) {
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        new Handler(Looper.getMainLooper()).post(rebindRunnable);
    }

    /**
     * False while a lifecycle owner is set (here or on the containing binding) and not started:
     * changes then wait for ON_START.
     */
    private boolean isStarted() {
        if (containingBinding != null && !containingBinding.isStarted()) {
            return false;
        }
        LifecycleOwner owner = lifecycleOwner;
        return owner == null || owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /** Writes pending changes to the views now (on the main thread). */
    public void executePendingBindings() {
        if (containingBinding == null) {
            executeBindingsInternal();
        } else {
            containingBinding.executePendingBindings();
        }
    }

    private void executeBindingsInternal() {
        if (executing) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    /** Runs an included binding's pending work as part of this binding's pass. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    /**
     * Makes an included layout's binding part of this one: its rebinds run through this binding,
     * and its property changes reach onFieldChange under the next free local field id.
     */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included == null) {
            return;
        }
        included.containingBinding = this;
        for (int i = 0; i < localFieldSources.length; i++) {
            if (localFieldSources[i] == included) {
                return;
            }
        }
        for (int i = 0; i < localFieldSources.length; i++) {
            if (localFieldSources[i] == null) {
                registerLocalField(i, included);
                return;
            }
        }
    }

    private void registerLocalField(final int localFieldId, Observable source) {
        Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int fieldId) {
                if (onFieldChange(localFieldId, sender, fieldId)) {
                    requestRebind();
                }
            }
        };
        localFieldSources[localFieldId] = source;
        localFieldCallbacks[localFieldId] = callback;
        source.addOnPropertyChangedCallback(callback);
    }

    /** Keeps this binding on its root view, where DataBindingUtil.getBinding finds it. */
    protected void setRootTag(View view) {
        view.setTag(BINDING_TAG_KEY, this);
    }

    static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        Object binding = view.getTag(BINDING_TAG_KEY);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    /** The element at index, or null when the list is null or too short. */
    protected static <T> T getFromList(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /**
     * Collects a layout's views into an array of numBindings slots: the root at the index its
     * `layout/<name>_<n>` tag ends with, each view tagged `binding_<n>` at n, untagged views whose
     * id is in viewsWithIds at the mapped index, and each included layout (root tagged
     * `layout/<name>_<n>`) as its own binding, at the index includes gives for the nearest mapped
     * view around it.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true, -1);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot, int parentIndex) {
        Object tagObject = view.getTag();
        String tag = tagObject instanceof String ? (String) tagObject : null;
        int index = -1;
        boolean descend = true;
        if (tag != null && tag.startsWith(LAYOUT_TAG_PREFIX)) {
            if (isRoot) {
                index = parseIndex(tag.substring(tag.lastIndexOf('_') + 1), 0);
            } else {
                // Root of an included layout: its views belong to its own binding.
                descend = false;
                if (bindInclude(bindingComponent, view, tag, bindings, includes, parentIndex)) {
                    return;
                }
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            index = parseIndex(tag.substring(BINDING_TAG_PREFIX.length()), -1);
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (descend && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childParentIndex = index >= 0 ? index : parentIndex;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(bindingComponent, group.getChildAt(i), bindings, includes, viewsWithIds, false,
                        childParentIndex);
            }
        }
    }

    private static boolean bindInclude(DataBindingComponent bindingComponent, View view, String tag,
            Object[] bindings, IncludedLayouts includes, int parentIndex) {
        if (includes == null || parentIndex < 0 || parentIndex >= includes.layouts.length
                || includes.layouts[parentIndex] == null) {
            return false;
        }
        int end = tag.lastIndexOf('_');
        String layoutName = tag.substring(LAYOUT_TAG_PREFIX.length(), end > LAYOUT_TAG_PREFIX.length() ? end : tag.length());
        String[] names = includes.layouts[parentIndex];
        for (int j = 0; j < names.length; j++) {
            int index = includes.indexes[parentIndex][j];
            if (layoutName.equals(names[j]) && index >= 0 && index < bindings.length && bindings[index] == null) {
                ViewDataBinding included = getBinding(view);
                if (included == null) {
                    included = DataBindingUtil.bind(bindingComponent, view, includes.layoutIds[parentIndex][j]);
                }
                bindings[index] = included;
                return true;
            }
        }
        return false;
    }

    private static int parseIndex(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Which layouts are included under which mapped view: for the view at binding index i, the
     * included layouts' names, the binding indexes their bindings take, and their layout ids.
     */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
