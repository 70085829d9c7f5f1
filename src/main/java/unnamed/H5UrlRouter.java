package unnamed;

import android.content.Context;

import com.bribemex.wcsc.ui.activity.H5Activity;

@cjd(XB = {1, 1, 11}, XC = {1, 0, 2}, XD = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004", XE = {"Lcom/bribemex/wcsc/util/H5Router;", "", "()V", "Companion", "app_release"}, k = 1)
public final class H5UrlRouter {

    @cjd(XB = {1, 1, 11}, XC = {1, 0, 2}, XD = "\0.\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\u0002\b\u0007\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0007J\u0010\u0010\u0007\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0007J\u001a\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000b2\b\b\u0002\u0010\f\u001a\u00020\rH\u0007J\u0010\u0010\u000e\u001a\u00020\t2\u0006\u0010\u0005\u001a\u00020\u0006H\u0007J\b\u0010\u000f\u001a\u00020\tH\u0007J\u0010\u0010\u0010\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000bH\u0007J\u0010\u0010\u0011\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000bH\u0007J\u0010\u0010\u0012\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000bH\u0007J\u0010\u0010\u0013\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0007\u00a8\u0006\u0014", XE = {"Lcom/bribemex/wcsc/util/H5Router$Companion;", "", "()V", "about", "", "context", "Landroid/content/Context;", "buyNotice", "getContentDetailUrl", "", "id", "", "isCourse", "", "getInviteRule", "getKnowledgeCalendarUrl", "getShareContentUrl", "getShareSpecialColumnUrl", "getSpecialColumnDetailUrl", "privacyPolicy", "app_release"}, k = 1)
    public static final class Navigator {

        private Navigator() {
        }

        public Navigator(csj marker) {
            this();
        }

        @cqi
        public final void openAboutPage(@dfj Context context) {
            csw.r(context, "context");
            H5Activity.Launcher.start$default(H5Activity.launcher, context, AppConfig.INSTANCE.getH5Url() + "ruleDetail?params={%22ruleType%22:%22ABOUT_US%22}", null, 4, null);
        }

        @cqi
        public final void openBuyNoticePage(@dfj Context context) {
            csw.r(context, "context");
            H5Activity.Launcher.start$default(H5Activity.launcher, context, AppConfig.INSTANCE.getH5Url() + "ruleDetail?params={%22ruleType%22:%22BUY_NOTICE%22}", null, 4, null);
        }

        @cqi
        public final void openPrivacyPolicyPage(@dfj Context context) {
            csw.r(context, "context");
            H5Activity.Launcher.start$default(H5Activity.launcher, context, AppConfig.INSTANCE.getH5Url() + "ruleDetail?params={%22ruleType%22:%22POLICY%22}", null, 4, null);
        }

        // isCourse defaults to false when bit 2 of the mask is set
        @cqi
        @dfj
        public static String buildContentDetailUrl$default(Navigator navigator, int i, boolean z, int i2, Object obj) {
            if ((i2 & 2) != 0) {
                z = false;
            }
            return navigator.buildContentDetailUrl(i, z);
        }

        @cqi
        @dfj
        public final String buildContentDetailUrl(int id, boolean isCourse) {
            return AppConfig.INSTANCE.getH5Url() + "contentDetail?params={%22id%22:" + id + ",%22type%22:%22" + (isCourse ? "course" : "intro") + "%22}";
        }

        @cqi
        @dfj
        public final String buildSpecialColumnIntroUrl(int id) {
            return AppConfig.INSTANCE.getH5Url() + "speicalColIntro?params={%22id%22:" + id + "}";
        }

        @cqi
        @dfj
        public final String buildContentUrl(int id) {
            return AppConfig.INSTANCE.getH5Url() + "content?params={%22id%22:" + id + "}";
        }

        @cqi
        @dfj
        public final String buildSpecialColumnDetailUrl(int id) {
            return AppConfig.INSTANCE.getH5Url() + "speicalColDetail?params={%22id%22:" + id + "}";
        }

        @cqi
        @dfj
        public final String buildKnowledgeCalendarUrl() {
            return AppConfig.INSTANCE.getH5Url() + "knowledgeCalendar";
        }

        @cqi
        @dfj
        public final String buildInviteRuleUrl(@dfj Context context) {
            csw.r(context, "context");
            return AppConfig.INSTANCE.getH5Url() + "ruleDetail?params={%22ruleType%22:%22INVITE_RULE%22}";
        }
    }

    @cqi
    public static final void openAboutPage(@dfj Context context) {
        navigator.openAboutPage(context);
    }

    @cqi
    public static final void openBuyNoticePage(@dfj Context context) {
        navigator.openBuyNoticePage(context);
    }

    @cqi
    public static final void openPrivacyPolicyPage(@dfj Context context) {
        navigator.openPrivacyPolicyPage(context);
    }

    @cqi
    @dfj
    public static final String buildInviteRuleUrl(@dfj Context context) {
        return navigator.buildInviteRuleUrl(context);
    }

    @cqi
    @dfj
    public static final String buildSpecialColumnIntroUrl(int id) {
        return navigator.buildSpecialColumnIntroUrl(id);
    }

    @cqi
    @dfj
    public static final String buildContentUrl(int id) {
        return navigator.buildContentUrl(id);
    }

    @cqi
    @dfj
    public static final String buildSpecialColumnDetailUrl(int id) {
        return navigator.buildSpecialColumnDetailUrl(id);
    }

    @cqi
    @dfj
    public static final String buildContentDetailUrl(int id, boolean isCourse) {
        return navigator.buildContentDetailUrl(id, isCourse);
    }

    @cqi
    @dfj
    public static final String buildKnowledgeCalendarUrl() {
        return navigator.buildKnowledgeCalendarUrl();
    }

    public static final Navigator navigator = new Navigator(null);
}
