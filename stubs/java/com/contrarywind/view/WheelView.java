// Stand-in for the contrarywind WheelView (not served by any registry): a vertical list of the
// adapter's items with the selected one in the centre. Dragging or flinging scrolls it, tapping a
// row scrolls that row to the centre, and once the wheel settles the listener gets the centred
// index. Cyclic wheels wrap around.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 7;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int touchSlop;
    private final int itemHeight;
    private VelocityTracker velocityTracker;
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private int textColorCenter = Color.parseColor("#2a2a2a");
    private int textColorOut = Color.parseColor("#a8a8a8");
    /** Scroll position in pixels: item i is centred when offset == i * itemHeight. */
    private int offset;
    private int selectedItem;
    private float downY;
    private float lastY;
    private boolean dragging;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                offset = scroller.getCurrY();
                invalidate();
            }
            if (scroller.isFinished()) {
                settle();
            } else {
                postOnAnimation(this);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    /**
     * The attributes in attrs are not read, so colours, text size and gravity set in XML have no
     * effect, unlike the library's WheelView, which reads its own styled attributes here.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        itemHeight = (int) (textPaint.getTextSize() * 2.2f);
        dividerPaint.setColor(Color.parseColor("#d5d5d5"));
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        removeCallbacks(scrollTask);
        setCurrentItem(0);
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setCurrentItem(selectedItem);
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setCurrentItem(int index) {
        int count = getCount();
        selectedItem = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        offset = selectedItem * itemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int indexAt(int offset) {
        int count = getCount();
        int i = Math.round(offset / (float) itemHeight);
        return cyclic ? Math.floorMod(i, count) : Math.max(0, Math.min(i, count - 1));
    }

    private int clampOffset(int value) {
        if (cyclic) {
            return value;
        }
        return Math.max(0, Math.min(value, (getCount() - 1) * itemHeight));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widest = 0;
        for (int i = 0; i < getCount(); i++) {
            widest = Math.max(widest, (int) textPaint.measureText(itemText(i)));
        }
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private String itemText(int index) {
        Object item = adapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    /**
     * Rows are drawn flat and all at one text size, unlike the library's wheel, which draws them
     * as if on a turning cylinder.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, dividerPaint);
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int half = getHeight() / itemHeight / 2 + 1;
        int first = (int) Math.floor(offset / (float) itemHeight) - half;
        for (int i = first; i <= first + 2 * half + 1; i++) {
            if (!cyclic && (i < 0 || i >= count)) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            textPaint.setColor(Math.abs(y - centerY) < itemHeight / 2f ? textColorCenter : textColorOut);
            canvas.drawText(itemText(cyclic ? Math.floorMod(i, count) : i), centerX, y + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                removeCallbacks(scrollTask);
                downY = lastY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    offset = clampOffset(offset + (int) (lastY - event.getY()));
                    lastY = event.getY();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target;
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    int fling = (int) (-velocityTracker.getYVelocity() * 0.3f);
                    target = Math.round((offset + fling) / (float) itemHeight) * itemHeight;
                } else {
                    // A tap scrolls the tapped row to the centre.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    target = (Math.round(offset / (float) itemHeight) + rows) * itemHeight;
                }
                smoothScrollTo(clampOffset(target));
                velocityTracker.recycle();
                velocityTracker = null;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return true;
    }

    private void smoothScrollTo(int target) {
        int distance = target - offset;
        if (distance == 0) {
            settle();
            return;
        }
        scroller.startScroll(0, offset, 0, distance, Math.min(600, 200 + Math.abs(distance)));
        removeCallbacks(scrollTask);
        postOnAnimation(scrollTask);
    }

    private void settle() {
        int index = indexAt(offset);
        if (cyclic) {
            // Keep the offset small on a wrapping wheel.
            offset = index * itemHeight;
        }
        selectedItem = index;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(index);
        }
    }
}
