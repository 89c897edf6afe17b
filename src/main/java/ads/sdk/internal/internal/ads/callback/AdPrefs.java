/*
 * Maps small integer codes to preference key names and reads or writes ints and byte arrays
 * through PrefsStore. Each method turns its code into a key string with a switch over decoder
 * calls, then stores or loads the value under that key. Byte arrays are held as hex text,
 * converted with DeviceInfo on the way in and on the way out. init hands the Context to
 * PrefsStore, and the other methods use PrefsStore without a Context of their own. Unknown codes
 * are ignored on write and give an empty array or zero on read.
 */
package ads.sdk.internal.internal.ads.callback;

import android.content.Context;

import com.appcache.DeviceInfo;

import app.ads.config.xml.util.PrefsStore;
import ads.internal.internal.callback.callback.AltStringDecoder;
import ads.internal.internal.callback.callback.StringDecoder2;

public final class AdPrefs {

    public static void init(Context context) {
        PrefsStore.init(context);
    }

    /**
     * Only codes 12 and 23 are written; any other code returns before PrefsStore is touched.
     */
    public static void putIntPref(int key, int value) {
        String keyStr;
        switch (key) {

            case 12:
                keyStr = AltStringDecoder.decode(new byte[]{}, 218);
                break;

            case 23:
                keyStr = StringDecoder2.decode(new byte[]{}, 94);
                break;

            default:
                return;
        }
        PrefsStore.putInt(keyStr, value);
    }


    /**
     * Accepts codes 19, 20, 21, 22, 24 and 25; the bytes are stored as the string that
     * DeviceInfo.bytesToHex returns for them.
     */
    public static void putStringPref(int key, byte[] value) {
        String keyStr;
        switch (key) {

            case 21:
                keyStr = AltStringDecoder.decode(new byte[]{}, 61);
                break;

            case 22:
                keyStr = StringDecoder2.decode(new byte[]{}, 104);
                break;

            case 19:
                keyStr = AltStringDecoder.decode(new byte[]{}, 80);
                break;

            case 24:
                keyStr = AltStringDecoder.decode(new byte[]{}, 127);
                break;

            case 20:
                keyStr = AltStringDecoder.decode(new byte[]{}, 1);
                break;

            case 25:
                keyStr = AltStringDecoder.decode(new byte[]{}, 1);
                break;

            default:
                return;
        }
        PrefsStore.putString(keyStr, DeviceInfo.bytesToHex(value));
    }


    /**
     * Reverses putStringPref by reading the hex string under the decoded key and turning it back
     * into bytes with DeviceInfo.hexToBytes.
     */
    public static byte[] getStringPref(int key) {
        String keyStr;
        switch (key) {
            case 21:
                keyStr = StringDecoder2.decode(new byte[]{}, 148);
                break;

            case 22:
                keyStr = StringDecoder2.decode(new byte[]{}, 238);
                break;

            case 19:
                keyStr = AltStringDecoder.decode(new byte[]{}, 68);
                break;

            case 24:
                keyStr = StringDecoder2.decode(new byte[]{}, 34);
                break;

            case 20:
                keyStr = AltStringDecoder.decode(new byte[]{}, 107);
                break;

            case 25:
                keyStr = StringDecoder2.decode(new byte[]{}, 83);
                break;

            default:
                // An unrecognised code gives a zero-length array rather than null, so callers can
                // check its length without a null test.
                return "".getBytes();
        }
        // A missing entry comes back as the empty-string default, and that empty string is what
        // hexToBytes then receives.
        String resultHex = PrefsStore.getString(keyStr, "");
        return DeviceInfo.hexToBytes(resultHex);
    }


    public static int getIntPref(int key) {
        String keyStr;
        int defaultValue = 0;
        // Codes 23 and 12 are read here. Other codes, and any exception thrown by decoding or by
        // PrefsStore.getInt, return 0, so a failure reads the same as a missing value.
        try {
            switch (key) {

                case 23:
                    keyStr = StringDecoder2.decode(new byte[]{}, 59);
                    break;

                case 12:
                    keyStr = StringDecoder2.decode(new byte[]{}, 108);
                    break;

                default:
                    return defaultValue;
            }
            return PrefsStore.getInt(keyStr, defaultValue);
        } catch (Exception e) {
            // The exception is printed and swallowed, and control falls through to return the
            // default of 0.
            e.printStackTrace();
        }
        return defaultValue;
    }

}
