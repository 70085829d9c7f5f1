package com.dd;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bribemex.wcsc.R;

/**
 * FrameLayout that paints its own shadow bitmap as its background and pads its children inside
 * that shadow.
 */
public class ShadowLayout extends FrameLayout {

    // corner radius
    private float mCornerRadius;
    // shadow radius
    private float mShadowRadius;
    // horizontal shadow offset
    private float mDx;
    // vertical shadow offset
    private float mDy;
    // shadow color
    private int mShadowColor;
    // redraw the shadow on every size change
    private boolean mInvalidateShadowOnSizeChanged = true;

    // shadow must be redrawn on the next layout pass
    private boolean mForceInvalidateShadow = false;

    public ShadowLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        // Returning 0 stops the previous size-sized background bitmap from pinning the layout at
        // its old size.
        return 0;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are skipped because a bitmap needs a width and height above 0. With mInvalidateShadowOnSizeChanged
        // false, a redraw happens only if there is no background yet or one was requested.
        if (w > 0 && h > 0 && (getBackground() == null || mInvalidateShadowOnSizeChanged || mForceInvalidateShadow)) {
            mForceInvalidateShadow = false;
            setBackgroundCompat(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // A redraw requested through invalidateShadow is done here, using the laid-out size, for when the size
        // itself did not change.
        if (mForceInvalidateShadow) {
            mForceInvalidateShadow = false;
            setBackgroundCompat(r - l, b - t);
        }
    }

    public void setInvalidateShadowOnSizeChanged(boolean invalidateShadowOnSizeChanged) {
        mInvalidateShadowOnSizeChanged = invalidateShadowOnSizeChanged;
    }

    public void invalidateShadow() {
        // request another layout pass to update the shadow bitmap
        mForceInvalidateShadow = true;
        requestLayout();
        invalidate();
    }

    // Reads the attributes and pads the content so the shadow fits around it.
    private void initView(Context context, AttributeSet attrs) {

        initAttributes(context, attrs);

        // Each side gets the shadow radius plus the offset's magnitude, e.g. radius 8 and dx -3
        // give 11 px left and right. The cast truncates, and this replaces any padding set in XML.
        int xPadding = (int) (mShadowRadius + Math.abs(mDx));
        int yPadding = (int) (mShadowRadius + Math.abs(mDy));
        setPadding(xPadding, yPadding, xPadding, yPadding);
    }

    // Draws the shadow bitmap and sets it as the background.
    private void setBackgroundCompat(int w, int h) {
        Bitmap bitmap = createShadowBitmap(w, h, mCornerRadius, mShadowRadius, mDx, mDy, mShadowColor, 0);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);

        // setBackground is not available below API 16, so the deprecated setter is used there.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(drawable);
        } else {
            setBackground(drawable);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        TypedArray attr = getTypedArray(context, attrs, R.styleable.ShadowLayout);

        // Without attributes every field stays 0, so there is no padding and a zero-radius shadow.
        if (attr == null)
            return;

        try {
            mCornerRadius = attr.getDimension(R.styleable.ShadowLayout_sl_cornerRadius,
                    getResources().getDimension(R.dimen.default_corner_radius));
            mShadowRadius = attr.getDimension(R.styleable.ShadowLayout_sl_shadowRadius,
                    getResources().getDimension(R.dimen.default_shadow_radius));
            mDx = attr.getDimension(R.styleable.ShadowLayout_sl_dx, 0);
            mDy = attr.getDimension(R.styleable.ShadowLayout_sl_dy, 0);
            mShadowColor = attr.getColor(R.styleable.ShadowLayout_sl_shadowColor,
                    getResources().getColor(R.color.default_shadow_color));

        } finally {
            // Recycled in finally so the TypedArray is released even if a resource lookup throws.
            attr.recycle();
        }
    }

    private TypedArray getTypedArray(Context context, AttributeSet attrs, int[] attr) {
        return context.obtainStyledAttributes(attrs, attr, 0, 0);
    }

    private Bitmap createShadowBitmap(int shadowWidth, int shadowHeight, float cornerRadius, float shadowRadius,
                     float dx, float dy, int shadowColor, int fillColor) {

        // ARGB_8888 keeps the shadow's colour as well as its opacity.
        Bitmap output = Bitmap.createBitmap(shadowWidth, shadowHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Inset by the shadow radius so the blur stays inside the bitmap.
        RectF shadowRect = new RectF(
                shadowRadius,
                shadowRadius,
                shadowWidth - shadowRadius,
                shadowHeight - shadowRadius);

        // Both signs inset both edges by |dy|, because setShadowLayer applies the shift itself.
        // For example, height 100, radius 8 and dy 4 give top 12 and bottom 88.
        if (dy > 0) {
            shadowRect.top += dy;
            shadowRect.bottom -= dy;
        } else if (dy < 0) {
            shadowRect.top += Math.abs(dy);
            shadowRect.bottom -= Math.abs(dy);
        }

        if (dx > 0) {
            shadowRect.left += dx;
            shadowRect.right -= dx;
        } else if (dx < 0) {
            shadowRect.left += Math.abs(dx);
            shadowRect.right -= Math.abs(dx);
        }

        Paint shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        // The caller passes 0, a transparent fill, so only the shadow layer shows.
        shadowPaint.setColor(fillColor);
        shadowPaint.setStyle(Paint.Style.FILL);

        // In the layout editor no shadow layer is set, so the preview shows only the fill.
        if (!isInEditMode()) {
            shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        }

        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);

        return output;
    }
}
