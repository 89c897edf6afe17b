package com.vivo.mobilead.id.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.vivo.mobilead.testutil.AdSdk;
import com.vivo.mobilead.util.ConfigManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import guard.runtime.text.codec.impl.StringDecoder;
import guard.runtime.text.codec.impl.TextDecoder;

/**
 * The brand names, the id SDK's class names and the id sources' targets are hidden strings: the SDK's
 * start reports the id SDK missing, no id source is supported, and the ids stay unknown.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentifierManagerTest {

    @Test
    public void sdkStartReportsTheIdSdkMissingAndNoIdSourceSupported() throws Exception {
        Field instance = IdentifierManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        IdentifierManager manager = IdentifierManager.getInstance();
        Field supported = IdentifierManager.class.getDeclaredField("supported");
        supported.setAccessible(true);
        supported.set(manager, true);

        AdSdk.start();

        assertFalse(supported.getBoolean(manager));
        assertEquals(StringDecoder.decode(new byte[]{}, 61),
                ShadowLog.getLogsForTag(TextDecoder.decode(new byte[]{}, 67)).get(0).msg);
        assertNull(manager.getOaid());
        assertNull(manager.getVaid());
        assertEquals(-1, manager.getSupportType());
        assertEquals("", ConfigManager.getInstance().getOaid());
    }
}
