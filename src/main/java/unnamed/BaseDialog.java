/*
 * Wraps Dialog with the common_dialog style and gives subclasses protected helpers to size, place
 * and animate the window. Sizing either scales the screen's pixel size or takes fixed pixels, and
 * both paths go through one routine that edits the window's layout params and applies them again.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Window;
import android.view.WindowManager;

/**
 * 一些关于dialog的基础性封装
 * <p>
 */

public class BaseDialog extends Dialog {
    public BaseDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    /**
     * 设置窗口宽高占屏幕总宽高比
     * 0为不变
     */
    protected void setScreenRatio(float widthRatio, float heightRatio) {
        applySize(widthRatio, heightRatio, true);
    }

    /**
     * 设置窗口大小
     * 0为不变
     */
    protected void setFixedSize(int width, int height) {
        applySize(width, height, false);
    }

    /**
     * A value of zero or below leaves that dimension as it was. Ratio mode scales the display
     * size: a width of 0.8 on a 1080-pixel-wide screen gives (int)(1080 * 0.8) = 864. Fixed mode
     * truncates the float to whole pixels.
     */
    private void applySize(float width, float height, boolean ratioOrFixed) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (ratioOrFixed) {
            if (width > 0) {
                int displayWidth = getContext().getResources().getDisplayMetrics().widthPixels;
                layoutParams.width = (int) (displayWidth * width);
            }
            if (height > 0) {
                int displayHeight = getContext().getResources().getDisplayMetrics().heightPixels;
                layoutParams.height = (int) (displayHeight * height);
            }
        } else {
            if (width > 0) {
                layoutParams.width = (int) width;
            }
            if (height > 0) {
                layoutParams.height = (int) height;
            }
        }
        window.setAttributes(layoutParams);
    }

    protected void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    protected void setWindowAnimation(@StyleRes int resId) {
        getWindow().setWindowAnimations(resId);
    }

}
