/*
 * Finds the end-of-central-directory record and reads the 2-byte little-endian comment length at
 * offset 20 and the comment that follows it. The comment is returned as trimmed UTF-8 text. A file
 * that isn't a zip, or any read error, comes back as a ChannalInfo holding the exception.
 */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Channel from the zip comment of a v1-signed APK.
 */
public class V1ChannelReader {
    public static ChannalInfo readChannel(File apk, String packageName) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long eocd = ChannelReaderUtil.findEocd(file);
            if (eocd < 0) {
                return new ChannalInfo(null, new IOException("not a zip file"));
            }
            file.seek(eocd + 20);
            // Read unsigned so lengths up to 65535 stay positive, e.g. bytes FF FF give 65535, not
            // -1.
            int commentLength = Short.toUnsignedInt(Short.reverseBytes(file.readShort()));
            byte[] comment = new byte[commentLength];
            file.readFully(comment);
            // An empty comment gives "", which ChannalInfo.isRight treats as no channel.
            return new ChannalInfo(new String(comment, StandardCharsets.UTF_8).trim(), null);
        } catch (IOException e) {
            return new ChannalInfo(null, e);
        }
    }
}
