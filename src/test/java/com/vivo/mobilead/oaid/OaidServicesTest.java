package com.vivo.mobilead.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.vivo.mobilead.oaid.aidl.OaidService;
import com.vivo.mobilead.oaid.client.OaidQueryService;
import com.vivo.mobilead.oaid.client.OaidSupportService;
import com.vivo.mobilead.oaid.support.IdSupportService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import strguard.core.runtime.decode.impl.StringDecoder;

/**
 * The OAID clients against another app's id service, bound through Robolectric. The interface
 * descriptors are hidden strings, and each call site writes its own token.
 */
@RunWith(RobolectricTestRunner.class)
public class OaidServicesTest {
    /**
     * The id the fake service returns for every id transaction.
     */
    private static final String OAID = "oaid-of-this-device";

    /** The other app's id service: answers by its interface's transaction codes, as an AIDL stub does. */
    private static class Host extends Binder {
        /**
         * Transaction codes this host answers; any other code is refused.
         */
        private final int oaidCode;
        private final int supportCode;
        /**
         * When set, each call must carry this interface token; null skips the check.
         */
        private String descriptor;

        Host(int oaidCode, int supportCode) {
            this.oaidCode = oaidCode;
            this.supportCode = supportCode;
        }

        /**
         * Returns false for codes it doesn't know, as a binder does for an unknown transaction.
         * For a known code it writes the no-exception header, then the id string or the int 1 as
         * the support flag. enforceInterface throws SecurityException when the caller's token
         * differs from descriptor.
         */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code != oaidCode && code != supportCode) {
                return false;
            }
            if (descriptor != null) {
                data.enforceInterface(descriptor);
            }
            reply.writeNoException();
            if (code == oaidCode) {
                reply.writeString(OAID);
            } else {
                reply.writeInt(1);
            }
            return true;
        }
    }

    /**
     * Registers the host under a fixed component with the shadow application and binds to it. It
     * idles the main looper so onServiceConnected runs, then returns the binder, which is null if
     * the connection never came. The one-element array lets the anonymous callback hand the binder
     * back.
     */
    private static IBinder bind(IBinder host) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName("com.other.ids", "com.other.ids.IdService");
        shadowOf(app).setComponentNameAndServiceForBindService(name, host);
        IBinder[] bound = new IBinder[1];
        app.bindService(new Intent().setComponent(name), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder binder) {
                bound[0] = binder;
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        }, Context.BIND_AUTO_CREATE);
        shadowOf(Looper.getMainLooper()).idle();
        return bound[0];
    }

    @Test
    public void eachClientReadsTheIdAndSupportFromTheBoundService() throws RemoteException {
        // Each client uses its own transaction codes, so each is bound to a host built with those
        // codes. OaidService reads the id on 3 and support on 1. OaidQueryService reads the id on
        // 1. OaidSupportService reads the id on 1 and support on 3. IdSupportService reads the id
        // on 1 and support on 2.
        OaidService aidl = OaidService.Stub.asInterface(bind(new Host(3, 1)));
        assertEquals(OAID, aidl.getOAID());
        assertTrue(aidl.isSupport());
        assertEquals(OAID, OaidQueryService.Stub.asInterface(bind(new Host(1, 0))).getOAID());
        OaidSupportService support = OaidSupportService.Stub.asInterface(bind(new Host(1, 3)));
        assertEquals(OAID, support.getOAID());
        assertTrue(support.isSupport());
        IdSupportService idSupport = IdSupportService.Stub.asInterface(bind(new Host(1, 2)));
        assertEquals(OAID, idSupport.getOAID());
        assertTrue(idSupport.isSupport());
    }

    @Test
    public void asInterfaceKeepsALocalServiceAndHasNoneForNoBinder() {
        OaidService local = new OaidService.Stub() {
            {
                // The local stub registers itself under string-table entry 207, the token that
                // asInterface looks up.
                attachInterface(this, StringDecoder.decode(new byte[]{}, 207));
            }

            @Override
            public String getOAID() {
                return OAID;
            }

            @Override
            public boolean isSupport() {
                return true;
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        // asInterface finds the local object under that token and returns it as it is instead of
        // wrapping it in a proxy.
        assertSame(local, OaidService.Stub.asInterface(local.asBinder()));
        // No binder gives no interface.
        assertNull(OaidService.Stub.asInterface(null));
    }

    @Test
    public void aCallTheServiceDoesNotKnowGoesToTheDefaultImplementationIfSet() throws RemoteException {
        // A plain Binder answers no id transaction, so the proxy's call goes unanswered and
        // getOAID returns null.
        OaidQueryService service = OaidQueryService.Stub.asInterface(bind(new Binder()));
        assertNull(service.getOAID());
        // With a default implementation set, the unanswered call goes to it, which here is a proxy
        // to a host that answers the id on code 1.
        OaidQueryService.Stub.Proxy2.defaultImpl = new OaidQueryService.Stub.Proxy2(new Host(1, 0));
        try {
            assertEquals(OAID, service.getOAID());
        } finally {
            // Cleared in finally so the shared static default does not leak into other tests.
            OaidQueryService.Stub.Proxy2.defaultImpl = null;
        }
    }

    // The proxy writes another token than the one the stub looks up: a host that checks it refuses.
    @Test
    public void aServiceCheckingTheLookedUpDescriptorRefusesTheProxysCall() {
        Host host = new Host(3, 1);
        // The host now checks for the stub's lookup token, entry 207.
        host.descriptor = StringDecoder.decode(new byte[]{}, 207);
        OaidService service = OaidService.Stub.asInterface(bind(host));
        // The host's enforceInterface rejects the proxy's token, and the SecurityException reaches
        // the caller.
        assertThrows(SecurityException.class, service::getOAID);
    }
}
