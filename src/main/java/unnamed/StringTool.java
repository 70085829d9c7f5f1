package unnamed;

/**
 * String checks of the security store (com.alipay.apmobilesecuritysdk.f.a).
 */
public final class StringTool {

    private StringTool() {
    }

    /**
     * True for null, "" and text of only whitespace.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
