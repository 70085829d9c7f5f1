package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import cn.syvonia.component.common.mvp.RxPresenter;
import io.reactivex.disposables.Disposable;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = {"\0>\n\0\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0007\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u001a\u0019\u0010\0\u001a\u00020\u0001*\u00020\u00022\n\u0010\u0003\u001a\u0006\u0012\u0002\b\u00030\u0004H\u0086\u0004\u001a\u0014\u0010\u0005\u001a\u00020\u0006*\u00020\u00072\b\b\u0001\u0010\b\u001a\u00020\u0006\u001a\u0014\u0010\u0005\u001a\u00020\u0006*\u00020\t2\b\b\u0001\u0010\b\u001a\u00020\u0006\u001a\u0014\u0010\u0005\u001a\u00020\u0006*\u00020\n2\b\b\u0001\u0010\b\u001a\u00020\u0006\u001a\u0014\u0010\u0005\u001a\u00020\u0006*\u00020\u000b2\b\b\u0001\u0010\b\u001a\u00020\u0006\u001a\u0014\u0010\f\u001a\u00020\r*\u00020\u00072\b\b\u0001\u0010\b\u001a\u00020\u0006\u001a\u0014\u0010\f\u001a\u00020\r*\u00020\t2\b\b\u0001\u0010\b\u001a\u00020\u0006\u001a\u0014\u0010\f\u001a\u00020\r*\u00020\n2\b\b\u0001\u0010\b\u001a\u00020\u0006\u001a\u0014\u0010\f\u001a\u00020\r*\u00020\u000b2\b\b\u0001\u0010\b\u001a\u00020\u0006\u001a\u0014\u0010\u000e\u001a\u00020\u000f*\u00020\u00072\b\b\u0001\u0010\b\u001a\u00020\u0006\u001a\u0014\u0010\u000e\u001a\u00020\u000f*\u00020\t2\b\b\u0001\u0010\b\u001a\u00020\u0006\u001a\u0014\u0010\u000e\u001a\u00020\u000f*\u00020\n2\b\b\u0001\u0010\b\u001a\u00020\u0006\u001a\u0014\u0010\u000e\u001a\u00020\u000f*\u00020\u000b2\b\b\u0001\u0010\b\u001a\u00020\u0006\u001a\u001c\u0010\u0010\u001a\u00020\u0011*\u00020\u00072\u0006\u0010\u0012\u001a\u00020\u000f2\b\b\u0002\u0010\u0013\u001a\u00020\u0006\u001a\u001c\u0010\u0010\u001a\u00020\u0011*\u00020\t2\u0006\u0010\u0012\u001a\u00020\u000f2\b\b\u0002\u0010\u0013\u001a\u00020\u0006\u001a\u001c\u0010\u0010\u001a\u00020\u0011*\u00020\n2\u0006\u0010\u0012\u001a\u00020\u000f2\b\b\u0002\u0010\u0013\u001a\u00020\u0006\u00a8\u0006\u0014"}, d2 = {"dis", "", "Lio/reactivex/disposables/Disposable;", "input", "Lcn/syvonia/component/common/mvp/RxPresenter;", "getMColor", "", "Landroid/app/Activity;", "resID", "Landroid/app/Dialog;", "Landroid/support/v4/app/Fragment;", "Landroid/view/View;", "getMDimension", "", "getMString", "", "showToast", "Landroid/widget/Toast;", "msg", "duration", "base_release"}, k = 2)
public final class AndroidExtensionsKt {
    // Falls back to duration 0 when bit 1 of the mask is set.
    @NotNull
    public static Toast showToast$default(Fragment fragment, String msg, int duration, int mask, Object unused) {
        if ((mask & 2) != 0) {
            duration = Toast.LENGTH_SHORT;
        }

        return showToast(fragment, msg, duration);
    }

    // Falls back to duration 0 when bit 1 of the mask is set.
    @NotNull
    public static Toast showToast$default(Activity activity, String msg, int duration, int mask, Object unused) {
        if ((mask & 2) != 0) {
            duration = Toast.LENGTH_SHORT;
        }

        return showToast(activity, msg, duration);
    }

