/*
 * Holds one ad record as mutable fields set through setters, with a constructor that stamps the
 * creation time and the starting state. A second group of getters exposes the same fields under
 * table-column names, so getName and getTag return one field, as do getAdId and getCode, and so
 * on. getMessage and getDetail differ: the first turns null or empty into an empty string, while
 * the second returns the raw field. replacePlaceholders is a static string helper that does not
 * touch any instance.
 */
package com.vivo.mobilead.cache;

import android.text.TextUtils;

import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

public class AdRecord {
    /**
     * The constructor sets this to -1 and only setDuration changes it. getRowId returns it, so -1
     * means no row id has been stored yet.
     */
    private long duration;
    private String tag;
    private long createTime;
    private int state;
    private int progress;
    private String source;
    private String url;
    private int flag = 0;
    private int count;
    private String description;
    private String message;
    private String link;
    private int position;
    private String title;
    private com.vivo.mobilead.model.data.AdModel model;
    private String code;

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * createTime is read from the wall clock once, here, and has no setter. state starts at 1 and
     * progress at 0.
     */
    public AdRecord(String tag, String source) {
        this.tag = tag;
        this.source = source;
        this.createTime = System.currentTimeMillis();
        this.state = 1;
        this.progress = 0;
        this.duration = -1;
    }


    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }


    public int getState() {
        return state;
    }


    public com.vivo.mobilead.model.data.AdModel getModel() {
        return model;
    }

    public String getUrl() {
        return url;
    }

    public String getCode() {
        return code;
    }

    public int getProgress() {
        return progress;
    }


    public long getDuration() {
        return duration;
    }

    public String getMessage() {
        // Null and empty both become "", so callers can concatenate or compare without a null
        // check. getDetail skips this and can return null.
        if (TextUtils.isEmpty(message)) {
            return "";
        }
        return message;
    }

    public String getTag() {
        return tag;
    }



    @Override
    public String toString() {
        // Each field value follows a label produced by a decoder call, and string fields are
        // closed with a quote. title, position and model are left out.
        return StringDecoder.decode(new byte[]{}, 204) + duration +
                StringDecoder.decode(new byte[]{}, 92) + tag + '\'' +
                TextDecoder.decode(new byte[]{}, 200) + createTime +
                StringDecoder.decode(new byte[]{}, 250) + state +
                StringDecoder.decode(new byte[]{}, 193) + progress +
                StringDecoder.decode(new byte[]{}, 127) + source + '\'' +
                TextDecoder.decode(new byte[]{}, 92) + url + '\'' +
                TextDecoder.decode(new byte[]{}, 246) + link + '\'' +
                TextDecoder.decode(new byte[]{}, 39) + code + '\'' +
                TextDecoder.decode(new byte[]{}, 93) + count +
                TextDecoder.decode(new byte[]{}, 221) + flag +
                StringDecoder.decode(new byte[]{}, 140) + description + '\'' +
                StringDecoder.decode(new byte[]{}, 143) + message + '\'' +
                '}';
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLink(String link) {
        this.link = link;
    }


    public void setUrl(String url) {
        this.url = url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    public void setModel(com.vivo.mobilead.model.data.AdModel model) {
        this.model = model;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getFlag() {
        return flag;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getSource() {
        return source;
    }

    // 记录表的列：名称为tag，广告id为code，状态为state，详情为message，类型为flag，
    // 附加为link，内容为url，级别为position，重试次数为count，行id为插入时存入的duration
    public String getName() {
        return tag;
    }

    public String getAdId() {
        return code;
    }

    public int getStatus() {
        return state;
    }

    public String getDetail() {
        return message;
    }

    public int getType() {
        return flag;
    }

    public String getExtra() {
        return link;
    }

    public String getContent() {
        return url;
    }

    public int getLevel() {
        return position;
    }

    public int getRetryCount() {
        return count;
    }

    public long getRowId() {
        return duration;
    }

    /**
     * Replaces each map key in the string with its value, one key at a time in the map's iteration
     * order. A null map returns the input unchanged. An entry whose value is null or empty is
     * skipped, so that placeholder stays in the text: with {A: "", B: "x"}, only B is replaced.
     * Each step works on the previous result, so a replacement that contains another key may be
     * replaced again, depending on the order.
     */
    public static String replacePlaceholders(String originalString, Map<String, String> replacements) {
        if (replacements == null) {
            return originalString;
        }
        for (String placeholder : replacements.keySet()) {
            String replacement = replacements.get(placeholder);
            if (!TextUtils.isEmpty(replacement)) {
                originalString = com.vivo.mobilead.manager.ErrorReporter.replace(originalString, placeholder, replacement);
            }
        }
        return originalString;
    }

}
