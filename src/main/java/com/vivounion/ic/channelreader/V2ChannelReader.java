/*
 * Locates the APK Signing Block from the zip's end records and scans its ID-value pairs for the
 * one whose ID is CHANNEL_ID. That value is returned as UTF-8 text. findSigningBlock follows the
 * end-of-central-directory record to the central directory offset, checks the 24-byte footer just
 * before it and returns the pairs region, and readChannl walks that region. A missing block, a
 * read error or a malformed pair ends without a channel.
 */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Channel from an ID-value pair of the APK Signing Block (v2 signature scheme).
 */
public class V2ChannelReader {
    /**
     * ID of the pair that carries the channel value.
     */
    public static final int CHANNEL_ID = 0x7663686e;
    /**
     * Together with MAGIC_HI, the two little-endian halves of the 16-byte magic that ends the
     * signing block footer.
     */
    private static final long MAGIC_LO = 0x20676953204b5041L;
    private static final long MAGIC_HI = 0x3234206b636f6c42L;

    // the pairs of the signing block, or null when the APK has none
    static ByteBuffer findSigningBlock(RandomAccessFile file) throws IOException {
        long eocd = ChannelReaderUtil.findEocd(file);
        if (eocd < 0) {
            return null;
        }
        // Offset 16 of the EOCD record holds the central directory's start as a 4-byte
        // little-endian value, read unsigned.
        file.seek(eocd + 16);
        long centralDir = Integer.toUnsignedLong(Integer.reverseBytes(file.readInt()));
        // Below 32 there is no room for the leading 8-byte size plus the 24-byte footer.
        if (centralDir < 32) {
            return null;
        }
        ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        // The footer is the last 24 bytes before the central directory: an 8-byte block size, then
        // the 16-byte magic.
        file.seek(centralDir - 24);
        file.readFully(footer.array());
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            return null;
        }
        long blockSize = footer.getLong(0);
        // The size excludes the block's leading 8-byte size field, so the block starts at
        // centralDir - blockSize - 8, which must not be negative.
        if (blockSize < 24 || blockSize > centralDir - 8) {
            return null;
        }
        // Skips the leading size and leaves out the footer, e.g. centralDir 10000 and blockSize
        // 1024 read 1000 pair bytes from offset 8976.
        ByteBuffer pairs = ByteBuffer.allocate((int) (blockSize - 24)).order(ByteOrder.LITTLE_ENDIAN);
        file.seek(centralDir - blockSize);
        file.readFully(pairs.array());
        return pairs;
    }

    public static ChannalInfo readChannl(File apk, String packageName) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            ByteBuffer pairs = findSigningBlock(file);
            if (pairs == null) {
                return new ChannalInfo(null, new IOException("no APK signing block"));
            }
            // Each pair is an 8-byte length, a 4-byte ID and then length minus 4 value bytes, so
            // 12 bytes are the minimum for another header.
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                int id = pairs.getInt();
                // A length too short to hold the ID, or one that runs past the region, stops the
                // scan before any out-of-range read.
                if (length < 4 || length - 4 > pairs.remaining()) {
                    break;
                }
                byte[] value = new byte[(int) (length - 4)];
                pairs.get(value);
                if (id == CHANNEL_ID) {
                    // Unlike the zip-comment path, the value isn't trimmed.
                    return new ChannalInfo(new String(value, StandardCharsets.UTF_8), null);
                }
            }
            // No matching pair gives neither a channel nor an exception, which isRight reports as
            // false.
            return new ChannalInfo(null, null);
        } catch (IOException e) {
            return new ChannalInfo(null, e);
        }
    }
}
