package core.util.checks;

// Null checks of parameters and of values returned by platform calls
public class ContextUtil {

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }
}
