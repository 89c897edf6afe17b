package app.ads.config.xml.util;

import android.os.SystemClock;

import app.config.config.xml.xml.StringDecoder;
import app.config.config.xml.xml.TextDecoder;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public class AdInfo {
    public long clockOffset;
    public long ntpTime;
    public long ntpTimeReference;

    
    public long getNtpTime() {
        return ntpTime;
    }

    
    public long getNtpTimeReference() {
        return ntpTimeReference;
    }

    
    public long getClockOffset() {
        return clockOffset;
    }

    
    public boolean query(String host, int timeout) {
        byte[] message = new byte[48];

        // Version 3, client mode.
        message[0] = 0x1B;

        InetAddress address = null;
        DatagramPacket packet = null;
        DatagramSocket socket = null;
        try {
            // Open a socket and create our NTP packet.
            address = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            packet = new DatagramPacket(message, message.length, address, 123);

            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();

            writeTimestamp(message, 40, requestTime);

            // Send the NTP packet, and receive a response.
            // The response will be written into the same buffer as the packet was stored.
            socket.send(packet);
            socket.receive(new DatagramPacket(message, message.length));

            // NTP was a success, record the response time.
            long responseTicks = SystemClock.elapsedRealtime();
            long responseTime = requestTime + (responseTicks - requestTicks);

            // NTP Fields:
            //  0 : leap indicator, version and mode
            //  1 : stratum
            //  24-31 : origin timestamp (at time packet left sender)
            //  32-39 : receive timestamp (at time packet arrived at receiver)
            //  40-47 : transmit timestamp
            byte leapIndicator = (byte) ((message[0] >> 6) & 0x3);
            byte mode = (byte) (message[0] & 0x7);
            int stratum = message[1] & 0xff;

            // Timestamps from the response.
            long originTime = readTimestamp(message, 24);
            long receiveTime = readTimestamp(message, 32);
            long transmitTime = readTimestamp(message, 40);

            // Validate the response header.
            validate(leapIndicator, mode, stratum, transmitTime);

            // Determine the round trip time.
            long roundTripTime = (responseTicks - requestTicks) - (transmitTime - receiveTime);

            // Estimated clock offset
            long clockOffset = ((receiveTime - originTime) + (transmitTime - responseTime)) / 2;

            Logger2.log(ApiOwner.TAG, TextDecoder.decode(new byte[]{}, 102) + address.toString()
                    + TextDecoder.decode(new byte[]{}, 7) + roundTripTime);

            Logger2.log(ApiOwner.TAG, StringDecoder.decode(new byte[]{}, 95) + roundTripTime
                    + TextDecoder.decode(new byte[]{}, 198)
                    + StringDecoder.decode(new byte[]{}, 217) + clockOffset
                    + StringDecoder.decode(new byte[]{}, 203));

            // Store our results so the caller can use them.
            this.clockOffset = clockOffset ;
            this.ntpTime = responseTime + clockOffset;
            this.ntpTimeReference = responseTicks;

            return true;
        } catch (Exception e) {
            Logger2.log(ApiOwner.TAG, StringDecoder.decode(new byte[]{}, 69) + host
                    + StringDecoder.decode(new byte[]{}, 207) + e.getMessage());
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }


    /** Reads an unsigned 32 bit big endian number from the given offset in the buffer. */
    public final long readUInt32(byte[] buffer, int offset) {
        int b0 = buffer[offset];
        int b1 = buffer[offset + 1];
        int b2 = buffer[offset + 2];
        int b3 = buffer[offset + 3];

        // Convert signed bytes to unsigned values.
        if ((b0 & 0x80) == 0x80) {
            b0 = (b0 & 0x7F) + 0x80;
        }
        if ((b1 & 0x80) == 0x80) {
            b1 = (b1 & 0x7F) + 0x80;
        }
        if ((b2 & 0x80) == 0x80) {
            b2 = (b2 & 0x7F) + 0x80;
        }
        if ((b3 & 0x80) == 0x80) {
            b3 = (b3 & 0x7F) + 0x80;
        }

        // Note, java uses 32 bit signed integers.
        // Performing a long to int cast would result in overflow, hence we must use long.
        return ((long) b0 << 24)
                + ((long) b1 << 16)
                + ((long) b2 << 8)
                + b3;
    }

    /** Reads the NTP time stamp at the given offset in the buffer and returns it as a system time (milliseconds since January 1, 1970). */
    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUInt32(buffer, offset);
        long fraction = readUInt32(buffer, offset + 4);
        // An all-zero timestamp means "not set".
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        return ((seconds - 2208988800L) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    /** Writes system time (milliseconds since January 1, 1970) as an NTP time stamp at the given offset in the buffer. */
    public final void writeTimestamp(byte[] buffer, int offset, long time) {

        if (time == 0) {
            Arrays.fill(buffer, offset, offset + 8, (byte) 0x00);
            return;
        }

        // Split into whole seconds and remaining milliseconds.
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;

        // Shift from the 1970 epoch to the NTP epoch of 1900.
        seconds += 0x83AA7E80L;

        // Write seconds in big endian format.
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) (seconds >> 0);

        long fraction = milliseconds * 0x100000000L / 1000L;

        // Write fraction in big endian format.
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);

        // Low order bits should be random data.
        double random = Math.random();
        double secondsDoubleValue = 255.0 * random;
        buffer[offset] = (byte) secondsDoubleValue;
    }

    public static void validate(byte leapIndicator, byte mode, int stratum, long transmitTime) throws AdCallback {

        // 1. Leap indicator 3 means the server clock is not synchronised.
        if (leapIndicator == 3) {
            throw new AdCallback(StringDecoder.decode(new byte[]{}, 122));
        }

        // 2. Mode must be server (4) or broadcast (5).
        if (mode != 4 && mode != 5) {
            throw new AdCallback(TextDecoder.decode(new byte[]{}, 151) + mode);
        }

        // 3. Stratum must be 1 to 15.
        if (stratum == 0 || stratum > 15) {
            throw new AdCallback(TextDecoder.decode(new byte[]{}, 6) + stratum);
        }

        // 4. Transmit timestamp must be set.
        if (transmitTime == 0) {
            throw new AdCallback(StringDecoder.decode(new byte[]{}, 18));
        }
    }

    public static class AdCallback extends Exception {
        public AdCallback(String s) {super(s);}
    }
}
