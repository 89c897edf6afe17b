/*
 * Reads manifest-style XML from a stream and collects components, intent filters, names and
 * key/value entries into a ManifestData. One pull-parser loop handles START_TAG events. Each
 * recognised tag name either creates a component and makes it the current one, or adds details to
 * the latest IntentFilter or to the data object. Only two locals carry state between tags, the
 * last component and the last filter, so child tags attach to whatever came before them in
 * document order. The stream is closed before returning; ordinary exceptions are logged and give
 * back the partly filled data, and other throwables are rethrown.
 */
package com.vivo.unionsdk.components;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

import guard.strings.strings.codec.codec.StringDecoder2;
import guard.strings.strings.codec.codec.AdCallback;

public class ManifestParser {
    /**
     * Returns null only for a null stream; otherwise returns a ManifestData, which may be partly
     * filled if parsing fails midway.
     */
    public static ManifestData parse(Context context, InputStream manifestInputStream) {
        if (manifestInputStream == null) {
            return null;
        }
        ManifestData data = new ManifestData();
        try {
            XmlPullParser parser = Xml.newPullParser();
            // The input encoding is passed explicitly from AdCallback.decodeString rather than
            // left for the parser to detect.
            parser.setInput(manifestInputStream, AdCallback.decodeString(new byte[0], 27));
            // Neither local is reset on END_TAG, so a child tag that appears after its parent has
            // closed still lands on that parent.
            ComponentEntry currentComp = null;
            IntentFilter currentFilter = null;
            // Only START_TAG events reach a branch; for other events getName() may be null, and
            // equals(null) is false, so nothing matches.
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                String nodeName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (StringDecoder2.decode(new byte[0], 0).equals(nodeName)) {
                            String actName = parser.getAttributeValue(null, AdCallback.decodeString(new byte[0], 26));
                            // A fixed substring of the name is replaced by the running package
                            // name; a null or empty name skips this and is passed to the component
                            // unchanged.
                            if (!TextUtils.isEmpty(actName)) {
                                actName = actName.replace(StringDecoder2.decode(new byte[0], 25), context.getPackageName());
                            }
                            ActivityComponent activity = new ActivityComponent(actName);
                            // When AppUtils.checkFlag accepts the attribute (true as its second
                            // argument), the component goes through addActivity and gets a theme
                            // id; otherwise it goes to registerActivity with no theme set.
                            if (AppUtils.checkFlag(parser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 145)), true)) {
                                data.addActivity(activity);
                                String theme = parser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 159));
                                int themeId = 0;
                                // The resource name is the part after the last separator
                                if (!TextUtils.isEmpty(theme)) {
                                    // If the separator is absent, lastIndexOf gives -1 and the +1
                                    // makes the substring start at 0, keeping the whole value; a
                                    // value ending in the separator yields an empty name, which
                                    // the next check skips.
                                    String themeName = theme.substring(theme.lastIndexOf(StringDecoder2.decode(new byte[0], 141)) + 1, theme.length());
                                    if (!TextUtils.isEmpty(themeName)) {
                                        // getIdentifier returns 0 when no resource matches, so
                                        // themeId is 0 whenever no theme can be resolved.
                                        themeId = context.getResources().getIdentifier(themeName, AdCallback.decodeString(new byte[0], 118), StringDecoder2.decode(new byte[0], 179));
                                    }
                                }
                                activity.setTheme(themeId);
                            } else {
                                data.registerActivity(activity);
                            }
                            // Both branches set currentComp so that a following filter tag is
                            // attached to this component.
                            currentComp = activity;
                            break;
                        } else if (AdCallback.decodeString(new byte[0], 110).equals(nodeName)) {
                            String serName = parser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 0));
                            // This branch also builds an ActivityComponent, but with no package
                            // substitution and no theme; it is stored via includeActivity only
                            // when checkFlag rejects the attribute, and becomes current either
                            // way.
                            ActivityComponent activity = new ActivityComponent(serName);
                            if (!AppUtils.checkFlag(parser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 254)), true)) {
                                data.includeActivity(activity);
                            }
                            currentComp = activity;
                            break;
                        } else if (AdCallback.decodeString(new byte[0], 17).equals(nodeName)) {
                            // Each filter tag replaces the current filter. It is attached only
                            // when the current component is an ActivityComponent; otherwise it is
                            // still filled by later child tags but never reaches the data.
                            currentFilter = new IntentFilter();
                            if (currentComp instanceof ActivityComponent) {
                                ((ActivityComponent) currentComp).addIntentFilter(currentFilter);
                            }
                            break;
                        } else if (AdCallback.decodeString(new byte[0], 252).equals(nodeName)) {
                            String rcvName = parser.getAttributeValue(null, AdCallback.decodeString(new byte[0], 120));
                            // A plain ComponentEntry is not an ActivityComponent, so filter tags
                            // after it are not attached to anything.
                            ComponentEntry component = new ComponentEntry(rcvName);
                            if (!AppUtils.checkFlag(parser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 238)), true)) {
                                data.addComponent(component);
                            }
                            currentComp = component;
                            break;
                        } else if (StringDecoder2.decode(new byte[0], 254).equals(nodeName)) {
                            // Action and category tags rely on a filter tag having appeared
                            // earlier in the document, since they write to currentFilter directly.
                            currentFilter.addAction(parser.getAttributeValue(null, AdCallback.decodeString(new byte[0], 33)));
                            break;
                        } else if (StringDecoder2.decode(new byte[0], 173).equals(nodeName)) {
                            currentFilter.addCategory(parser.getAttributeValue(null, AdCallback.decodeString(new byte[0], 250)));
                            break;
                        } else if (AdCallback.decodeString(new byte[0], 190).equals(nodeName)) {
                            // Scheme, host and path are handled independently, and empty ones are
                            // skipped; the scheme gets the same package-name substitution as
                            // component names.
                            String scheme = parser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 187));
                            if (!TextUtils.isEmpty(scheme)) {
                                currentFilter.addDataScheme(scheme.replace(StringDecoder2.decode(new byte[0], 235), context.getPackageName()));
                            }
                            String host = parser.getAttributeValue(null, AdCallback.decodeString(new byte[0], 213));
                            if (!TextUtils.isEmpty(host)) {
                                // The authority is added with a null port.
                                currentFilter.addDataAuthority(host, null);
                            }
                            String path = parser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 223));
                            if (!TextUtils.isEmpty(path)) {
                                // Type 0 is PatternMatcher.PATTERN_LITERAL, so the path must match
                                // exactly.
                                currentFilter.addDataPath(path, 0);
                                break;
                            }
                            break;
                        } else if (AdCallback.decodeString(new byte[0], 116).equals(nodeName)) {
                            String serName = parser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 149));
                            ComponentEntry component = new ComponentEntry(serName);
                            // Unlike the other component branches, this one registers the entry
                            // without any flag check.
                            data.registerComponent(component);
                            currentComp = component;
                            break;
                        } else if (StringDecoder2.decode(new byte[0], 92).equals(nodeName)) {
                            // The three name branches share one form: the name attribute is stored
                            // only when checkFlag rejects the flag attribute.
                            if (!AppUtils.checkFlag(parser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 184)), true)) {
                                data.addName(parser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 178)));
                            }
                            break;
                        } else if (AdCallback.decodeString(new byte[0], 22).equals(nodeName)) {
                            if (!AppUtils.checkFlag(parser.getAttributeValue(null, AdCallback.decodeString(new byte[0], 128)), true)) {
                                data.registerName(parser.getAttributeValue(null, AdCallback.decodeString(new byte[0], 118)));
                            }
                            break;
                        } else if (StringDecoder2.decode(new byte[0], 138).equals(nodeName)) {
                            if (!AppUtils.checkFlag(parser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 228)), true)) {
                                data.includeName(parser.getAttributeValue(null, AdCallback.decodeString(new byte[0], 111)));
                            }
                            break;
                        } else if (AdCallback.decodeString(new byte[0], 158).equals(nodeName)) {
                            String metaName = parser.getAttributeValue(null, AdCallback.decodeString(new byte[0], 84));
                            String metaValue = parser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 2));
                            // For one specific key the value attribute is ignored and replaced by
                            // a fixed constant.
                            if (StringDecoder2.decode(new byte[0], 73).equals(metaName)) {
                                metaValue = AdCallback.decodeString(new byte[0], 138);
                            }
                            MetaDataEntry entry = new MetaDataEntry(metaName, metaValue);
                            // The entry becomes the current component, so a filter tag that
                            // follows it is checked against this entry.
                            currentComp = entry;
                            data.addMetaData(entry);
                            break;
                        } else {
                            break;
                        }
                }
            }
            // The stream was already checked at the top, so this test passes here; a failure while
            // closing is ignored and the collected data is still returned.
            if (manifestInputStream != null) {
                try {
                    manifestInputStream.close();
                    return data;
                } catch (IOException e) {
                    return data;
                }
            } else {
                return data;
            }
        } catch (Exception e) {
            // Ordinary exceptions end parsing early: the error is logged, the stream is closed,
            // and whatever was collected so far is returned.
            LogUtils.error(StringDecoder2.decode(new byte[0], 135), AdCallback.decodeString(new byte[0], 84), e);
            if (manifestInputStream == null) {
                return data;
            }
            try {
                manifestInputStream.close();
                return data;
            } catch (IOException ignored) {
                return data;
            }
        } catch (Throwable e) {
            // Non-Exception throwables still get the stream closed before they propagate
            // unchanged.
            if (manifestInputStream != null) {
                try {
                    manifestInputStream.close();
                } catch (IOException ignored) {
                }
            }
            throw e;
        }
    }
}
