/*
 * Checks that packing report payloads fails inside the cipher layer and that the builders on top
 * turn that failure into an empty string. It also checks that unpacking rejects malformed input
 * and that decoding empty input gives an empty string.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.GeneralSecurityException;

/** The report payload is packed with a cipher whose name is hidden: packing stops there. */
@RunWith(RobolectricTestRunner.class)
public class ReportCodecTest {

    @Test
    public void packingStopsAtTheHiddenCipherName() {
        try {
            // The test expects EncryptException. Its cause chain is followed to the root, which
            // must be a GeneralSecurityException.
            ReportCodec.gzipBase64("{\"a\":1}");
            fail("packed without the cipher");
        } catch (CipherUtil.EncryptException e) {
            Throwable cause = e;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            assertTrue(cause instanceof GeneralSecurityException);
        }
        // The payload builder and the encryptor are expected to return an empty string instead of
        // throwing.
        assertEquals("", ReportCodec.buildReportPayload("pos-1"));
        assertEquals("", RsaEncryptor.encrypt("payload"));
    }

    @Test
    public void unpackRejectsShortDataAndAForeignHeader() throws Exception {
        // Both inputs start with the same two bytes. The test expects the 3-byte array to be
        // rejected as too short and the 5-byte array for its header.
        for (byte[] data : new byte[][]{{0x5B, (byte) 0xC2, 1}, {0x5B, (byte) 0xC2, 1, 3, 0}}) {
            try {
                CipherUtil.unpack(data);
                fail("unpacked " + data.length + " bytes");
            } catch (CipherUtil.EncryptException expected) {
            }
        }
        // Empty input decodes to an empty string and does not fail.
        assertEquals("", ReportCodec.decodeGzipBase64(""));
    }
}
