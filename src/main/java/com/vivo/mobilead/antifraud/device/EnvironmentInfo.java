/*
 * Builds a compact text fingerprint of the device environment for anti-fraud use by running a
 * fixed sequence of checks and joining one token per result. The public buildDeviceInfo is the
 * entry point: it calls the private checks for su binaries, a marker-bearing file, root files, a
 * name match on its first argument, Build property comparisons and a lowercase match on its second
 * argument. Each result goes through flagToString, so a token's position in the output identifies
 * which check produced it. Each helper catches its own exceptions and reports false rather than
 * failing the whole build.
 */
package com.vivo.mobilead.antifraud.device;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;

import stringguard.core.text.codec.decoder.StringDecoder2;
import stringguard.core.text.codec.decoder.StringDecoder;
import com.vivo.mobilead.util.IoUtils;

public final class EnvironmentInfo {
    private static String prefix = "";
    private static final String[] emulatorNames = {};
    private static final String[] suPaths = {};
    private static final String[] rootPaths = {};

    /**
     * Maps a check result to one of two decoded tokens; every flag in the output passes through
     * here, so changing it changes every position.
     */
    private static String flagToString(boolean flag) {
        return flag ? StringDecoder2.decode(new byte[]{}, 111) : StringDecoder.decode(new byte[]{}, 228);
    }

    private static boolean hasSuBinary() {
        try {
            for (String path : suPaths)
                if (new File(path).exists())
                    return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Comparison is case-insensitive, and a null name simply fails to match because
     * equalsIgnoreCase returns false for null.
     */
    private static boolean matchesKnownName(String name) {
        try {
            for (String em : emulatorNames)
                if (em.equalsIgnoreCase(name))
                    return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean hasRootFiles() {
        try {
            for (String path : rootPaths)
                if (new File(path).exists())
                    return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean isRooted() {
        return false;
    }

    private static final String[] fileMarkers = {
    };

    /**
     * Reads the whole file into a buffer sized from its length and decodes it with the platform
     * default charset before searching for any marker. The finally block closes the stream even
     * when a match returns early, and any failure, including opening or reading, yields false.
     */
    private static boolean fileContainsMarker() {
        try {
            File file = new File(StringDecoder2.decode(new byte[]{}, 29));
            if (file.exists() && file.canRead()) {
                byte[] buffer = new byte[(int) file.length()];
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    fis.read(buffer);

                    String content = new String(buffer);
                    for (String marker : fileMarkers) {
                        if (content.contains(marker)) {
                            return true;
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    IoUtils.closeQuietly(fis);
                }
            }
        } catch (Throwable t) {
            // ignore
        }
        return false;
    }

    private final static String[] unusedNames = null;
    private final static String[] unusedPaths = null;

    /**
     * Lowercases the input before comparing, so differently cased inputs match the same target; a
     * null device throws inside the try and returns false.
     */
    private static boolean isLowerCaseMatch(String device) {
        try {
            String lower = device.toLowerCase();
            return lower.equals(StringDecoder.decode(new byte[]{}, 185));
        } catch (Exception ignored) {
            return false;
        }
    }

    private static boolean isEmulatorBuild() {
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        return StringDecoder2.decode(new byte[]{}, 105).equals(board)
                || StringDecoder2.decode(new byte[]{}, 89).equals(bootloader)
                || StringDecoder.decode(new byte[]{}, 143).equals(brand)
                || StringDecoder2.decode(new byte[]{}, 233).equals(device)
                || StringDecoder2.decode(new byte[]{}, 160).equals(model)
                || StringDecoder2.decode(new byte[]{}, 237).equals(product)
                || StringDecoder2.decode(new byte[]{}, 108).equals(hardware);
    }

    public static String buildDeviceInfo(String prefix, String cameraDir) {
        StringBuilder sb = new StringBuilder();
        // Order matters here: the su-binary, file-marker and root-file flags come first, then a
        // fourth slot that is always the false token, then the name match on the prefix parameter,
        // which shadows the static field of the same name.
        sb.append(flagToString(hasSuBinary())).append(flagToString(fileContainsMarker())).append(flagToString(hasRootFiles()))
                .append(flagToString(false)).append(flagToString(matchesKnownName(prefix)));
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        // Each constant is the receiver of equals, so a null Build field gives false instead of
        // throwing; any single match sets the flag.
        sb.append(flagToString(StringDecoder.decode(new byte[]{}, 110).equals(board)
                || StringDecoder2.decode(new byte[]{}, 35).equals(bootloader)
                || StringDecoder.decode(new byte[]{}, 126).equals(brand)
                || StringDecoder.decode(new byte[]{}, 188).equals(device)
                || StringDecoder.decode(new byte[]{}, 214).equals(model)
                || StringDecoder.decode(new byte[]{}, 218).equals(product)
                || StringDecoder.decode(new byte[]{}, 90).equals(hardware)));
        sb.append(flagToString(isLowerCaseMatch(cameraDir)));
        return sb.toString();
    }
}
