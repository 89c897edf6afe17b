/*
 * Static null checks that throw a NullPointerException whose message is the given name, plus a
 * string equality test that accepts nulls.
 */
package PromptRegistry.runtime.checks;

// Null checks of parameters and of values returned by platform calls
public class ContextUtil {

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    /**
     * Behaves exactly like checkNotNullParameter and trace.
     */
    public static void check(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    public static void trace(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    public static boolean matches(String first, String second) {
        // Two nulls match, a null never matches a non-null, and otherwise String.equals decides,
        // so "a" and "a" match.
        return first == null ? second == null : first.equals(second);
    }
}
