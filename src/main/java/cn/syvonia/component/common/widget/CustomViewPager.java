/*
 * ViewPager whose swiping can be switched off at run time. While it is disabled, both touch hooks
 * return false, so the pager neither takes gestures from its children nor pages by touch, while
 * setCurrentItem still works.
 */
package cn.syvonia.component.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    private boolean isScrollEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        isScrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the gesture to the child views.
        return !isScrollEnabled ? false : super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !isScrollEnabled ? false : super.onTouchEvent(ev);
    }

}
