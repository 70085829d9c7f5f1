// Stand-in for the data binding runtime (android.databinding, not served with setLifecycleOwner):
// inflates a layout and binds it with its binding class. Generated data binding finds that class
// through a generated layout map; the app's binding classes are written by hand, so the map is the
// explicit table below, from the root's tag `layout/<name>_0` to the class whose static
// bind(View, DataBindingComponent) checks that tag.
package android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DataBindingUtil {
    private static final Map<String, String> BINDING_CLASSES = new HashMap<>();

    static {
        register("item_resource_content_one_picture", "unnamed.ContentOnePictureItemBinding");
        register("item_resource_content_three_picture", "unnamed.ContentThreePictureItemBinding");
        register("header_home", "unnamed.HomeHeaderBinding");
        register("item_map_navigation", "unnamed.ItemMapNavigationBinding");
        register("item_route_navigation", "unnamed.ItemRouteNavigationBinding");
        register("item_settlement_order_course", "unnamed.ItemSettlementOrderCourseBinding");
        register("layout_home_audio_content", "unnamed.LayoutHomeAudioContentBinding");
        register("layout_settlement_order_num", "unnamed.LayoutSettlementOrderNumBinding");
        register("item_purchased_column", "unnamed.PurchasedColumnBinding");
        register("item_purchased_course", "unnamed.PurchasedCourseBinding");
        register("item_purchased_other", "unnamed.PurchasedOtherBinding");
        register("view_search", "unnamed.SearchViewBinding");
        register("item_settlement_order_column", "unnamed.SettlementOrderColumnBinding");
        register("item_resource_special_column", "unnamed.SpecialColumnItemBinding");
        register("view_title_bar", "unnamed.TitleBarBinding");
        register("view_syvonia_refresh_recyclerview", "unnamed.ViewSyvoniaRefreshRecyclerviewBinding");
    }

    private DataBindingUtil() {
    }

    private static void register(String layoutName, String bindingClass) {
        BINDING_CLASSES.put("layout/" + layoutName + "_0", bindingClass);
    }

    /**
     * The app sets no default component: its bindings use no binding adapters of their own.
     */
    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, null);
    }

    /**
     * Inflates layoutId (into parent when attachToParent) and returns the binding of its root.
     */
    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        boolean attached = parent != null && attachToParent;
        int before = attached ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attached) {
            int added = parent.getChildCount() - before;
            if (added != 1) {
                throw new IllegalArgumentException("Layout " + layoutId + " added " + added
                        + " views to its parent; a binding layout has one root");
            }
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(bindingComponent, view, layoutId);
    }

    public static <T extends ViewDataBinding> T bind(@NonNull View root) {
        return bind(root, null);
    }

    /** The binding already kept on root, or a new one from the class its layout tag names. */
    public static <T extends ViewDataBinding> T bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        return bind(bindingComponent, root, 0);
    }

    /** The binding kept on a bound layout's root view, or null. */
    @SuppressWarnings("unchecked")
    @Nullable
    public static <T extends ViewDataBinding> T getBinding(@NonNull View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        Object tag = root.getTag();
        String className = tag instanceof String ? BINDING_CLASSES.get(tag) : null;
        if (className == null) {
            throw new IllegalArgumentException("View is not a binding layout root (layout " + layoutId
                    + ", tag " + tag + ")");
        }
        try {
            Method bind = Class.forName(className).getMethod("bind", View.class, DataBindingComponent.class);
            return (T) bind.invoke(null, root, bindingComponent);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException("Cannot bind " + tag, cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot bind " + tag + " with " + className, e);
        }
    }
}
