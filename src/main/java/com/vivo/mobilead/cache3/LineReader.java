/*
 * Reads newline-terminated lines from a byte stream through a reused buffer, in which the bytes
 * from readPos up to bufEnd are unread. readLine returns a line found inside the buffer directly
 * and otherwise gathers it across refills, dropping a '\r' that comes before the '\n'. The end of
 * the stream surfaces as EOFException rather than null. close releases the buffer, so later reads
 * fail.
 */
package com.vivo.mobilead.cache3;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class LineReader implements Closeable {
    private final Charset charset;
    /**
     * Unread bytes lie in [readPos, bufEnd). Both start at 0, so the first readLine fills the
     * buffer. bufEnd is -1 after the stream ended in the middle of a line.
     */
    private byte[] buffer;
    private int bufEnd;
    private int readPos;
    private final InputStream stream;

    public LineReader(InputStream inputStream, Charset charset) {
        this(inputStream, 8192, charset);
    }

    /**
     * Static accessor that the anonymous buffer's toString uses to read this reader's charset.
     */
    public static Charset getCharset(LineReader lineReader) {
        return lineReader.charset;
    }

    /**
     * Overwrites the whole buffer, so callers must have copied any unread bytes first. At the end
     * of the stream it throws and leaves readPos and bufEnd unchanged.
     */
    private void fillBuffer() throws IOException {
        int read = this.stream.read(this.buffer, 0, this.buffer.length);
        if (read == -1) {
            throw new EOFException();
        }
        this.readPos = 0;
        this.bufEnd = read;
    }

    public String readLine() throws IOException {
        // Locking the stream keeps readLine and close from interleaving.
        synchronized (this.stream) {
            if (this.buffer == null) {
                throw new IOException(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 122));
            }
            if (this.readPos >= this.bufEnd) {
                fillBuffer();
            }
            // 10 is '\n', 13 is '\r'
            for (int pos = this.readPos; pos != this.bufEnd; pos++) {
                if (this.buffer[pos] == 10) {
                    // Example: for buffer "ab\r\ncd" with readPos 0, pos 3 is '\n' and byte 2 is
                    // '\r', so lineEnd is 2, the line is "ab", and readPos becomes 4. The pos ==
                    // readPos check avoids looking before readPos.
                    int lineEnd = (pos == this.readPos || this.buffer[pos - 1] != 13) ? pos : pos - 1;
                    String line = new String(this.buffer, this.readPos, lineEnd - this.readPos, this.charset.name());
                    this.readPos = pos + 1;
                    return line;
                }
            }
            // The line spans refills, so every piece is collected here. This stream's toString
            // drops one trailing '\r', which also covers a '\r' that ended the previous buffer.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream((this.bufEnd - this.readPos) + 80) {
                @Override
                public String toString() {
                    int length = this.count;
                    if (length > 0) {
                        int last = length - 1;
                        if (this.buf[last] == 13) {
                            length = last;
                        }
                    }
                    try {
                        return new String(this.buf, 0, length, getCharset(LineReader.this).name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                byteArrayOutputStream.write(this.buffer, this.readPos, this.bufEnd - this.readPos);
                // Set before refilling so that, if the stream ends mid-line, EOFException
                // propagates with bufEnd still -1 and isEof reports true; the partial line is
                // discarded.
                this.bufEnd = -1;
                fillBuffer();
                for (int pos = this.readPos; pos != this.bufEnd; pos++) {
                    if (this.buffer[pos] == 10) {
                        if (pos != this.readPos) {
                            byteArrayOutputStream.write(this.buffer, this.readPos, pos - this.readPos);
                        }
                        this.readPos = pos + 1;
                        return byteArrayOutputStream.toString();
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (this.stream) {
            if (this.buffer != null) {
                this.buffer = null;
                this.stream.close();
            }
        }
    }

    public LineReader(InputStream inputStream, int bufferSize, Charset charset) {
        if (inputStream == null || charset == null) {
            // Throwing null raises a NullPointerException.
            throw null;
        }
        if (bufferSize < 0) {
            throw new IllegalArgumentException(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 233));
        }
        // The charset must equal IoUtils.charset; any other is rejected.
        if (!charset.equals(IoUtils.charset)) {
            throw new IllegalArgumentException(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 62));
        }
        this.stream = inputStream;
        this.charset = charset;
        this.buffer = new byte[bufferSize];
    }

    /**
     * True only after the stream ended while a line was being assembled across refills. An end
     * reached at a line boundary leaves it false.
     */
    public boolean isEof() {
        return this.bufEnd == -1;
    }
}
