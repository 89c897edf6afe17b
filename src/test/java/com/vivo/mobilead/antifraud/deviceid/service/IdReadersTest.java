package com.vivo.mobilead.antifraud.deviceid.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The id readers against another app's id service, bound through Robolectric under the names the readers write. */
@RunWith(RobolectricTestRunner.class)
public class IdReadersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The id service: checks the interface token, answers call 3 with the id, or fails it. */
    private static Binder host(String descriptor, boolean fail) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(descriptor);
                if (code != 3 || fail) {
                    reply.writeException(new IllegalStateException("refused"));
                } else {
                    reply.writeNoException();
                    reply.writeString("device-oaid");
                }
                return true;
            }
        };
    }

    // The readers wait for the binder, which Robolectric hands over on the main looper.
    private static String readOffMain(Callable<String> read) throws Exception {
        FutureTask<String> task = new FutureTask<>(read);
        new Thread(task).start();
        for (int i = 0; i < 500 && !task.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return task.get();
    }

    @Test
    public void theServiceReaderReadsTheIdFromTheBoundService() throws Exception {
        ComponentName name = new ComponentName(stringvault.core.runtime.codec.impl.AdCallback.decode(new byte[]{}, 50),
                stringvault.core.runtime.codec.impl.AdCallback.decode(new byte[]{}, 184));
        shadowOf(app).setComponentNameAndServiceForBindService(name,
                host(stringvault.core.runtime.codec.impl.AdCallback.decode(new byte[]{}, 150), false));
        assertEquals("device-oaid", readOffMain(new ServiceIdentifierReader(app)::getIdentifier));
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    // A failed call gives "" and the service is still unbound.
    @Test
    public void theServiceProviderUnbindsWhenTheCallFails() throws Exception {
        ComponentName name = new ComponentName(stringguard.runtime.internal.codec.impl.StringDecoder.decode(new byte[]{}, 52),
                stringguard.runtime.internal.codec.impl.StringDecoder.decode(new byte[]{}, 158));
        shadowOf(app).setComponentNameAndServiceForBindService(name,
                host(stringguard.runtime.internal.codec.impl.StringDecoder.decode(new byte[]{}, 111), true));
        assertEquals("", readOffMain(new ServiceIdProvider(app)::getIdentifier));
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    // Sources named by hidden strings (provider URIs, a class, the vendor by manufacturer) resolve to nothing: "".
    @Test
    public void sourcesNamedByHiddenStringsGiveNothing() {
        assertEquals("", new BundleIdentifierReader(app).getIdentifier());
        assertEquals("", new ProviderIdentifierReader(app).getIdentifier());
        assertEquals("", new ContentProviderIdentifier(app).getIdentifier());
        assertEquals("", new ReflectIdProvider(app).getIdentifier());
        assertEquals("", new IdentifierReader(app).queryIdentifier());
        assertTrue(IdentifierReader.getBatteryInfo().isEmpty());
    }
}
