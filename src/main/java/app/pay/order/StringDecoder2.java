/*
 * Loads an XML configuration text and turns it into two results: a map from tag name to trimmed
 * text, and a list of AdCallback records built from the child tags of one kind of element.
 * readConfig supplies the raw text, taken from app-private storage first and from the bundled
 * assets second. parse then walks the pull-parser events once and fills values, items and content.
 * Neither collection is ever cleared, so repeated parse calls merge into earlier results. findById
 * and getItems read the list that parse built.
 */
package app.pay.order;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.common.util.text.codec.LabelDecoder;
import app.common.util.text.codec.TextDecoder;

public class StringDecoder2 {

    /**
     * Keyed by tag name; a tag that appears again overwrites the earlier text.
     */
    public HashMap<String, String> values = new HashMap<String, String>();
    /**
     * Appended in document order; getItems hands out this same list, not a copy.
     */
    public List<AdCallback> items = new ArrayList<AdCallback>();
    /**
     * Stays null until a read succeeds, and keeps the last text that was read.
     */
    public String content = null;

    /**
     * A field whose child tag is absent keeps its default: 0 for id and priority, empty strings
     * for title and content, 0.0 for ratio.
     */
    public static class AdCallback {
        public int id;
        public String title = "";
        public String content = "";
        public int priority;
        public float ratio = 0.0f;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPriority() {
            return priority;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public int getId() {
            return id;
        }

        /**
         * Joins id, priority, title, content and ratio in that order, with decoded separator
         * strings between them.
         */
        public String describe() {
            return TextDecoder.decode(new byte[]{}, 109) + id + LabelDecoder.decode(new byte[]{}, 111) + priority + LabelDecoder.decode(new byte[]{}, 22) + title + LabelDecoder.decode(new byte[]{}, 78) + content + TextDecoder.decode(new byte[]{}, 248) + ratio + TextDecoder.decode(new byte[]{}, 152);
        }
    }

    public int getCount() {
        return items.size();
    }

    public List<AdCallback> getItems() {
        return items;
    }

    public void parse(Context context, String cfgName) {
        final XmlPullParser e;
        String mgid, mgidContent;
        AdCallback adCallBack;

        try {
            e = Xml.newPullParser();
            String content = readConfig(context, cfgName);
            // A null result means neither private storage nor the assets could be read, and every
            // field is left unchanged.
            if (content == null) {
                return;
            }

            this.content = content;

            e.setInput(new StringReader(content));
            int type = e.getEventType();

            // Each start tag is stepped past before its branch runs. Any other event is stepped
            // past at the final else, so a branch that stops on a TEXT or END_TAG event relies on
            // that else to move on.
            while (type != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    mgid = e.getName();
                    type = e.next();

                    if (TextDecoder.decode(new byte[]{}, 99).equals(mgid)) {
                        // container tag without a value of its own
                    } else if (TextDecoder.decode(new byte[]{}, 207).equals(mgid)) {
                        // collect the child tags of this element into one item
                        adCallBack = null;
                        // Consumes events until the closing tag checked below appears or the
                        // document ends.
                        while (true) {
                            if (type == XmlPullParser.END_DOCUMENT) {
                                break;
                            } else if (type == XmlPullParser.START_TAG) {
                                mgid = e.getName();
                                type = e.next();
                                // Only text that comes directly after a child's start tag is read.
                                // The event after that start tag is consumed at the bottom of the
                                // loop either way, so the start of a nested element is skipped.
                                if (type == +XmlPullParser.TEXT) {
                                    mgidContent = e.getText();

                                    if (null != mgidContent) {
                                        mgidContent = mgidContent.trim();
                                        // Created lazily, so an element with no text-bearing child
                                        // adds no item.
                                        if (adCallBack == null) {
                                            adCallBack = new AdCallback();
                                        }

                                        if (LabelDecoder.decode(new byte[]{}, 133).equals(mgid)) {
                                            // A non-numeric value throws NumberFormatException,
                                            // which ends the whole parse through the outer catch.
                                            // Items and values gathered before that point remain.
                                            adCallBack.setId(Integer.parseInt(mgidContent));
                                        } else if (LabelDecoder.decode(new byte[]{}, 92).equals(mgid)) {
                                            adCallBack.setPriority(Integer.parseInt(mgidContent));
                                        } else if (LabelDecoder.decode(new byte[]{}, 126).equals(mgid)) {
                                            adCallBack.setTitle(mgidContent);
                                        } else if (LabelDecoder.decode(new byte[]{}, 221).equals(mgid)) {
                                            adCallBack.setContent(mgidContent);
                                        } else if (LabelDecoder.decode(new byte[]{}, 234).equals(mgid)) {
                                            adCallBack.setRatio(Float.parseFloat(mgidContent));
                                        }
                                    }
                                }
                            } else if (type == XmlPullParser.END_TAG) {
                                // End tags with any other name are ignored. If the document ends
                                // first, the pending item is dropped.
                                if (LabelDecoder.decode(new byte[]{}, 137).equals(e.getName())) {
                                    if (adCallBack != null) {
                                        items.add(adCallBack);
                                    }
                                    break;
                                }
                            } else {
                                type = e.next();
                                continue;
                            }

                            type = e.next();
                        }

                    } else {
                        // Whitespace-only text is stored as an empty string after trimming.
                        if (type == XmlPullParser.TEXT) {
                            mgidContent = e.getText();

                            if (null != mgidContent) {
                                mgidContent = mgidContent.trim();
                                values.put(mgid, mgidContent);
                            }
                        }
                    }
                } else {
                    type = e.next();
                }
            }
        } catch (Exception ex) {
            // Any failure, including a bad number or malformed XML, ends parsing here with only
            // the exception's string logged.
            Log.e(TextDecoder.decode(new byte[]{}, 167), ex.toString());
        }
    }

    public String getContent() {
        return content;
    }

    // Reads the file from private storage, falling back to the assets.
    public final String readConfig(Context context, String assetName) {
        // Any IOException here, including a missing file, falls through to the asset with the same
        // name. Both branches size the buffer from available() and decode the bytes with the
        // platform default charset.
        try {
            FileInputStream fins = context.openFileInput(assetName);
            int length = fins.available();

            byte[] buffer = new byte[length];
            fins.read(buffer);
            fins.close();
            return new String(buffer);
        } catch (IOException e) {
            try {
                InputStream is = context.getAssets().open(assetName);
                int size = is.available();

                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                return new String(buffer);
            } catch (IOException ee) {
                ee.printStackTrace();
            }
        }
        // Reached only when both sources failed.
        return null;
    }

    /**
     * Returns the first match in insertion order, so with duplicate ids the earliest item wins.
     * Null entries are skipped, and null is returned when nothing matches.
     */
    public AdCallback findById(int id) {
        for (AdCallback adCallback : items) {
            if (null == adCallback) {
                continue;
            }

            if (adCallback.getId() == id) {
                return adCallback;
            }
        }
        return null;
    }
}
