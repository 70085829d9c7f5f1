/*
 * Feeds a list of ResourceInfo into a RecyclerView through FamiliarBaseAdapter, choosing one of
 * three data-bound row layouts per item. getItemViewType picks the layout from the resource type
 * and the image count. onCreateViewHolder inflates that layout and sizes its picture area from
 * ImageSizes.instance. onBindViewHolder recognises the layout by its binding class and sets the
 * reason and the column or content on it, so each view type must produce its own binding class.
 */
package unnamed

import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarBaseAdapter
import com.bribemex.wcsc.R
import com.bribemex.wcsc.base.bean.ResourceInfo
import com.bribemex.wcsc.base.menum.ResourceTypeEnum
import unnamed.ContentOnePictureItemBinding as ItemResourceContentOnePictureBinding
import unnamed.ContentThreePictureItemBinding as ItemResourceContentThreePictureBinding
import unnamed.SpecialColumnItemBinding as ItemResourceSpecialColumnBinding

/**
 * Describe : 资讯adapter
 */
class ResourceAdapter(private val context: Context) : FamiliarBaseAdapter<ResourceInfo, DataBindingViewHolder>() {

    /**
     * Private view-type ids that getItemViewType returns and onCreateViewHolder matches.
     */
    companion object {
        private const val VIEW_TYPE_SPECIAL_COLUMN = 1
        private const val VIEW_TYPE_CONTENT_ONE_PICTURE = 2
        private const val VIEW_TYPE_CONTENT_THREE_PICTURE = 3
    }

    override fun onCreateViewHolder( parent: ViewGroup, viewType: Int ): DataBindingViewHolder {
        val holder = when( viewType ) {
            VIEW_TYPE_SPECIAL_COLUMN -> {
                // The special-column row keeps its XML sizes, and nothing is adjusted here.
                val binding = DataBindingUtil.inflate<ViewDataBinding>( LayoutInflater.from( context ), R.layout.item_resource_special_column, parent, false )
                DataBindingViewHolder( binding )
            }

            VIEW_TYPE_CONTENT_THREE_PICTURE -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>( LayoutInflater.from( context ), R.layout.item_resource_content_three_picture, parent, false ) as ItemResourceContentThreePictureBinding
                val picContainer = binding.llPicContainer
                // The height is set only once, when the holder is created, so every recycled
                // three-picture row keeps the strip height that matches the crop height used by
                // contentImageUrl.
                val lp = binding.llPicContainer.layoutParams
                lp.height = ImageSizes.instance.contentItemImageHeight
                picContainer.layoutParams = lp
                DataBindingViewHolder( binding )
            }

            VIEW_TYPE_CONTENT_ONE_PICTURE -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>( LayoutInflater.from( context ), R.layout.item_resource_content_one_picture, parent, false ) as ItemResourceContentOnePictureBinding
                val imageView = binding.ivPic
                val lp = binding.ivPic.layoutParams
                // The width and height equal the resize and crop values in the contentImageUrl
                // request, so the view has the size the image is requested at.
                lp.width = ImageSizes.instance.contentItemImageWidth
                lp.height = ImageSizes.instance.contentItemImageHeight
                imageView.layoutParams = lp
                DataBindingViewHolder( binding )
            }

            else -> {
                // Any unknown view type falls back to the one-picture layout and is sized the same
                // way.
                val binding = DataBindingUtil.inflate<ViewDataBinding>( LayoutInflater.from( context ), R.layout.item_resource_content_one_picture, parent, false ) as ItemResourceContentOnePictureBinding
                val imageView = binding.ivPic
                val lp = binding.ivPic.layoutParams
                lp.width = ImageSizes.instance.contentItemImageWidth
                lp.height = ImageSizes.instance.contentItemImageHeight
                imageView.layoutParams = lp
                DataBindingViewHolder( binding )
            }
        }
        return holder
    }

    override fun onBindViewHolder( holder: DataBindingViewHolder, position: Int ) {
        val binding = holder.binding
        // Rows are told apart by binding class rather than by view type, and a binding of any
        // other class is left unbound.
        if ( binding is ItemResourceSpecialColumnBinding ) {
            // Special-column rows take the column field, while both content layouts take the
            // content field.
            binding.reason = getData()[position].reason
            binding.specialColumnInfo = getData()[position].column
        }
        else if ( binding is ItemResourceContentThreePictureBinding ) {
            binding.reason = getData()[position].reason
            binding.contentInfo = getData()[position].content
        }
        else if ( binding is ItemResourceContentOnePictureBinding ) {
            binding.reason = getData()[position].reason
            binding.contentInfo = getData()[position].content
        }

    }

    override fun getItemViewType( position: Int ): Int {
        // With no data, the one-picture type is returned instead of indexing into the list.
        if( data == null || data.isEmpty() ) {
            return VIEW_TYPE_CONTENT_ONE_PICTURE
        }
        val resourceInfo = getData()[position]
        return when {
            resourceInfo.resourceType == ResourceTypeEnum.SPECIAL_COLUMN -> VIEW_TYPE_SPECIAL_COLUMN
            resourceInfo.resourceType == ResourceTypeEnum.CONTENT -> {
                // A null content or a null image list counts as zero images, so it selects the
                // one-picture row. Three or more images select the three-picture row, and two
                // images still use the one-picture row.
                val size = resourceInfo.content?.images?.size ?: 0
                when {
                    size >= 3 -> VIEW_TYPE_CONTENT_THREE_PICTURE
                    else -> VIEW_TYPE_CONTENT_ONE_PICTURE
                }
            }
            else -> VIEW_TYPE_CONTENT_ONE_PICTURE
        }
    }

}
