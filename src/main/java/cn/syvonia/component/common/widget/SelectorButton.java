/*
 * A TextView whose constructor chain always ends by centring the text and making the view
 * clickable, with the theme's textViewStyle as the default style.
 */
package cn.syvonia.component.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 按钮：背景和文字颜色由布局给出的selector按状态（enabled、pressed、selected）切换，
 * 文字居中，可点击
 */
public class SelectorButton extends TextView {

    public SelectorButton(Context context) {
        this(context, null);
    }

    public SelectorButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SelectorButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These run after super, so they override any gravity or clickable value given in the
        // layout or the style.
        setGravity(Gravity.CENTER);
        setClickable(true);
    }
}
