/*
 * Reads each agent XML asset named in a config value and collects the non-empty texts in list
 * order.
 */
package sdk.core.base.util.tools;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import sdk.core.base.app.config.ConfigReader;

/** The social agents' XML files: the config lists their asset names, comma-separated. */
public class ParameterUtils {
    /**
     * Splits on commas, trims each name and reads that asset; missing or empty assets are skipped,
     * so "a.xml, b.xml" gives at most two entries.
     */
    public static List<String> loadAgentXmls(Context context, String names) {
        List<String> xmls = new ArrayList<>();
        // Null or empty input gives an empty list, never null.
        if (TextUtils.isEmpty(names)) {
            return xmls;
        }
        for (String name : names.split(",")) {
            String xml = ConfigReader.getInstance().readConfig(name.trim());
            if (!TextUtils.isEmpty(xml)) {
                xmls.add(xml);
            }
        }
        return xmls;
    }
}
