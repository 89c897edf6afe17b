package app.nativead.core.app.popup;

/**
 * A popup size value as read from the app's strings: the number as text, blanks dropped.
 */
public class Strings {
    public static String convert(String value) {
        return value == null ? "" : value.trim();
    }
}
