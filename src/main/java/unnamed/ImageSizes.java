package unnamed;

import android.app.Activity;

import com.bribemex.wcsc.R;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u000e\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u000b\u001a\u00020\u0004J\u0006\u0010\f\u001a\u00020\u0004J\u0006\u0010\r\u001a\u00020\u0004J\u0006\u0010\u000e\u001a\u00020\u0004J\u0006\u0010\u000f\u001a\u00020\u0004J\u0006\u0010\u0010\u001a\u00020\u0004J\u0006\u0010\u0011\u001a\u00020\u0004J\u000e\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\u0015R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0016", d2 = {"Lcom/bribemex/wcsc/util/ImageSizeHelper;", "", "()V", "mAccountItemImageHeight", "", "mContentDetailImageAndVideoHeight", "mContentItemImageHeight", "mContentItemImageWidth", "mHomeAdImageHeight", "mHomeBannerAndResDetailCoverHeight", "mPurchasedCourseImageSize", "getAccountItemImageHeight", "getContentDetailImageAndVideoHeight", "getContentItemImageHeight", "getContentItemImageWidth", "getHomeAdImageHeight", "getHomeBannerAndResDetailCoverHeight", "getPurchasedCourseImageSize", "init", "", "activity", "Landroid/app/Activity;", "app_release"}, k = 1)
public final class ImageSizes {
    private static int contentItemImageWidth;
    private static int contentItemImageHeight;
    private static int homeAdImageHeight;
    private static int homeBannerAndResDetailCoverHeight;
    private static int accountItemImageHeight;
    private static int contentDetailImageAndVideoHeight;
    private static int purchasedCourseImageSize;
    public static final ImageSizes instance;

    static {
        instance = new ImageSizes();
    }

    private ImageSizes() {

    }

    public final void init(@NotNull Activity activity) {
        //初始化参数, activity为当前屏幕的任一Activity
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        //获屏幕的宽度
        int screenWidth = ScreenUtils.INSTANCE.getScreenSize(activity).component1().intValue();
        //获取图片列表item边距
        int contentItemImageMargin = (int) AndroidExtensionsKt.getMDimension(activity, R.dimen.content_image_item_both_margin);
        //获取图片列表item中间间距
        int contentImageItemMiddleMargin = (int) AndroidExtensionsKt.getMDimension(activity, R.dimen.content_image_item_middle_margin);
        //计算图片显示区域宽度
        int contentImageWidth = screenWidth - contentItemImageMargin * 2;
        //按三列布局, 计算单个图片宽度
        contentItemImageWidth = (contentImageWidth - contentImageItemMiddleMargin * 2) / 3;
        //根据图片宽高比计算高度, 图片宽高比约4 : 3
        contentItemImageHeight = (int) (contentItemImageWidth / 1.33);
        //首页广告宽高比约1.59
        homeAdImageHeight = (int) (screenWidth / 1.59);
        //首页banner及资源详情封面图片宽高比约160:51
        homeBannerAndResDetailCoverHeight = (int) (contentImageWidth / 3.13);
        //账号项目图片实际边距
        int accountItemImageRealMargin = (int) AndroidExtensionsKt.getMDimension(activity, R.dimen.account_image_item_both_margin) * 2;
        //账号项目图片宽高比约3.45
        accountItemImageHeight = (int) ((screenWidth - accountItemImageRealMargin) / 3.45);
        //内容详情图片与视频宽高比约16:9
        int contentAndVideoRealMargin = (int) AndroidExtensionsKt.getMDimension(activity, R.dimen.content_detail_video_both_margin) * 2;
        contentDetailImageAndVideoHeight = (int) ((screenWidth - contentAndVideoRealMargin) / 1.77);
        //已购买课程图片尺寸
        purchasedCourseImageSize = (int) AndroidExtensionsKt.getMDimension(activity, R.dimen.purchased_course_image_size);
    }

    public final int getContentItemImageWidth() {
        return contentItemImageWidth;
    }

    public final int getContentItemImageHeight() {
        return contentItemImageHeight;
    }

    public final int getHomeAdImageHeight() {
        return homeAdImageHeight;
    }

    public final int getHomeBannerAndResDetailCoverHeight() {
        return homeBannerAndResDetailCoverHeight;
    }

    public final int getAccountItemImageHeight() {
        return accountItemImageHeight;
    }

    public final int getContentDetailImageAndVideoHeight() {
        return contentDetailImageAndVideoHeight;
    }

    public final int getPurchasedCourseImageSize() {
        return purchasedCourseImageSize;
    }
}
