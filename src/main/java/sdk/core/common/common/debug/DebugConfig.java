package sdk.core.common.common.debug;

import java.util.HashMap;
import java.util.Map;

/** Debug hooks by key: the class (and method) that the hidden debug gesture loads. */
public class DebugConfig {
    private static final DebugConfig instance = new DebugConfig();
    private final Map<String, String> values = new HashMap<>();

    public static DebugConfig getInstance() {
        return instance;
    }

    public String getDebugClass(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public String getDebugMethod(String key, String def) {
        String value = values.get(key);
        return value == null ? def : value;
    }
}
