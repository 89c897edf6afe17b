// Stand-in for the ad plugin's payload codec (outside code, not in the tree): gzip and gunzip.
package com.qq.ads.comm.plugin.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Both directions return null when the stream throws, as decodeBytes does on input that is not
 * gzip.
 */
public class PayloadCodec {
    public static byte[] encodeBytes(byte[] src) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
            gz.write(src);
        } catch (IOException e) {
            return null;
        }
        return bos.toByteArray();
    }

    public static byte[] decodeBytes(byte[] src) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(src))) {
            byte[] buf = new byte[4096];
            for (int n; (n = gz.read(buf)) > 0; ) {
                bos.write(buf, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return bos.toByteArray();
    }
}
