package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads the channel that the packaging step wrote into the APK: in the APK Signing Block
 * (mode 2, V2ChannelReader) or in the zip comment (mode 1, V1ChannelReader).
 */
public class ChannelReaderUtil {
    static final int EOCD_SIZE = 22;

    public static int getMode(File apk, String packageName) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            return V2ChannelReader.findSigningBlock(file) != null ? 2 : 1;
        } catch (IOException e) {
            return 1;
        }
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        return getMode(apk, packageName) == 2 ? V2ChannelReader.readChannl(apk, packageName)
                : V1ChannelReader.readChannel(apk, packageName);
    }

    // offset of the end-of-central-directory record, -1 when the file isn't a zip
    static long findEocd(RandomAccessFile file) throws IOException {
        long length = file.length();
        for (long pos = length - EOCD_SIZE; pos >= 0 && pos >= length - EOCD_SIZE - 0xffff; pos--) {
            file.seek(pos);
            if (Integer.reverseBytes(file.readInt()) == 0x06054b50) {
                return pos;
            }
        }
        return -1;
    }
}
