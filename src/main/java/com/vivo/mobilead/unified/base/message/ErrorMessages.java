/*
 * Maps integer codes to message strings kept in a static SparseArray that is filled on first
 * lookup, and converts a code into another integer by putting a decoded prefix in front of it and
 * reparsing. getMessage and getMessageOrDefault both call initMessages when the table is empty,
 * then look the code up. They fall back to a fixed decoded string or to the caller's default when
 * no non-empty entry exists. The five parseCode helpers are independent of the table.
 */
package com.vivo.mobilead.unified.base.message;

import android.text.TextUtils;
import android.util.SparseArray;

import obfuscation.strings.strings.decode.decode.StringDecoder;
import obfuscation.strings.strings.decode.decode.StringUnpacker;

public class ErrorMessages {
    /**
     * Starts empty. The getters treat size zero as "not yet initialised", so the first getMessage
     * or getMessageOrDefault call fills it.
     */
    private static SparseArray<String> messages = new SparseArray<>();

    /**
     * 在code前拼接前缀后解析，解析失败时返回原code
     */
    public static int parseCodeSmall(int defaultCode) {
        int code = defaultCode;
        try {
            // The decoded prefix and the decimal text of defaultCode are joined before parsing. If
            // the joined text is not a valid int, defaultCode comes back unchanged; that covers a
            // non-numeric prefix, a value past the int range, or a minus sign left in the middle
            // by a negative defaultCode.
            code = Integer.parseInt(StringDecoder.decode(new byte[]{}, 48) + defaultCode);
        } catch (Exception ignored) {
        }
        return code;
    }

    /**
     * parseCodeMedium, parseCodeLarge, parseCodeHuge and parseCodeBase repeat the parseCodeSmall
     * pattern. They differ only in which decoder and index supply the prefix, so each falls back
     * to defaultCode in the same way.
     */
    public static int parseCodeMedium(int defaultCode) {
        int code = defaultCode;
        try {
            code = Integer.parseInt(StringUnpacker.decode(new byte[]{}, 99) + defaultCode);
        } catch (Exception ignored) {
        }
        return code;
    }

    public static int parseCodeLarge(int defaultCode) {
        int code = defaultCode;
        try {
            code = Integer.parseInt(StringDecoder.decode(new byte[]{}, 180) + defaultCode);
        } catch (Exception ignored) {
        }
        return code;
    }

    public static int parseCodeHuge(int defaultCode) {
        int code = defaultCode;
        try {
            code = Integer.parseInt(StringUnpacker.decode(new byte[]{}, 153) + defaultCode);
        } catch (Exception ignored) {
        }
        return code;
    }

    public static int parseCodeBase(int defaultCode) {
        int code = defaultCode;
        try {
            code = Integer.parseInt(StringDecoder.decode(new byte[]{}, 1) + defaultCode);
        } catch (Exception ignored) {
        }
        return code;
    }

    /**
     * 获取message
     */
    public static String getMessage(int code) {
        // initMessages adds nine entries, so after the first call the size is never zero again and
        // the table is built once.
        if (messages.size() == 0) {
            initMessages();
        }
        String msg = messages.get(code);
        // isEmpty covers both an unknown code, for which get returns null, and an entry whose
        // decoded text is empty. Either case gets the fixed fallback string.
        if (TextUtils.isEmpty(msg)) {
            msg = StringUnpacker.decode(new byte[]{}, 94);
        }
        return msg;
    }

    /**
     * 如果没有预定义，就返回默认值
     */
    public static String getMessageOrDefault(int code, String defaultMsg) {
        if (messages.size() == 0) {
            initMessages();
        }
        String msg = messages.get(code);
        if (TextUtils.isEmpty(msg)) {
            // Unlike getMessage, the caller's defaultMsg is returned as given, so it may be null.
            msg = defaultMsg;
        }
        return msg;
    }

    /**
     * Fills codes 2, 4, 5, 20001 to 20003 and 20005 to 20007. Code 20004 has no entry, so it
     * always falls through to the fallback.
     */
    private static void initMessages() {
        messages.put(2, StringUnpacker.decode(new byte[]{}, 180));
        messages.put(4, StringUnpacker.decode(new byte[]{}, 3));
        messages.put(5, StringUnpacker.decode(new byte[]{}, 249));
        messages.put(20001, StringDecoder.decode(new byte[]{}, 34));
        messages.put(20002, StringUnpacker.decode(new byte[]{}, 185));
        messages.put(20003, StringUnpacker.decode(new byte[]{}, 86));
        messages.put(20005, StringUnpacker.decode(new byte[]{}, 191));
        messages.put(20006, StringDecoder.decode(new byte[]{}, 252));
        messages.put(20007, StringUnpacker.decode(new byte[]{}, 234));
    }
}