    // Falls back to duration 0 when bit 1 of the mask is set.
    @NotNull
    public static Toast showToast$default(Dialog dialog, String msg, int duration, int mask, Object unused) {
        if ((mask & 2) != 0) {
            duration = Toast.LENGTH_SHORT;
        }

        return showToast(dialog, msg, duration);
    }

    @NotNull
    public static final Toast showToast(@NotNull Fragment $receiver, @NotNull String msg, int duration) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        FragmentActivity activity = $receiver.getActivity();
        Toast toast = Toast.makeText(activity != null ? activity.getApplicationContext() : null, msg, duration);
        toast.show();
        Intrinsics.checkExpressionValueIsNotNull(toast, "Toast.makeText(this.acti\u2026uration).apply { show() }");
        return toast;
    }

    @NotNull
    public static final Toast showToast(@NotNull Activity $receiver, @NotNull String msg, int duration) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        Toast toast = Toast.makeText($receiver.getApplicationContext(), msg, duration);
        toast.show();
        Intrinsics.checkExpressionValueIsNotNull(toast, "Toast.makeText(this.appl\u2026uration).apply { show() }");
        return toast;
    }

    @NotNull
    public static final Toast showToast(@NotNull Dialog $receiver, @NotNull String msg, int duration) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        Context context = $receiver.getContext();
        Toast toast = Toast.makeText(context != null ? context.getApplicationContext() : null, msg, duration);
        toast.show();
        Intrinsics.checkExpressionValueIsNotNull(toast, "Toast.makeText(this.cont\u2026uration).apply { show() }");
        return toast;
    }

    public static final int getMColor(@NotNull Activity $receiver, @ColorRes int resID) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        return $receiver.getResources().getColor(resID);
    }

    public static final int getMColor(@NotNull Fragment $receiver, @ColorRes int resID) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        return $receiver.getResources().getColor(resID);
    }

    public static final int getMColor(@NotNull Dialog $receiver, @ColorRes int resID) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Context context = $receiver.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "this.context");
        return context.getResources().getColor(resID);
    }

    public static final int getMColor(@NotNull View $receiver, @ColorRes int resID) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        return $receiver.getResources().getColor(resID);
    }

    public static final float getMDimension(@NotNull Activity $receiver, @DimenRes int resID) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        return $receiver.getResources().getDimension(resID);
    }

    public static final float getMDimension(@NotNull Fragment $receiver, @DimenRes int resID) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        return $receiver.getResources().getDimension(resID);
    }

    public static final float getMDimension(@NotNull Dialog $receiver, @DimenRes int resID) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Context context = $receiver.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "this.context");
        return context.getResources().getDimension(resID);
    }

    public static final float getMDimension(@NotNull View $receiver, @DimenRes int resID) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        return $receiver.getResources().getDimension(resID);
    }

    @NotNull
    public static final String getMString(@NotNull Activity $receiver, @StringRes int resID) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        String text = $receiver.getResources().getString(resID);
        Intrinsics.checkExpressionValueIsNotNull(text, "this.resources.getString(resID)");
        return text;
    }

    @NotNull
    public static final String getMString(@NotNull Fragment $receiver, @StringRes int resID) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        String text = $receiver.getResources().getString(resID);
        Intrinsics.checkExpressionValueIsNotNull(text, "this.resources.getString(resID)");
        return text;
    }

    @NotNull
    public static final String getMString(@NotNull Dialog $receiver, @StringRes int resID) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Context context = $receiver.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "this.context");
        String text = context.getResources().getString(resID);
        Intrinsics.checkExpressionValueIsNotNull(text, "this.context.resources.getString(resID)");
        return text;
    }

    @NotNull
    public static final String getMString(@NotNull View $receiver, @StringRes int resID) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        String text = $receiver.getResources().getString(resID);
        Intrinsics.checkExpressionValueIsNotNull(text, "this.resources.getString(resID)");
        return text;
    }

    public static final void dis(@NotNull Disposable $receiver, @NotNull RxPresenter<?> input) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(input, "input");
        input.addDisposable($receiver);
    }
}
