/*
 * Pages through PreviewItem images for full-size preview. It inflates one dialog_preview page per
 * item and loads the image with Glide, while a progress bar and a failure tip show how the load
 * went. The adapter counts live pages as they are created and destroyed. When the data changes, it
 * makes that many following getItemPosition calls answer POSITION_NONE, so the ViewPager drops and
 * rebuilds every existing page instead of keeping stale images.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

/**
 * 大图预览适配器
 *
 */

public class PhotoPagerAdapter extends PagerAdapter {
    private Context context;
    private List<PreviewItem> items;
    private int pendingUpdates; // 有多少个item reload的操作没有执行
    private int livePages; // 当前已创建（未销毁）的页面数

    public static void loadImage(ImageView imageView, String url, ProgressBar progressBar, TextView imageLoadFailureTip) {
        // Both the memory and disk caches are used. Each listener hides the progress bar and
        // either shows or hides the failure tip. Both return false, so Glide still delivers the
        // result or the error to the ImageView itself.
        Glide.with(imageView.getContext())
                .load(url)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        imageLoadFailureTip.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        imageLoadFailureTip.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * 设置预览列表
     */
    public void setItems(List<PreviewItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Arms getItemPosition to answer POSITION_NONE once for each live page, so every page is
        // re-created even when fewer items remain than pages. It must be set before super, which
        // triggers those queries.
        pendingUpdates = livePages;
        super.notifyDataSetChanged();
    }

    /**
     * 数据刷新后，让已有的页面都返回POSITION_NONE，从而被重新创建。
     */
    @Override
    public int getItemPosition(Object object) {
        // With three live pages at notifyDataSetChanged, the first three calls return
        // POSITION_NONE and count down to zero. Later calls fall back to the base answer,
        // POSITION_UNCHANGED.
        if (pendingUpdates > 0) {
            pendingUpdates--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Keeps livePages equal to the pages currently in the container; notifyDataSetChanged
        // copies this count into pendingUpdates.
        livePages--;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.dialog_preview, container, false);
        PreviewItem previewItem = items.get(position);
        // Prefers largeUrl and falls back to url when largeUrl is null or empty.
        loadImage((PhotoView) itemView.findViewById(R.id.img),
                TextUtils.isEmpty(previewItem.getLargeUrl()) ? previewItem.getUrl() : previewItem.getLargeUrl(),
                itemView.findViewById(R.id.pb_down),
                itemView.findViewById(R.id.tv_loadErrorTips));
        container.addView(itemView);
        livePages++;
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is its own root view, since instantiateItem returns the view it added.
        return view == object;
    }

    public PhotoPagerAdapter(Context context, List<PreviewItem> items) {
        this.context = context;
        this.items = items;
    }
}
