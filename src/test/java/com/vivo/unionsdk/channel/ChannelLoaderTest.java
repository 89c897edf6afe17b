/*
 * Checks that ChannelLoader reads an app's channel either from a pair in the APK Signing Block or,
 * when none is found, from the zip's comment. The helpers build a tiny zip and, for the signed
 * case, splice a signing block in before its central directory and fix up the directory offset.
 * readChannel writes the bytes to a temp file, points the package's sourceDir at it and runs the
 * read task on the test thread.
 */
package com.vivo.unionsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.vivounion.ic.channelreader.V2ChannelReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds a one-entry zip; the optional comment is the fallback place the loader reads the
     * channel from.
     */
    private static byte[] zip(String comment) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
            if (comment != null) {
                out.setComment(comment);
            }
        }
        return bytes.toByteArray();
    }

    // a zip with an APK Signing Block holding the channel pair, before its central directory
    private static byte[] signedApk(String channel) throws Exception {
        byte[] zip = zip(null);
        ByteBuffer in = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        // Without a comment the End of Central Directory record is 22 bytes long, and its central
        // directory offset sits at byte 16 of it.
        int eocd = zip.length - 22;
        int centralDir = in.getInt(eocd + 16);
        byte[] value = channel.getBytes(StandardCharsets.UTF_8);
        // One pair is an 8-byte length, a 4-byte id and the value; for "store-7" that is 8 + 4 + 7
        // = 19.
        int pairs = 8 + 4 + value.length;
        // The block size also counts the trailing 8-byte size and the 16-byte magic: 19 + 24 = 43.
        long blockSize = pairs + 24;
        // The leading 8-byte size field is not part of the block size, so 8 + 43 = 51 bytes are
        // allocated.
        ByteBuffer block = ByteBuffer.allocate((int) (8 + blockSize)).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(blockSize).putLong(4 + value.length).putInt(V2ChannelReader.CHANNEL_ID).put(value);
        block.putLong(blockSize).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer out = ByteBuffer.allocate(zip.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        // The block is inserted between the entries and the central directory.
        out.put(zip, 0, centralDir).put(block.array()).put(zip, centralDir, zip.length - centralDir);
        // The End of Central Directory record has moved by the block's length, and its directory
        // offset is raised by that length too, so the reader finds the block right before the
        // directory.
        out.putInt(eocd + block.capacity() + 16, centralDir + block.capacity());
        return out.array();
    }

    private String readChannel(byte[] apk) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = folder.newFile();
        Files.write(file.toPath(), apk);
        // Points the package's source path at the temp file, which is where the read task looks
        // for the APK.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.sourceDir = file.getPath();
        List<String> channels = new ArrayList<>();
        // Runs the task directly on the test thread; every channel it reports lands in the list.
        new ChannelLoader.ChannelReadTask(context, context.getPackageName(), channels::add).run();
        return channels.toString();
    }

    @Test
    public void readsTheChannelFromTheSigningBlockOrTheZipComment() throws Exception {
        assertEquals("[store-7]", readChannel(signedApk("store-7")));
        assertEquals("[store-3]", readChannel(zip("store-3")));
    }
}
