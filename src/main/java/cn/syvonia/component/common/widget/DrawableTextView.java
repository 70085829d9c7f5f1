/*
 * A TextView whose constructors all chain to the three-argument one, so building it in code or
 * inflating it from a layout passes through the same path.
 */
package cn.syvonia.component.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带图标的文字按钮：图标由布局里的drawableTop/drawableLeft等给出，图标和文字随控件的状态
 * （enabled、pressed、selected）切换各自的selector
 */
public class DrawableTextView extends TextView {

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, @Nullable AttributeSet attrs) {
        // Passing the theme's textViewStyle instead of 0 keeps the theme's default TextView
        // styling when no style is given.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
