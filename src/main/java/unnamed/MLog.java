package unnamed;

import android.util.Log;
import kotlin.Metadata;
import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004"}, d2 = {"Lcom/bribemex/wcsc/base/util/MLog;", "", "()V", "Companion", "base_release"}, k = 1)
public final class MLog {
    private static final String DEF_TAG = "wcsc_log";
    private static final boolean isDebug;
    public static final @NotNull MLog.Companion Companion = new MLog.Companion((DefaultConstructorMarker)null);

    static {
        isDebug = false;
    }

    public static final boolean isDebug() {
        return isDebug;
    }

    /*
     * The companion's method as Kotlin callers call it, on the class (what @JvmStatic gives).
     */
    public static void e(@NotNull String msg, @NotNull Throwable throwable) {
        Companion.e(msg, throwable);
    }

    @Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = {"\0(\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0010\u0003\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\u0004J\u0016\u0010\u0007\u001a\u00020\b2\u0006\u0010\n\u001a\u00020\u00042\u0006\u0010\t\u001a\u00020\u0004J\u000e\u0010\u000b\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\u0004J$\u0010\u000b\u001a\u00020\b2\u0006\u0010\n\u001a\u00020\u00042\u0006\u0010\t\u001a\u00020\u00042\n\b\u0002\u0010\f\u001a\u0004\u0018\u00010\rH\u0007J\u0016\u0010\u000b\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\u00042\u0006\u0010\f\u001a\u00020\rJ\u000e\u0010\u000e\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\u0004J\u0016\u0010\u000e\u001a\u00020\b2\u0006\u0010\n\u001a\u00020\u00042\u0006\u0010\t\u001a\u00020\u0004J\u000e\u0010\u000f\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\u0004J\u0016\u0010\u000f\u001a\u00020\b2\u0006\u0010\n\u001a\u00020\u00042\u0006\u0010\t\u001a\u00020\u0004J\u000e\u0010\u0010\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\u0004J\u0016\u0010\u0010\u001a\u00020\b2\u0006\u0010\n\u001a\u00020\u00042\u0006\u0010\t\u001a\u00020\u0004J\u000e\u0010\u0011\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\u0004J \u0010\u0011\u001a\u00020\b2\u0006\u0010\n\u001a\u00020\u00042\u0006\u0010\t\u001a\u00020\u00042\b\u0010\f\u001a\u0004\u0018\u00010\rJ\u0016\u0010\u0011\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\u00042\u0006\u0010\f\u001a\u00020\rR\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082D\u00a2\u0006\u0002\n\0\u00a8\u0006\u0012"}, d2 = {"Lcom/bribemex/wcsc/base/util/MLog$Companion;", "", "()V", "DEF_TAG", "", "isDebug", "", "d", "", "msg", "tag", "e", "throwable", "", "i", "v", "w", "wtf", "base_release"}, k = 1)
    public static final class Companion {
        public final void i(@NotNull String msg) {
            Intrinsics.checkParameterIsNotNull(msg, "msg");
            this.i("wcsc_log", msg);
        }

        public final void i(@NotNull String tag, @NotNull String msg) {
            Intrinsics.checkParameterIsNotNull(tag, "tag");
            Intrinsics.checkParameterIsNotNull(msg, "msg");
            if (MLog.isDebug()) {
                Log.i(tag, msg);
            }

        }

        public final void d(@NotNull String msg) {
            Intrinsics.checkParameterIsNotNull(msg, "msg");
            this.d("wcsc_log", msg);
        }

        public final void d(@NotNull String tag, @NotNull String msg) {
            Intrinsics.checkParameterIsNotNull(tag, "tag");
            Intrinsics.checkParameterIsNotNull(msg, "msg");
            if (MLog.isDebug()) {
                Log.d(tag, msg);
            }

        }

        public final void v(@NotNull String msg) {
            Intrinsics.checkParameterIsNotNull(msg, "msg");
            this.v("wcsc_log", msg);
        }

        public final void v(@NotNull String tag, @NotNull String msg) {
            Intrinsics.checkParameterIsNotNull(tag, "tag");
            Intrinsics.checkParameterIsNotNull(msg, "msg");
            if (MLog.isDebug()) {
                Log.v(tag, msg);
            }

        }

        public final void w(@NotNull String msg) {
            Intrinsics.checkParameterIsNotNull(msg, "msg");
            this.w("wcsc_log", msg);
        }

        public final void w(@NotNull String tag, @NotNull String msg) {
            Intrinsics.checkParameterIsNotNull(tag, "tag");
            Intrinsics.checkParameterIsNotNull(msg, "msg");
            if (MLog.isDebug()) {
                Log.w(tag, msg);
            }

        }

        public final void e(@NotNull String msg) {
            Intrinsics.checkParameterIsNotNull(msg, "msg");
            this.e("wcsc_log", msg, (Throwable)null);
        }

        public final void e(@NotNull String msg, @NotNull Throwable throwable) {
            Intrinsics.checkParameterIsNotNull(msg, "msg");
            Intrinsics.checkParameterIsNotNull(throwable, "throwable");
            this.e("wcsc_log", msg, throwable);
        }

        // Falls back to a null throwable when bit 2 of the mask is set.
        @JvmOverloads
        public static void e$default(MLog.Companion companion, String tag, String msg, Throwable throwable, int mask, Object unused) {
            if ((mask & 4) != 0) {
                throwable = (Throwable)null;
            }

            companion.e(tag, msg, throwable);
        }

        @JvmOverloads
        public final void e(@NotNull String tag, @NotNull String msg, @Nullable Throwable throwable) {
            Intrinsics.checkParameterIsNotNull(tag, "tag");
            Intrinsics.checkParameterIsNotNull(msg, "msg");
            if (MLog.isDebug()) {
                if (throwable != null) {
                    Log.e(tag, msg, throwable);
                } else {
                    Log.e(tag, msg);
                }
            }

        }

        public final void wtf(@NotNull String msg) {
            Intrinsics.checkParameterIsNotNull(msg, "msg");
            this.wtf("wcsc_log", msg, (Throwable)null);
        }

        public final void wtf(@NotNull String msg, @NotNull Throwable throwable) {
            Intrinsics.checkParameterIsNotNull(msg, "msg");
            Intrinsics.checkParameterIsNotNull(throwable, "throwable");
            this.wtf("wcsc_log", msg, throwable);
        }

        public final void wtf(@NotNull String tag, @NotNull String msg, @Nullable Throwable throwable) {
            Intrinsics.checkParameterIsNotNull(tag, "tag");
            Intrinsics.checkParameterIsNotNull(msg, "msg");
            if (MLog.isDebug()) {
                if (throwable != null) {
                    Log.wtf(tag, msg, throwable);
                } else {
                    Log.wtf(tag, msg);
                }
            }

        }

        @JvmOverloads
        public final void e(@NotNull String tag, @NotNull String msg) {
            e$default(this, tag, msg, null, 4, null);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
