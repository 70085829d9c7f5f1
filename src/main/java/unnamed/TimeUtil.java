package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import kotlin.Metadata;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004"}, d2 = {"Lcom/bribemex/wcsc/base/util/TimeUtil;", "", "()V", "Companion", "base_release"}, k = 1)
public final class TimeUtil {
    public static final @NotNull TimeUtil.Companion Companion = new TimeUtil.Companion((DefaultConstructorMarker)null);

    /*
     * The companion's methods as Kotlin callers call them, on the class (what @JvmStatic gives).
     */
    public static @NotNull String mediaTimeFormat(long ms) {
        return Companion.mediaTimeFormat(ms);
    }

    public static @NotNull String timeFormat(long ms, @NotNull String pattern) {
        return Companion.timeFormat(ms, pattern);
    }

    @Metadata(
            mv = {1, 1, 11},
            bv = {1, 0, 2},
            d1 = {"\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\t\n\u0002\b\u0003\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006J\u0018\u0010\u0007\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\b\b\u0002\u0010\b\u001a\u00020\u0004\u00a8\u0006\t"},
            d2 = {"Lcom/bribemex/wcsc/base/util/TimeUtil$Companion;", "", "()V", "mediaTimeFormat", "", "ms", "", "timeFormat", "pattern", "base_release"},
            k = 1
    )
    public static final class Companion {
        // Falls back to the default pattern when bit 1 of the mask is set.
        @NotNull
        public static String timeFormat$default(TimeUtil.Companion companion, long ms, String pattern, int mask, Object unused) {
            if ((mask & 2) != 0) {
                pattern = "yyyy-MM-dd HH:mm:ss";
            }

            return companion.timeFormat(ms, pattern);
        }

        public final @NotNull String timeFormat(long ms, @NotNull String pattern) {
            Intrinsics.checkParameterIsNotNull(pattern, "pattern");
            String formatted = (new SimpleDateFormat(pattern, Locale.getDefault())).format(new Date(ms));
            Intrinsics.checkExpressionValueIsNotNull(formatted, "sdf.format(Date(ms))");
            return formatted;
        }

        public final @NotNull String mediaTimeFormat(long ms) {
            long minuteMs = (long)'\uea60';
            int minutes = (int)(ms / minuteMs);
            int seconds = (int)(ms % minuteMs / (long)1000);
            Function1 formatter = TwoDigitFormatter.instance;
            String minutesText = (String)formatter.invoke(minutes);
            String secondsText = (String)formatter.invoke(seconds);
            return minutesText + ":" + secondsText;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
