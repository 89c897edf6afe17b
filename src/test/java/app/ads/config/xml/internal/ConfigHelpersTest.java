/*
 * Checks three helpers. ConfigData.saveConfig writes the fetched text and a validity flag into one
 * preferences file. AppRuntime.getPrimaryValue returns its default when nothing is configured.
 * PermissionUtils checks manifest declarations and runtime grants separately.
 */
package app.ads.config.xml.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import app.config.config.xml.xml.StringCodec;
import app.config.config.xml.xml.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class ConfigHelpersTest {

    @Test
    public void fetchedConfigIsSavedWithItsValidity() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences(StringCodec.decode(new byte[]{}, 192), Context.MODE_PRIVATE);
        ConfigData.saveConfig(context, "{\"ads\":[]}");
        assertEquals("{\"ads\":[]}", prefs.getString(StringDecoder.decode(new byte[]{}, 201), null));
        assertEquals("1", prefs.getString(StringCodec.decode(new byte[]{}, 44), null));
        // Text that is not JSON turns the flag from "1" to "0"; only the flag is checked for it.
        ConfigData.saveConfig(context, "not json");
        assertEquals("0", prefs.getString(StringCodec.decode(new byte[]{}, 44), null));
    }

    @Test
    public void configValueFallsBackToItsDefault() {
        // With nothing configured, the result is the default obtained from StringCodec index 84.
        assertEquals(StringCodec.decode(new byte[]{}, 84), AppRuntime.getPrimaryValue(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void permissionsAreCheckedAgainstGrantsAndTheManifest() {
        Application app = RuntimeEnvironment.getApplication();
        // INTERNET is declared in the test app's manifest and CAMERA is not; no grants have been
        // made at this point.
        assertTrue(PermissionUtils.isPermissionDeclared(app, Manifest.permission.INTERNET));
        assertFalse(PermissionUtils.isPermissionDeclared(app, Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // hasPermissions needs every listed permission granted: one denied makes it false, and
        // granting that one makes it true.
        assertFalse(PermissionUtils.hasPermissions(app, Manifest.permission.INTERNET, Manifest.permission.POST_NOTIFICATIONS));
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertTrue(PermissionUtils.hasPermissions(app, Manifest.permission.INTERNET, Manifest.permission.POST_NOTIFICATIONS));
    }
}
