/*
 * Locates the end-of-central-directory record at the tail of a ZIP archive read through a
 * RandomAccessFile, and reads fields from it. findEndOfCentralDir first reads only the last 22
 * bytes, assuming the archive has no comment. Only if that fails does it read up to 65535 further
 * bytes. In both passes findEocdOffset scans the buffer backwards for a record whose comment would
 * end exactly at the end of the file. The result pairs a little-endian slice starting at the
 * record with the record's absolute file offset. Callers can pass that offset to hasZip64Locator
 * and the slice to the two central-directory readers.
 */
package com.vivo.mobilead.antifraud.apksignature;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import stringcodec.runtime.internal.text.decode.StringDecoder;
import stringcodec.runtime.internal.text.decode.TextDecoder;

public final class ZipEndRecord {
    private static final int EOCD_SIGNATURE = 101010256;
    /**
     * A record is 22 bytes: the central directory size is at byte 12, its offset at byte 16, and
     * the comment length at byte 20.
     */
    private static final int CENTRAL_DIR_OFFSET_OFFSET = 16;
    private static final int CENTRAL_DIR_SIZE_OFFSET = 12;
    private static final int MAX_COMMENT_LENGTH = 65535;
    private static final int EOCD_SIZE = 22;
    private static final int ZIP64_LOCATOR_SIZE = 20;
    private static final int COMMENT_LENGTH_OFFSET = 20;
    /**
     * This is checked with RandomAccessFile.readInt, which reads big-endian, so the value is in
     * that byte order, unlike the little-endian buffer reads elsewhere.
     */
    private static final int ZIP64_LOCATOR_SIGNATURE = 1347094023;

    /**
     * zipEndOffset is the absolute offset of the end record, and a 20-byte ZIP64 locator, if
     * present, sits directly before it. The call moves the file pointer, and it returns false when
     * fewer than 20 bytes precede the record.
     */
    public static final boolean hasZip64Locator(RandomAccessFile f, long zipEndOffset) throws IOException {
        long locatorOffset = zipEndOffset - ZIP64_LOCATOR_SIZE;
        if (locatorOffset < 0L) {
            return false;
        } else {
            f.seek(locatorOffset);
            int signature = f.readInt();
            return signature == ZIP64_LOCATOR_SIGNATURE;
        }
    }

    /**
     * Every absolute getInt and getShort below depends on this byte order, so a buffer in the
     * default big-endian order is rejected with IllegalArgumentException rather than misread.
     */
    private static void requireLittleEndian(ByteBuffer buffer) {
        ByteOrder order = buffer.order();
        if (order != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(TextDecoder.decode(new byte[]{}, 18));
        }
    }

    /**
     * Returns null when the file is shorter than one 22-byte record or when neither pass finds a
     * matching record.
     */
    public static Pair<ByteBuffer, Long> findEndOfCentralDir(RandomAccessFile f) throws IOException {
        long fileLength = f.length();
        if (fileLength < EOCD_SIZE) {
            return null;
        } else {
            // Try the common case of an archive without a comment first, then search the full comment range.
            Pair<ByteBuffer, Long> result = searchEndOfCentralDir(f, 0);
            return result != null ? result : searchEndOfCentralDir(f, MAX_COMMENT_LENGTH);
        }
    }

    /**
     * Only values from 0 to 65535 are accepted, and anything else throws. It reads the last 22 +
     * min(maxCommentLength, length - 22) bytes: a 100-byte file searched with 65535 reads all 100
     * bytes from offset 0, and searched with 0 reads 22 bytes from offset 78.
     */
    private static Pair<ByteBuffer, Long> searchEndOfCentralDir(RandomAccessFile f, int maxCommentLength) throws IOException {
        if (maxCommentLength >= 0 && maxCommentLength <= MAX_COMMENT_LENGTH) {
            long fileLength = f.length();
            if (fileLength < EOCD_SIZE) {
                return null;
            } else {
                long commentRange = Math.min(maxCommentLength, fileLength - EOCD_SIZE);
                int commentLength = (int)commentRange;
                ByteBuffer eocd = ByteBuffer.allocate(EOCD_SIZE + commentLength);
                eocd.order(ByteOrder.LITTLE_ENDIAN);
                long bufferOffset = fileLength - eocd.capacity();
                f.seek(bufferOffset);
                f.readFully(eocd.array(), eocd.arrayOffset(), eocd.capacity());
                int recordOffset = findEocdOffset(eocd);
                if (recordOffset == -1) {
                    return null;
                } else {
                    ((Buffer) eocd).position(recordOffset);
                    ByteBuffer record = eocd.slice();
                    record.order(ByteOrder.LITTLE_ENDIAN);
                    return Pair.create(record, bufferOffset + recordOffset);
                }
            }
        } else {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 114) + maxCommentLength);
        }
    }

    // Scans backwards for an end-of-central-directory record whose stored comment length matches its position.
    private static int findEocdOffset(ByteBuffer eocd) {
        requireLittleEndian(eocd);
        int lastRecordStart = eocd.capacity();
        if (lastRecordStart < EOCD_SIZE) {
            return -1;
        } else {
            lastRecordStart -= EOCD_SIZE;
            int maxCommentLength = Math.min(lastRecordStart, MAX_COMMENT_LENGTH);

            // Candidates nearest the end are tried first, so the first hit wins. For a 30-byte
            // buffer, lastRecordStart is 8, and a signature at 0 is accepted only if its stored
            // comment length is 8, meaning the record and its comment end exactly at the end of
            // the buffer.
            for(int commentLength = 0; commentLength <= maxCommentLength; ++commentLength) {
                int recordStart = lastRecordStart - commentLength;
                if (eocd.getInt(recordStart) == EOCD_SIGNATURE) {
                    recordStart += COMMENT_LENGTH_OFFSET;
                    int storedCommentLength = readUnsignedShort(eocd, recordStart);
                    if (storedCommentLength == commentLength) {
                        return recordStart - COMMENT_LENGTH_OFFSET;
                    }
                }
            }

            return -1;
        }
    }

    /**
     * Offsets are taken from the buffer's current position, so the buffer must be positioned at
     * the record start, as the slice from findEndOfCentralDir is.
     */
    public static long readCentralDirSize(ByteBuffer eocd) {
        requireLittleEndian(eocd);
        int position = eocd.position();
        int offset = position + CENTRAL_DIR_SIZE_OFFSET;
        return readUnsignedInt(eocd, offset);
    }

    public static long readCentralDirOffset(ByteBuffer eocd) {
        requireLittleEndian(eocd);
        int position = eocd.position();
        int offset = position + CENTRAL_DIR_OFFSET_OFFSET;
        return readUnsignedInt(eocd, offset);
    }

    /**
     * The mask restores the unsigned 16-bit value: a short of -1 becomes 65535.
     */
    private static int readUnsignedShort(ByteBuffer buffer, int offset) {
        short value = buffer.getShort(offset);
        return value & 0xffff;
    }

    /**
     * Masking the sign-extended long restores the unsigned value: an int of -1 becomes 4294967295.
     */
    private static long readUnsignedInt(ByteBuffer buffer, int offset) {
        int value = buffer.getInt(offset);
        long widened = value;
        return widened & 4294967295L;
    }
}
