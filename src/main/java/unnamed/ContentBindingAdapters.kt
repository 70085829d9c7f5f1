/*
 * Binds list and image values from data-binding layouts to views: one adapter fills a
 * FlexboxLayout with inflated tag TextViews, and three adapters load remote images into
 * ImageViews. Each image adapter shows a local drawable when the URL is null or empty. Otherwise
 * it passes the URL to ImageLoader.loadImage along with a lambda that builds a Glide request,
 * using the lambda's argument as the address. The adapters share no state. Sizes come from
 * ImageSizes.instance and dimension resources, so those must be ready before binding.
 */
package unnamed

import android.databinding.BindingAdapter
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.bribemex.wcsc.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Describe : databinding工具类
 */
class ContentBindingAdapters {

    companion object {

        /**
         * Flexboxlayout添加数据
         */
        @JvmStatic
        @BindingAdapter("contentTags")
        fun bindContentTags( flexboxLayout: FlexboxLayout, stringList: List<String>? ) {
            // A null or empty list hides the layout, and tag views from an earlier binding stay in
            // place but are not shown.
            if( stringList == null || stringList.isEmpty() ) {
                flexboxLayout.visibility = View.GONE
            } else {
                flexboxLayout.visibility = View.VISIBLE
                // Clearing first keeps tags from piling up when the same layout is bound again
                // with a new list, as happens with a recycled row.
                flexboxLayout.removeAllViews()
                for( tag in stringList ) {
                    // The tag is inflated with a null parent, so it gets no layout params from its
                    // XML root, and they are built by hand below.
                    val textView = View.inflate( flexboxLayout.context, R.layout.view_content_tag, null ) as TextView
                    textView.text = tag
                    val layoutParams = ViewGroup.MarginLayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT )
                    // Every tag gets 3dp of space above and 6dp to its right, which spaces tags
                    // apart within a row and between wrapped rows.
                    layoutParams.topMargin = textView.getMDimension( R.dimen.dp_3 ).toInt()
                    layoutParams.rightMargin = textView.getMDimension( R.dimen.dp_6 ).toInt()

                    textView.layoutParams = layoutParams
                    flexboxLayout.addView( textView )
                }
            }
        }

        /**
         * 内容图片
         */
        @JvmStatic
        @BindingAdapter("contentImageUrl")
        fun bindContentImageUrl( imageView: ImageView, url: String? ) {
            // TextUtils.isEmpty is true for both null and an empty string, so the url!! below
            // cannot throw.
            if( TextUtils.isEmpty( url ) ) {
                imageView.setImageResource( R.drawable.ic_content_def_picture )
                return
            }
            ImageLoader.loadImage( url!! ) {
                // The query appended to the address asks for a resize to the item height and then
                // a crop to the item width anchored at the top (g_north). ResourceAdapter sizes
                // its picture views to the same two values. The memory cache stays on, the disk
                // cache keeps the transformed result, and corners are rounded by 6dp with no
                // margin.
                Glide
                        .with( imageView.context )
                        .load( "$it?x-oss-process=image/resize,h_${ImageSizes.instance.contentItemImageHeight}/crop,w_${ImageSizes.instance.contentItemImageWidth},g_north" )
                        .skipMemoryCache( false )
                        .placeholder( R.drawable.ic_content_def_picture )
                        .error( R.drawable.ic_content_def_picture )
                        .diskCacheStrategy( DiskCacheStrategy.RESULT )
                        .transform( RoundedCornersTransformation( imageView.context, imageView.getMDimension( R.dimen.dp_6 ).toInt(), 0 ) )
                        .into( imageView )
            }
        }

        /**
         * 已买内容图片
         */
        @JvmStatic
        @BindingAdapter("purchasedCourseImageUrl")
        fun bindPurchasedCourseImageUrl( imageView: ImageView, url: String? ) {
            if( TextUtils.isEmpty( url ) ) {
                imageView.setImageResource( R.drawable.ic_content_def_picture )
                return
            }
            ImageLoader.loadImage( url!! ) {
                // This is the same request as the content image, except that both the height and
                // the width use purchasedCourseImageSize, which gives a square crop.
                Glide
                        .with( imageView.context )
                        .load( "$it?x-oss-process=image/resize,h_${ImageSizes.instance.purchasedCourseImageSize}/crop,w_${ImageSizes.instance.purchasedCourseImageSize},g_north" )
                        .skipMemoryCache( false )
                        .placeholder( R.drawable.ic_content_def_picture )
                        .error( R.drawable.ic_content_def_picture )
                        .diskCacheStrategy( DiskCacheStrategy.RESULT )
                        .transform( RoundedCornersTransformation( imageView.context, imageView.getMDimension( R.dimen.dp_6 ).toInt(), 0 ) )
                        .into( imageView )
            }
        }

        /**
         * 老师图片
         */
        @JvmStatic
        @BindingAdapter("lecturerImageUrl")
        fun bindLecturerImageUrl( imageView: ImageView, url: String? ) {
            if( TextUtils.isEmpty( url ) ) {
                imageView.setImageResource( R.drawable.shape_def_teacher )
                return
            }
            ImageLoader.loadImage( url!! ) {
                // Unlike the other two adapters, this one loads the address as given with no
                // resize or crop query. It uses the teacher drawable while loading, on error, and
                // for an empty URL.
                Glide
                        .with( imageView.context )
                        .load( it )
                        .skipMemoryCache( false )
                        .placeholder( R.drawable.shape_def_teacher )
                        .error( R.drawable.shape_def_teacher )
                        .diskCacheStrategy( DiskCacheStrategy.RESULT )
                        .transform( RoundedCornersTransformation( imageView.context, imageView.getMDimension( R.dimen.dp_6 ).toInt(), 0 ) )
                        .into( imageView )
            }
        }

    }
}
