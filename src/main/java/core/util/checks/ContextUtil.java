package core.util.checks;

// Null checks of parameters and of values returned by platform calls
public class ContextUtil {

    public static void logMessage(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    public static void logDisplay(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }
}
