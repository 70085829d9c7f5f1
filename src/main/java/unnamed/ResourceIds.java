/*
 * Exposes identifiers from the generated R class as plain int constants, grouped by resource kind
 * into nested holder classes for layouts, view ids, drawables, strings and styles. Each field
 * holds the matching R value under the same name. Renaming or removing a resource makes the
 * matching line here fail to compile. Most entries carry the umeng or socialize prefix, and
 * app_name is the one app-level string.
 */
package unnamed;

import com.bribemex.wcsc.R;

/**
 * 资源标识定义
 */
public final class ResourceIds {

    /**
     * These values come from R.layout and are for inflating layouts, not for findViewById lookups.
     */
    public static final class LayoutIds {
        /**
         * umeng sdk分享界面布局
         */
        public static final int umeng_socialize_share = R.layout.umeng_socialize_share;
        /**
         * umeng sdk分享授权界面布局
         */
        public static final int umeng_socialize_oauth_dialog = R.layout.umeng_socialize_oauth_dialog;
        /**
         * umeng sdk分享菜单item布局
         */
        public static final int socialize_share_menu_item = R.layout.socialize_share_menu_item;
    }

    /**
     * View ids from R.id are used with findViewById on views inflated from the layouts above. An
     * id resolves only if the inflated layout really contains a view with it.
     */
    public static final class ViewIds {
        /**
         * umeng sdk分享界面根布局
         */
        public static final int root = R.id.root;
        /**
         * umeng sdk分享界面进度条
         */
        public static final int progress_bar_parent = R.id.progress_bar_parent;
        public static final int umeng_share_btn = R.id.umeng_share_btn;
        /**
         * R ids are global by name, so generic ids such as webView and root equal those of any
         * other layout that declares the same name. Lookups must be made on the right parent view.
         */
        public static final int webView = R.id.webView;
        /**
         * umeng sdk授权界面返回按钮控件
         */
        public static final int umeng_back = R.id.umeng_back;
        /**
         * Uncommented ids here and below keep the exact names of their R.id entries, so the R
         * field name shows which resource declares them.
         */
        public static final int umeng_del = R.id.umeng_del;
        public static final int umeng_image_edge = R.id.umeng_image_edge;
        public static final int umeng_share_icon = R.id.umeng_share_icon;
        /**
         * umeng sdk授权关注
         */
        public static final int umeng_socialize_follow = R.id.umeng_socialize_follow;
        public static final int umeng_socialize_follow_check = R.id.umeng_socialize_follow_check;
        /**
         * umeng sdk分享界面底部区域
         */
        public static final int umeng_socialize_share_bottom_area = R.id.umeng_socialize_share_bottom_area;
        /**
         * umeng sdk分享  编辑框
         */
        public static final int umeng_socialize_share_edittext = R.id.umeng_socialize_share_edittext;
        /**
         * umeng_sdk分享标题
         */
        public static final int umeng_socialize_share_titlebar = R.id.umeng_socialize_share_titlebar;
        /**
         * umeng_sdk分享字数信息
         */
        public static final int umeng_socialize_share_word_num = R.id.umeng_socialize_share_word_num;
        /**
         * umeng_sdk分享分享到标题
         */
        public static final int umeng_socialize_titlebar = R.id.umeng_socialize_titlebar;
        /**
         * umeng_sdk 分享平台名标题
         */
        public static final int umeng_title = R.id.umeng_title;
        /**
         * umeng_sdk 授权界面标题
         */
        public static final int umeng_web_title = R.id.umeng_web_title;
        /**
         * 友盟分享菜单item图像
         */
        public static final int socialize_image_view = R.id.socialize_image_view;
        /**
         * 友盟分享菜单item文本
         */
        public static final int socialize_text_view = R.id.socialize_text_view;
    }

    /**
     * Drawable ids from R.drawable are int handles that are resolved through the app's Resources
     * at run time, and density variants are chosen at that point.
     */
    public static final class DrawableIds {
        /**
         * umeng sdk返回图标
         */
        public static final int umeng_socialize_back_icon = R.drawable.umeng_socialize_back_icon;
        /**
         * umeng sdk按钮背景
         */
        public static final int umeng_socialize_btn_bg = R.drawable.umeng_socialize_btn_bg;
        /**
         * umeng sdk分享菜单项复制图标
         */
        public static final int umeng_socialize_copy = R.drawable.umeng_socialize_copy;
        /**
         * umeng sdk分享菜单项复制URL地址图标
         */
        public static final int umeng_socialize_copyurl = R.drawable.umeng_socialize_copyurl;
        /**
         * umeng sdk分享菜单项删除图标
         */
        public static final int umeng_socialize_delete = R.drawable.umeng_socialize_delete;
        /**
         * umeng sdk分享文本编辑区域背景
         */
        public static final int umeng_socialize_edit_bg = R.drawable.umeng_socialize_edit_bg;
        /**
         * umeng sdk分享菜单项收藏图标
         */
        public static final int umeng_socialize_fav = R.drawable.umeng_socialize_fav;
        /**
         * umeng sdk分享菜单默认图标
         */
        public static final int umeng_socialize_menu_default = R.drawable.umeng_socialize_menu_default;
        /**
         * umeng sdk分享菜单项更多图标
         */
        public static final int umeng_socialize_more = R.drawable.umeng_socialize_more;
        /**
         * umeng sdk分享菜单项音乐分享图标
         */
        public static final int umeng_socialize_share_music = R.drawable.umeng_socialize_share_music;
        /**
         * 友盟分享菜单项视频分享图标
         */
        public static final int umeng_socialize_share_video = R.drawable.umeng_socialize_share_video;
        /**
         * 友盟分享菜单项web分享图标
         */
        public static final int umeng_socialize_share_web = R.drawable.umeng_socialize_share_web;
        /**
         * 友盟分享菜单项微信分享图标
         */
        public static final int umeng_socialize_wechat = R.drawable.umeng_socialize_wechat;
        /**
         * 友盟分享菜单项微信朋友圈图标
         */
        public static final int umeng_socialize_wxcircle = R.drawable.umeng_socialize_wxcircle;
    }

    /**
     * These are ids, not text, and must be resolved with getString or a similar call. Printing a
     * field shows only the number.
     */
    public static final class StringIds {
        /**
         * APP名称
         */
        public static final int app_name = R.string.app_name;
        /**
         * The share-to labels below have no field comments; each one mirrors the R.string entry of
         * the same name.
         */
        public static final int umeng_socialize_sharetodouban = R.string.umeng_socialize_sharetodouban;
        public static final int umeng_socialize_sharetolinkin = R.string.umeng_socialize_sharetolinkin;
        public static final int umeng_socialize_sharetorenren = R.string.umeng_socialize_sharetorenren;
        public static final int umeng_socialize_sharetosina = R.string.umeng_socialize_sharetosina;
        public static final int umeng_socialize_sharetotencent = R.string.umeng_socialize_sharetotencent;
        public static final int umeng_socialize_sharetotwitter = R.string.umeng_socialize_sharetotwitter;
    }

    /**
     * Style ids from R.style are for places that expect a theme or style resource id.
     */
    public static final class StyleIds {
        public static final int Theme_UMDefault = R.style.Theme_UMDefault;
        public static final int umeng_socialize_popup_dialog = R.style.umeng_socialize_popup_dialog;
    }
}
