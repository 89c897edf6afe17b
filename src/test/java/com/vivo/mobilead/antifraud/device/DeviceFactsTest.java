/*
 * Tests device-fact collectors that read the context held in ApplicationContextHolder, which setUp
 * points at the Robolectric application. Keys, actions and permission names come from decoded
 * strings and are never spelled out. The assertions therefore check counts, emptiness and the
 * values stored under those keys. The tests cover sticky broadcast extras, environment flags,
 * collectors that find nothing, and the location-permission check on cell info.
 */
package com.vivo.mobilead.antifraud.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.vivo.mobilead.antifraud.deviceid.UidCallback;
import com.vivo.mobilead.antifraud.report.ApplicationContextHolder;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import obfuscation.strings.strings.decoder.decoder.StringDecoder1;
import obfuscation.strings.strings.decoder.decoder.StringDecoder2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The collectors read the anti-fraud module's context; names they look up by hidden strings resolve to nothing. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFactsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ApplicationContextHolder.context = app;
    }

    @Test
    public void stickyIntentExtrasAreCollectedUnderTheirKeys() {
        Intent sticky = new Intent(StringDecoder1.timer(new byte[]{}, 44));
        sticky.putExtra(StringDecoder1.timer(new byte[]{}, 76), 42);
        sticky.putExtra(StringDecoder2.timer(new byte[]{}, 43), 7);
        app.sendStickyBroadcast(sticky);
        Map<String, Integer> extras = StickyIntentInfo.getIntExtras();
        // Five entries are expected although only two extras were put. The checks cover four of
        // them, including the values 0 and 100, which no extra here set.
        assertEquals(5, extras.size());
        assertEquals(42, (int) extras.get(StringDecoder2.timer(new byte[]{}, 87)));
        assertEquals(0, (int) extras.get(StringDecoder1.timer(new byte[]{}, 194)));
        assertEquals(100, (int) extras.get(StringDecoder2.timer(new byte[]{}, 118)));
        assertEquals(7, (int) extras.get(StringDecoder1.timer(new byte[]{}, 224)));
        // With the context cleared, the collector must return an empty map rather than fail.
        ApplicationContextHolder.context = null;
        assertTrue(StickyIntentInfo.getIntExtras().isEmpty());
    }

    @Test
    public void environmentFlagsAreAllFalseOnAPlainDevice() {
        String no = stringguard.core.text.codec.decoder.StringDecoder.decode(new byte[]{}, 228);
        // The expected value is seven copies of one decoded value, one for each flag the test name
        // says is false.
        assertEquals(no + no + no + no + no + no + no, EnvironmentInfo.buildDeviceInfo("generic", "/sdcard/DCIM"));
    }

    @Test
    public void collectorsNamedByHiddenStringsReturnNothing() {
        assertTrue(KeyValueCollector.readValues(true).isEmpty());
        assertTrue(StaticFieldInfo.getStaticFieldValues(true).isEmpty());
        assertTrue(SensorInfoCollector.getSensorInfoList().isEmpty());
        assertEquals("", new CellInfoHelper().getTelephonyValue());
        AtomicInteger calls = new AtomicInteger();
        // This proxy counts calls to any UidCallback method; a count of zero means the reader
        // never reported back.
        UidInfoReader.collectUidInfo((UidCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{UidCallback.class}, (proxy, method, args) -> calls.incrementAndGet()));
        assertEquals(0, calls.get());
    }

    // Without a location permission nothing is read; with one, the hidden error key gets the (empty) error value.
    @Test
    public void cellInfoNeedsALocationPermission() {
        assertTrue(new CellInfoHelper().getCellInfoMap().isEmpty());
        // This edits the shadow package manager's record in place. The two arrays are parallel, so
        // the single flag marks the single permission as granted.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.requestedPermissions = new String[]{encoded.strings.pool.tables.data.StringDecoder2.decode(new byte[]{}, 128)};
        info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        Map<String, String> data = new CellInfoHelper().getCellInfoMap();
        assertEquals("", data.get(encoded.strings.pool.tables.data.StringDecoder2.decode(new byte[]{}, 194)));
    }
}
