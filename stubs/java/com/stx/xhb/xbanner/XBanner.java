// Stand-in for XBanner (not served by any registry): a ViewPager that shows one ImageView per
// banner item, has each page's image loaded by the caller's loader, plays the pages in turn when
// asked (pausing while touched) and reports page clicks with the item and its position.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends ViewPager {

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    /**
     * Fixed here, whereas the library's banner lets the play interval be set by attribute.
     */
    private static final long AUTO_PLAY_INTERVAL = 5000L;

    private final List<SimpleBannerInfo> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private XBannerAdapter bannerAdapter;
    /**
     * False until startAutoPlay() is called, whereas the library's banner plays by default.
     */
    private boolean autoPlaying;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (autoPlaying && data.size() > 1) {
                // After the last page it scrolls back to the first, where the library's banner
                // keeps looping in the same direction.
                setCurrentItem((getCurrentItem() + 1) % data.size());
            }
            scheduleNext();
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    /**
     * Only ViewPager's own attributes apply, and no indicator or tip text is drawn, unlike the
     * library's banner, which is a layout holding a pager plus those views.
     */
    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new BannerPagerAdapter());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void loadImage(XBannerAdapter adapter) {
        this.bannerAdapter = adapter;
    }

    public void setBannerData(List<? extends SimpleBannerInfo> models) {
        data.clear();
        if (models != null) {
            data.addAll(models);
        }
        getAdapter().notifyDataSetChanged();
        setCurrentItem(0, false);
        scheduleNext();
    }

    public int getRealCount() {
        return data.size();
    }

    public void startAutoPlay() {
        autoPlaying = true;
        scheduleNext();
    }

    public void stopAutoPlay() {
        autoPlaying = false;
        removeCallbacks(autoPlayTask);
    }

    private void scheduleNext() {
        removeCallbacks(autoPlayTask);
        if (autoPlaying && data.size() > 1) {
            postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(autoPlayTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scheduleNext();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final SimpleBannerInfo model = data.get(position);
            ImageView page = new ImageView(container.getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(XBanner.this, model, v, position);
                    }
                }
            });
            container.addView(page);
            if (bannerAdapter != null) {
                bannerAdapter.loadBanner(XBanner.this, model, page, position);
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // New banner data replaces every page.
            return POSITION_NONE;
        }
    }
}
