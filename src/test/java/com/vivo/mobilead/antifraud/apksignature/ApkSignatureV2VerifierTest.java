/*
 * Tests how an APK signing block is found and checked, using archives built in memory. Each
 * archive is a real zip from ZipOutputStream, sometimes with a hand-made signing block spliced in
 * just before its central directory and the end record's offset patched to match. Each archive is
 * written to a temp file and read through RandomAccessFile.
 */
package com.vivo.mobilead.antifraud.apksignature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.security.cert.CertificateException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A test APK: a zip with an APK signing block (holding a v2 block) between its entries and its central directory. */
@RunWith(RobolectricTestRunner.class)
public class ApkSignatureV2VerifierTest {
    /**
     * This is the pair id that findSigningBlock must find. The rejection test uses id 7 to get a
     * block that lacks it.
     */
    private static final int V2_ID = 1896449818;

    @Test
    public void findsTheV2BlockAndStopsAtTheHiddenCertificateType() throws Exception {
        byte[] plain = zip("");
        // With an empty comment, the end record is the last 22 bytes, and its central directory
        // offset sits at byte 16 of that record.
        int centralDirOffset = ByteBuffer.wrap(plain).order(ByteOrder.LITTLE_ENDIAN).getInt(plain.length - 22 + 16);
        byte[] block = signingBlock(V2_ID, new byte[]{0, 0, 0, 0});
        try (RandomAccessFile apk = file(withBlock(plain, block))) {
            ApkSignatureV2Verifier verifier = ApkSignatureV2Verifier.findSigningBlock(apk);
            assertEquals(centralDirOffset, verifier.signingBlockOffset);
            // After the splice, the central directory begins right after the block, so this field
            // is expected to hold that shifted start.
            assertEquals(centralDirOffset + block.length, verifier.centralDirectorySize);
            try {
                ApkSignatureV2Verifier.verifyV2Signatures(apk, verifier);
                fail();
            } catch (CertificateException expected) {
                // the certificate factory's type is a hidden string
            }
        }
        assertTrue(ApkSignatureV2Verifier.VerifiedSignatures.collectBuildInfo(true).isEmpty());
    }

    @Test
    public void rejectsArchivesWithoutASigningBlockOrV2Block() throws Exception {
        byte[] plain = zip("");
        // Three rejected inputs: ten bytes are too short for an end record, the plain zip has no
        // signing block, and id 7 gives a block without a v2 pair.
        for (byte[] bytes : new byte[][]{new byte[10], plain, withBlock(plain, signingBlock(7, new byte[4]))}) {
            try (RandomAccessFile apk = file(bytes)) {
                ApkSignatureV2Verifier.findSigningBlock(apk);
                fail();
            } catch (IOException expected) {
            }
        }
    }

    @Test
    public void endRecordIsFoundBehindAnArchiveComment() throws Exception {
        byte[] commented = zip("a comment");
        try (RandomAccessFile apk = file(commented)) {
            Pair<ByteBuffer, Long> end = ZipEndRecord.findEndOfCentralDir(apk);
            // The nine-byte comment follows the 22-byte record, so the record starts 31 bytes
            // before the end.
            assertEquals(commented.length - 22 - 9, (long) end.second);
            // With nothing spliced in, the entries end where the central directory starts, so its
            // offset is the end record's position minus its size.
            assertEquals(end.second - ZipEndRecord.readCentralDirSize(end.first), ZipEndRecord.readCentralDirOffset(end.first));
            assertTrue(!ZipEndRecord.hasZip64Locator(apk, end.second));
        }
        try (RandomAccessFile tiny = file(new byte[21])) {
            // 21 bytes is one short of the smallest end record, so the search gives null instead
            // of throwing.
            assertNull(ZipEndRecord.findEndOfCentralDir(tiny));
        }
    }

    private static byte[] zip(String comment) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(new byte[64]);
            zip.closeEntry();
            zip.setComment(comment);
        }
        return out.toByteArray();
    }

    // size, one (length, id, value) pair, size again, magic "APK Sig Block 42"
    private static byte[] signingBlock(int id, byte[] value) {
        // The size field counts the pair, the trailing size copy and the 16-byte magic, but not
        // itself; that is why 8 extra bytes are allocated. A 4-byte value gives a size of 40 in a
        // 48-byte block.
        long size = 8 + 4 + value.length + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(size).putLong(4 + value.length).putInt(id).put(value).putLong(size);
        block.putLong(2334950737559900225L).putLong(3617552046287187010L);
        return block.array();
    }

    private static byte[] withBlock(byte[] zip, byte[] block) {
        ByteBuffer in = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        int end = zip.length - 22;
        int centralDirOffset = in.getInt(end + 16);
        ByteBuffer out = ByteBuffer.allocate(zip.length + block.length).order(ByteOrder.LITTLE_ENDIAN);
        out.put(zip, 0, centralDirOffset).put(block).put(zip, centralDirOffset, zip.length - centralDirOffset);
        // Assumes an empty comment, so that the end record is the last 22 bytes. That record has
        // moved by block.length, and its offset field is set to the central directory's new start.
        out.putInt(block.length + end + 16, centralDirOffset + block.length);
        return out.array();
    }

    private static RandomAccessFile file(byte[] bytes) throws IOException {
        File file = File.createTempFile("test", ".apk");
        file.deleteOnExit();
        Files.write(file.toPath(), bytes);
        return new RandomAccessFile(file, "r");
    }
}
