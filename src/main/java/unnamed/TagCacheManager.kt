package unnamed

import com.bribemex.wcsc.base.bean.TagInfo

/**
 * The tags loaded for the tag square, kept in memory while the app runs, so that switching
 * between its categories does not load them again: the recommended tags, the brands, the
 * regions (which the profile's region picker uses too) and the other categories by their
 * top-level tag id. A category is cleared to load it afresh.
 */
object TagCacheManager {

    private var recommendTags: List<TagInfo>? = null
    private var brandTags: List<TagInfo>? = null
    private var regionTags: List<TagInfo>? = null
    private var otherMixedTags: Map<Int, List<TagInfo>?>? = null

    fun getRecommendTags(): List<TagInfo>? = recommendTags

    fun saveRecommendTags(tags: List<TagInfo>) {
        recommendTags = tags
    }

    fun clearRecommendTags() {
        recommendTags = null
    }

    fun getBrandTags(): List<TagInfo>? = brandTags

    fun saveBrandTags(tags: List<TagInfo>) {
        brandTags = tags
    }

    fun clearBrandTags() {
        brandTags = null
    }

    fun getRegionTags(): List<TagInfo>? = regionTags

    fun saveRegionTags(tags: List<TagInfo>) {
        regionTags = tags
    }

    fun clearRegionTags() {
        regionTags = null
    }

    fun getOtherMixedTags(): Map<Int, List<TagInfo>?>? = otherMixedTags

    fun saveOtherMixedTags(tags: Map<Int, List<TagInfo>?>) {
        otherMixedTags = tags
    }

    fun clearOtherMixedTags() {
        otherMixedTags = null
    }
}
