package com.bribemex.wcsc.ui.activity

import com.bribemex.wcsc.base.bean.TagInfo
import com.bribemex.wcsc.base.bean.UserInfo
import io.reactivex.functions.Function4
import unnamed.Tuple4

/**
 * Packs the profile screen's four loads, in the order they are zipped: the GENDER and AGE groups,
 * the profession tags, the region tags and the user's profile.
 */
object UserRepositoryZipper : Function4<List<TagInfo>, List<TagInfo>, List<TagInfo>, UserInfo,
        Tuple4<List<TagInfo>, List<TagInfo>, List<TagInfo>, UserInfo>> {

    override fun apply(ageGenderTags: List<TagInfo>, professionTags: List<TagInfo>, regionTags: List<TagInfo>,
                       userInfo: UserInfo): Tuple4<List<TagInfo>, List<TagInfo>, List<TagInfo>, UserInfo> =
            Tuple4(ageGenderTags, professionTags, regionTags, userInfo)
}
