package unnamed;

import android.content.Context;

import com.bribemex.wcsc.ui.activity.H5Activity;
import kotlin.Metadata;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004", d2 = {"Lcom/bribemex/wcsc/util/H5Router;", "", "()V", "Companion", "app_release"}, k = 1)
public final class H5UrlRouter {

    @Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0.\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\u0002\b\u0007\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0007J\u0010\u0010\u0007\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0007J\u001a\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000b2\b\b\u0002\u0010\f\u001a\u00020\rH\u0007J\u0010\u0010\u000e\u001a\u00020\t2\u0006\u0010\u0005\u001a\u00020\u0006H\u0007J\b\u0010\u000f\u001a\u00020\tH\u0007J\u0010\u0010\u0010\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000bH\u0007J\u0010\u0010\u0011\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000bH\u0007J\u0010\u0010\u0012\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000bH\u0007J\u0010\u0010\u0013\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0007\u00a8\u0006\u0014", d2 = {"Lcom/bribemex/wcsc/util/H5Router$Companion;", "", "()V", "about", "", "context", "Landroid/content/Context;", "buyNotice", "getContentDetailUrl", "", "id", "", "isCourse", "", "getInviteRule", "getKnowledgeCalendarUrl", "getShareContentUrl", "getShareSpecialColumnUrl", "getSpecialColumnDetailUrl", "privacyPolicy", "app_release"}, k = 1)
    public static final class Navigator {

        private Navigator() {
        }

        public Navigator(DefaultConstructorMarker marker) {
            this();
        }

        @JvmStatic
        public final void openAboutPage(@NotNull Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            H5Activity.launcher.start(context, AppConfig.INSTANCE.getH5Url() + "ruleDetail?params={%22ruleType%22:%22ABOUT_US%22}", null);
        }

        @JvmStatic
        public final void openBuyNoticePage(@NotNull Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            H5Activity.launcher.start(context, AppConfig.INSTANCE.getH5Url() + "ruleDetail?params={%22ruleType%22:%22BUY_NOTICE%22}", null);
        }

        @JvmStatic
        public final void openPrivacyPolicyPage(@NotNull Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            H5Activity.launcher.start(context, AppConfig.INSTANCE.getH5Url() + "ruleDetail?params={%22ruleType%22:%22POLICY%22}", null);
        }

        // isCourse defaults to false when bit 2 of the mask is set
        @JvmStatic
        @NotNull
        public static String buildContentDetailUrl$default(Navigator navigator, int id, boolean isCourse, int mask, Object unused) {
            if ((mask & 2) != 0) {
                isCourse = false;
            }
            return navigator.buildContentDetailUrl(id, isCourse);
        }

        @JvmStatic
        @NotNull
        public final String buildContentDetailUrl(int id, boolean isCourse) {
            return AppConfig.INSTANCE.getH5Url() + "contentDetail?params={%22id%22:" + id + ",%22type%22:%22" + (isCourse ? "course" : "intro") + "%22}";
        }

        @JvmStatic
        @NotNull
        public final String buildSpecialColumnIntroUrl(int id) {
            return AppConfig.INSTANCE.getH5Url() + "speicalColIntro?params={%22id%22:" + id + "}";
        }

        @JvmStatic
        @NotNull
        public final String buildContentUrl(int id) {
            return AppConfig.INSTANCE.getH5Url() + "content?params={%22id%22:" + id + "}";
        }

        @JvmStatic
        @NotNull
        public final String buildSpecialColumnDetailUrl(int id) {
            return AppConfig.INSTANCE.getH5Url() + "speicalColDetail?params={%22id%22:" + id + "}";
        }

        @JvmStatic
        @NotNull
        public final String buildKnowledgeCalendarUrl() {
            return AppConfig.INSTANCE.getH5Url() + "knowledgeCalendar";
        }

        @JvmStatic
        @NotNull
        public final String buildInviteRuleUrl(@NotNull Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return AppConfig.INSTANCE.getH5Url() + "ruleDetail?params={%22ruleType%22:%22INVITE_RULE%22}";
        }
    }

    @JvmStatic
    public static final void openAboutPage(@NotNull Context context) {
        navigator.openAboutPage(context);
    }

    @JvmStatic
    public static final void openBuyNoticePage(@NotNull Context context) {
        navigator.openBuyNoticePage(context);
    }

    @JvmStatic
    public static final void openPrivacyPolicyPage(@NotNull Context context) {
        navigator.openPrivacyPolicyPage(context);
    }

    @JvmStatic
    @NotNull
    public static final String buildInviteRuleUrl(@NotNull Context context) {
        return navigator.buildInviteRuleUrl(context);
    }

    @JvmStatic
    @NotNull
    public static final String buildSpecialColumnIntroUrl(int id) {
        return navigator.buildSpecialColumnIntroUrl(id);
    }

    @JvmStatic
    @NotNull
    public static final String buildContentUrl(int id) {
        return navigator.buildContentUrl(id);
    }

    @JvmStatic
    @NotNull
    public static final String buildSpecialColumnDetailUrl(int id) {
        return navigator.buildSpecialColumnDetailUrl(id);
    }

    @JvmStatic
    @NotNull
    public static final String buildContentDetailUrl(int id, boolean isCourse) {
        return navigator.buildContentDetailUrl(id, isCourse);
    }

    @JvmStatic
    @NotNull
    public static final String buildKnowledgeCalendarUrl() {
        return navigator.buildKnowledgeCalendarUrl();
    }

    public static final Navigator navigator = new Navigator(null);
}
