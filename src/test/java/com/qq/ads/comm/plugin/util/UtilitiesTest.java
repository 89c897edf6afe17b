/*
 * Checks the plugin's bitmap encoding and scaling, JSON parameter building, preferences,
 * reflection helpers, and loading a product type's image from a URL held in the settings. The
 * image test serves a PNG from the loopback server and polls the main looper until the view gets
 * its drawable.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;

import com.qq.e.comm.plugin.ad.AdProductType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bitmaps, JSON parameters, preferences and reflection helpers of the plugin. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest extends PluginTestBase {

    @Test
    public void bitmapSurvivesPngBytesAndBase64() {
        // A 4x3 red bitmap goes through PNG bytes and keeps its width and its pixel colour.
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        byte[] png = BitmapUtil.toPngBytes(bitmap, false);
        Bitmap decoded = BitmapUtil.decodeBytes(png);
        assertEquals(4, decoded.getWidth());
        assertEquals(Color.RED, decoded.getPixel(1, 1));
        // The scaled decode takes Base64 text and scales to the requested 8x6, twice each side.
        Bitmap scaled = BitmapUtil.decodeScaledBitmap(Base64.encodeToString(png, Base64.DEFAULT), 8, 6);
        assertEquals(8, scaled.getWidth());
        assertEquals(6, scaled.getHeight());
        // Empty bytes decode to null.
        assertNull(BitmapUtil.decodeBytes(new byte[0]));
    }

    @Test
    public void jsonParamsSkipEmptyKeysAndValues() throws Exception {
        // Null values and the empty key are dropped. The expected string relies on the remaining
        // entries staying in insertion order.
        JSONObject json = new JsonParams().put("a", "x").put("b", (String) null).put("", 1).put("c", 2L).put("d", (Object) null).getJson();
        assertEquals("{\"a\":\"x\",\"c\":2}", json.toString());
        // Text that is not JSON gives an empty object.
        assertEquals(0, new JsonParams("not json").getJson().length());
    }

    @Test
    public void prefsKeepValuesAndReflectionReachesPrivateFields() throws Exception {
        PrefsUtil.putString("k", "v");
        assertEquals("v", PrefsUtil.getString("k", ""));

        JsonParams params = new JsonParams();
        // The private field "json" is replaced through reflection, with false passed for the last
        // boolean. Calling toString reflectively then prints the new object.
        assertTrue(ReflectUtil.setFieldValue(JsonParams.class, "json", params, false, new JSONObject().put("z", 1)));
        assertEquals("{\"z\":1}", ReflectUtil.invokeMethod(params, ReflectUtil.getMethod(JsonParams.class, "toString")));
        try {
            // Passing true for the same private field makes the helper throw ReflectException.
            ReflectUtil.setFieldValue(JsonParams.class, "json", params, true, null);
            fail("set a private field as a public one");
        } catch (ReflectUtil.ReflectException expected) {
        }
        // An unknown class name gives null instead of an exception.
        assertFalse(ReflectUtil.loadClass("com.qq.ads.comm.plugin.util.JsonParams") == null);
        assertNull(ReflectUtil.loadClass("com.qq.ads.Missing"));
    }

    @Test
    public void imageOfTheProductTypeIsLoadedFromTheSettingsUrl() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // A 2x2 PNG is served at /banner.png. The banner image setting, whose key is built from
        // two decoded parts, points at it.
        server.serve("/banner.png", BitmapUtil.toPngBytes(bitmap, false));
        setting(obfuscation.strings.runtime.decoder.impl.StringDecoder2.decode(new byte[]{}, 99)
                + obfuscation.strings.runtime.decoder.impl.AdCallback.decode(new byte[]{}, 127), server.url("/banner.png"));
        ImageView view = new ImageView(context());
        AdImageUtil.loadImageForType(view, AdProductType.BANNER);
        assertEquals("/banner.png", awaitRequest("/banner"));
        // The image loads asynchronously. Up to 100 polls of 50 ms (5 s) idle the main looper so
        // the posted drawable can be set.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }
}
