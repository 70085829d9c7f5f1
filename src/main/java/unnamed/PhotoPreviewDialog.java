/*
 * Full-screen photo viewer that shows either one zoomable PhotoView or a ViewPager of several
 * items with an "n/total" counter, and can optionally delete the item on screen. Builder writes
 * the private fields straight into a dialog created up front, and show() then inflates the layout
 * and binds data, so every Builder call must come before show(). A delete notifies the listener,
 * removes the item from the photo list and refreshes the pager. The dialog then closes if nothing
 * is left or it is in single-photo mode.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import android.support.annotation.NonNull;
import com.bribemex.wcsc.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 图片查看（最基本功能，包括缩放大图，如果想扩展功能，请自己实现定制）
 */
public class PhotoPreviewDialog extends Dialog {

    /**
     * Kept so bindData can construct the pager adapter.
     */
    private Context mContext;
    private List<PreviewItem> photos;
    /**
     * Not range-checked when set. onPageSelected keeps it in step with the pager, and delete uses
     * it to pick the item to remove.
     */
    private int currentIndex = 0;             //当前显示哪页
    private boolean singlePhoto;              //是否是单张图片，不然显示图片浏览器
    private boolean deletable = false;        // 图片是否可删除

    private ViewPager viewPager;
    private PhotoView photoView;
    private TextView pageNumberView;
    private ProgressBar progressBar;
    private PhotoPagerAdapter adapter;
    private OnDeleteListener deleteListener;


    /**
     * Private, so instances come only from Builder.
     */
    private PhotoPreviewDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        mContext = context;
    }

    private void initView() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is sized to the full display in pixels before setContentView inflates the
        // layout.
        lp.width = this.getContext().getResources().getDisplayMetrics().widthPixels;
        lp.height = this.getContext().getResources().getDisplayMetrics().heightPixels;
        lp.gravity = Gravity.BOTTOM;
        lp.y = 0;
        window.setAttributes(lp);
        setContentView(R.layout.dialog_preview_image);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        photoView = (PhotoView) findViewById(R.id.cv_photoView);
        pageNumberView = (TextView) findViewById(R.id.tv_num);
        progressBar = (ProgressBar) findViewById(R.id.pb_down);
        viewPager.setVisibility(singlePhoto ? View.GONE : View.VISIBLE);
        pageNumberView.setVisibility(singlePhoto ? View.GONE : View.VISIBLE);
        photoView.setVisibility(singlePhoto ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(singlePhoto ? View.VISIBLE : View.GONE);
        //关闭
        findViewById(R.id.fl_closeBtn).setOnClickListener(v -> dismiss());
        //图片删除功能
        if (deletable) {
            FrameLayout deleteLayout = (FrameLayout) findViewById(R.id.fl_deleteBtn);
            deleteLayout.setVisibility(View.VISIBLE);
            deleteLayout.setOnClickListener(v -> {
                // An out-of-range index, such as a Builder index past the end, makes the delete
                // button do nothing.
                if (photos.size() > currentIndex) {
                    if (deleteListener != null) {
                        // The listener sees the item and its index before the item is removed.
                        deleteListener.onDelete(photos.get(currentIndex), currentIndex);
                    }
                    // With photos(), this is the caller's own List, so the removal also shows up
                    // there.
                    photos.remove(currentIndex);
                    if (!singlePhoto) {
                        // Single mode has no adapter. The pager keeps or clamps its page, and the
                        // counter follows the new total.
                        adapter.setItems(photos);
                        updatePageNumber(viewPager.getCurrentItem() + 1, photos.size());
                    }
                    // Single mode always closes after a delete, while list mode closes only when
                    // the last item is gone.
                    if (singlePhoto || photos.size() == 0) {
                        dismiss();
                    }
                }

            });
        }

    }

    private void bindData() {
        if (singlePhoto) {
            // The large URL is used whenever it is non-empty; otherwise the plain URL is loaded.
            PreviewItem photo = photos.get(0);
            PhotoPagerAdapter.loadImage(photoView, !TextUtils.isEmpty(photo.getLargeUrl()) ? photo.getLargeUrl() : photo.getUrl(), progressBar, (TextView) findViewById(R.id.tv_loadErrorTips));
        } else {
            adapter = new PhotoPagerAdapter(mContext, photos);
            viewPager.setAdapter(adapter);
            // Passing false jumps straight to the page with no scroll animation.
            viewPager.setCurrentItem(currentIndex, false);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentIndex = position;
                    updatePageNumber(currentIndex + 1, photos.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Initial counter example: index 2 of five items shows "3/5".
            updatePageNumber(currentIndex + 1, photos.size());
        }
    }

    private void updatePageNumber(int current, int total) {
        pageNumberView.setText(String.format(Locale.getDefault(), "%d/%d", current, total));
    }

    /**
     * super.show() runs first and the views are built afterwards. Each call re-runs initView and
     * bindData, so the layout, click handlers, adapter and page listener are all set again.
     */
    @Override
    public void show() {
        super.show();
        initView();
        bindData();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    //设置当前图片
    public void setCurrentPhoto(PreviewItem photo) {
        // Matches by equals and falls back to 0 when the photo is absent. photos must already be
        // set, so call this after photos() or photo().
        for (int i = 0; i < photos.size(); i++) {
            if (photo.equals(photos.get(i))) {
                currentIndex = i;
                return;
            }
        }
        currentIndex = 0;
    }

    public interface OnDeleteListener {
        void onDelete(PreviewItem item, int index);
    }


    public static class Builder {
        private PhotoPreviewDialog dialog;

        /**
         * 设置弹窗上下文
         */
        public Builder(Context context) {
            dialog = new PhotoPreviewDialog(context);
        }

        /**
         * 设置图片 List
         */
        public Builder photos(List<PreviewItem> photos) {
            // Keeps the caller's list by reference and switches to pager mode.
            dialog.photos = photos;
            dialog.singlePhoto = false;
            return this;
        }

        /**
         * 设置单张图片
         */
        public Builder photo(PreviewItem photo) {
            // Wraps the single item in a new list and switches to single mode. A later photos()
            // call overrides this.
            dialog.photos = new ArrayList<>();
            dialog.photos.add(photo);
            dialog.singlePhoto = true;
            return this;
        }

        /**
         * 设置图片当前显示的图片
         */
        public Builder index(int index) {
            // In single mode the displayed item is always index 0, so any other index here only
            // leaves the delete button inert.
            dialog.currentIndex = index;
            return this;
        }

        /**
         * 设置图片是否可删除
         */
        public Builder deletable(boolean deletable) {
            dialog.deletable = deletable;
            return this;
        }

        /**
         * 设置删除回调，在移除图片前调用
         */
        public Builder deleteListener(OnDeleteListener deleteListener) {
            // Invoked only when deletion has been enabled through deletable(true).
            dialog.deleteListener = deleteListener;
            return this;
        }

        public void show() {
            dialog.show();
        }

        public Builder currentPhoto(PreviewItem photo) {
            dialog.setCurrentPhoto(photo);
            return this;
        }
    }

}
