/*
 * Helpers that cut sub-buffers out of an APK signing block and find a pair by its id. Every slice
 * they return is little-endian. Reading advances the source's position past what was consumed, so
 * callers read fields in sequence.
 */
package com.vivo.mobilead.antifraud.apksignature;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

// Reads the length-prefixed parts of an APK signing block (little-endian, as the format stores them).
final class SignatureBlockReader {

    static ByteBuffer getLengthPrefixedSlice(ByteBuffer source) throws IOException {
        if (source.remaining() < 4) {
            throw new IOException("Remaining buffer too short to contain length of length-prefixed field");
        }
        // The int is read in the source's own byte order, so the source must already be
        // little-endian.
        int length = source.getInt();
        if (length < 0) {
            throw new IllegalArgumentException("Negative length");
        }
        if (length > source.remaining()) {
            throw new IOException("Length-prefixed field longer than remaining buffer: " + length);
        }
        return slice(source, length);
    }

    static byte[] getLengthPrefixedBytes(ByteBuffer source) throws IOException {
        // With fewer than four bytes left, getInt throws BufferUnderflowException rather than
        // IOException.
        int length = source.getInt();
        if (length < 0 || length > source.remaining()) {
            throw new IOException("Bad length-prefixed byte array: " + length);
        }
        byte[] bytes = new byte[length];
        source.get(bytes);
        return bytes;
    }

    // Pairs of (uint64 length, uint32 id, value) between the block's size fields and its magic.
    static ByteBuffer findBlockById(ByteBuffer signingBlock, int blockId) throws IOException {
        // Skips the leading 8-byte size, and the trailing 8-byte size plus 16-byte magic, of the
        // standard block layout, leaving only the pairs.
        ByteBuffer pairs = sliceRange(signingBlock, 8, signingBlock.capacity() - 24);
        while (pairs.hasRemaining()) {
            if (pairs.remaining() < 8) {
                throw new IOException("Insufficient data to read size of signing block entry");
            }
            long length = pairs.getLong();
            if (length < 4 || length > pairs.remaining()) {
                throw new IOException("Bad signing block entry size: " + length);
            }
            // Example: a length of 12 covers a 4-byte id and an 8-byte value; next lies 12 bytes
            // past the length field, and the returned slice is the 8 value bytes.
            int next = pairs.position() + (int) length;
            if (pairs.getInt() == blockId) {
                return slice(pairs, (int) length - 4);
            }
            ((Buffer) pairs).position(next);
        }
        throw new IOException("No block with id " + blockId + " in the signing block");
    }

    private static ByteBuffer slice(ByteBuffer source, int length) {
        int limit = source.limit();
        int position = source.position();
        ((Buffer) source).limit(position + length);
        // The limit is narrowed only for slice() and then restored, so the result shares content
        // with the source and the source ends up positioned just past it.
        ByteBuffer result = source.slice();
        result.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) source).limit(limit);
        ((Buffer) source).position(position + length);
        return result;
    }

    private static ByteBuffer sliceRange(ByteBuffer source, int start, int end) {
        // Working on a duplicate leaves the caller's position and limit untouched; start and end
        // are absolute indices from 0.
        ByteBuffer copy = source.duplicate();
        ((Buffer) copy).position(0);
        ((Buffer) copy).limit(end);
        ((Buffer) copy).position(start);
        ByteBuffer result = copy.slice();
        result.order(ByteOrder.LITTLE_ENDIAN);
        return result;
    }
}
