package unnamed;

import java.util.Arrays;
import kotlin.Metadata;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.StringCompanionObject;
import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, k = 3, d1 = {"\0\u000e\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004"}, d2 = {"<anonymous>", "", "value", "", "invoke"})
final class TwoDigitFormatter extends Lambda implements Function1 {
    public static final @NotNull TwoDigitFormatter instance = new TwoDigitFormatter();

    @Override
    public Object invoke(Object value) {
        return format(((Number) value).intValue());
    }

    public final @NotNull String format(int value) {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        Object[] args = new Object[]{value};
        String formatted = String.format("%02d", Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull(formatted, "java.lang.String.format(format, *args)");
        return formatted;
    }

    TwoDigitFormatter() {
        super(1);
    }
}
