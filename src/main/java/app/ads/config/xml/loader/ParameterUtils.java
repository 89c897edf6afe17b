/*
 * Finds and returns text config profiles for a page. They come either from a zip that is decrypted
 * out of an asset named by a hash-derived prefix, or from plain asset folders whose name may need
 * decrypting first. The static configSource is shared state: getConfigFiles or getConfigEntries
 * sets it on first use by probing for the prefix asset, and every later call takes the same route.
 * readConfig reads only the cache file that extractConfig writes, so extraction must happen before
 * any zip lookup. readConfigString does this itself while configExtracted is false.
 */
package app.ads.config.xml.loader;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.ads.config.xml.util.Codec;
import app.ads.config.xml.util.Logger2;
import app.core.util.text.codec.StringDecoder;
import app.core.util.text.codec.TextDecoder;

public class ParameterUtils {
    /**
     * Route for config lookups. 0 means not yet decided, 2 means the extracted zip cache, 1 means
     * an asset folder under the decrypted page name, and 3 means the asset folder under the page
     * name as given. Any other value makes the lookups return null.
     */
    public static int configSource;
    /**
     * While this is false, readConfigString calls extractConfig on every call.
     */
    public static boolean configExtracted;

    static {
        ByteBuffer.allocate(8);
    }

    /**
     * Reads the first four bytes as a big-endian int, so {0,0,1,2} gives 258. The & 0xFF stops
     * sign extension, so 0xFF in the lowest byte adds 255 rather than -1. A top byte of 0x80 or
     * more makes the result negative. An array shorter than four bytes throws.
     */
    public static int bytesToInt(byte[] bytes) {
        int addr = 0x0;
        for (int i = 0; i < 4; i++) {
            int shift = (4 - 1 - i) * 8;
            addr += (bytes[i] & 0x000000FF) << shift;
        }
        return addr;
    }

    /**
     * With an empty deviceName, this reads every asset directly under pageName. Otherwise it reads
     * only the listing entry whose name equals deviceName. Files with empty contents are dropped.
     * Any exception is printed and the profiles read so far are returned, so a missing folder
     * yields an empty list, not null.
     */
    public static List<String> listAssets(Context context, String pageName, String deviceName) {
        List<String> assets = new ArrayList<>();
        try {
            String[] list = context.getAssets().list(pageName);
            if (list != null && list.length > 0) {
                for (String page : list) {
                    if (!TextUtils.isEmpty(deviceName)) {
                        if (page.equals(deviceName)) {
                            String profile = AdFactory.readAsset(pageName + File.separator + page, context);
                            if (!TextUtils.isEmpty(profile)) {
                                assets.add(profile);
                            }
                        }
                    } else {
                        String profile = AdFactory.readAsset(pageName + File.separator + page, context);
                        if (!TextUtils.isEmpty(profile)) {
                            assets.add(profile);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String TAG = TextDecoder.decode(new byte[]{}, 204);
        Logger2.log(TAG, StringDecoder.decode(new byte[]{}, 240) + pageName + TextDecoder.decode(new byte[]{}, 97) + assets);
        return assets;
    }

    /**
     * A null input is returned as null. A failed decryption also returns null, so callers must
     * check the result.
     */
    public static byte[] decryptIfPresent(byte[] encryptBytes, String key) {
        if (encryptBytes != null) {
            encryptBytes = decrypt(encryptBytes, key);
            if (encryptBytes != null) {
                new String(encryptBytes);
            }
        }
        return encryptBytes;
    }


    /**
     * The first call here or in getConfigEntries decides configSource. If the prefix asset opens,
     * the zip route (2) is taken. Otherwise the page name is compared with its decrypted form: a
     * difference picks route 1 and equality picks route 3. In route 2 the empty name makes
     * readConfig return every zip entry whose path contains "pageName/".
     */
    public static List<String> getConfigFiles(Context context, String pageName) {
        String deviceFileName = getPrefix(context);
        String TAG = TextDecoder.decode(new byte[]{}, 2);
        Logger2.log(TAG, TextDecoder.decode(new byte[]{}, 6) + configSource + StringDecoder.decode(new byte[]{}, 133) + deviceFileName + StringDecoder.decode(new byte[]{}, 248) + pageName);
        if (configSource == 0) {
            try {
                context.getAssets().open(deviceFileName);
                configSource = 2;
            } catch (Exception e) {
                //判断解密后的pageName是否不同
                Logger2.log(StringDecoder.decode(new byte[]{}, 229),
                        StringDecoder.decode(new byte[]{}, 48) + ConfigSource.getSource(context).decrypt(pageName));
                if (!TextUtils.equals(pageName,
                        ConfigSource.getSource(context).decrypt(pageName))) {
                    configSource = 1;
                } else {
                    configSource = 3;
                }
            }
        }
        if (configSource == 2) {
            return readConfig(context, pageName + File.separator, "");
        } else if (configSource == 1) {
            return listAssets(context, ConfigSource.getSource(context).decrypt(pageName), "");
        } else if (configSource == 3) {
            return listAssets(context, pageName, "");
        }
        return null;
    }

    /**
     * Decrypts the prefix-named asset and writes its payload to the cache file. An empty prefix is
     * only logged, after which the open fails and null is returned.
     */
    public static byte[] extractConfig(Context context) {
        String deviceFileName = getPrefix(context);
        if (TextUtils.isEmpty(deviceFileName)) {
            Logger2.log(TextDecoder.decode(new byte[]{}, 56), TextDecoder.decode(new byte[]{}, 95));
        }
        try {
            InputStream open = context.getAssets().open(deviceFileName);
            byte[] buffer = new byte[open.available()];
            open.read(buffer);
            // A failed decryption leaves buffer null, so the trailer read below throws and the
            // method returns null.
            buffer = decryptIfPresent(buffer, TextDecoder.decode(new byte[]{}, 254));
            byte[] lengthByte = new byte[4];
            for (int i = 0; i < 4; i++) {
                lengthByte[i] = buffer[buffer.length - 4 + i];
            }
            // The last four bytes hold a big-endian count of trailing bytes to drop along with the
            // trailer itself. A 100-byte buffer ending 0,0,0,10 keeps 100 - 4 - 10 = 86 bytes. A
            // count larger than the buffer allows makes the array size negative, which is caught
            // and gives null.
            int length = bytesToInt(lengthByte);
            // 删除末尾的长度
            length = buffer.length - 4 - length;
            byte[] newbytes = new byte[length];
            for (int i = 0; i < length; i++) {
                newbytes[i] = buffer[i];
            }
            // The cache path is the files-dir path with the prefix appended directly. readConfig
            // and readConfigString build the same string, so all three must change together.
            String cacheConfigFilePath = context.getFilesDir().getAbsolutePath() + deviceFileName;
            File cacheFile = new File(cacheConfigFilePath);
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }
            // This overwrites any earlier cache, because append is false.
            FileOutputStream fis = new FileOutputStream(cacheConfigFilePath, false);
            fis.write(newbytes, 0, length);
            fis.flush();
            fis.close();
            // The return is the whole decrypted buffer, including the dropped tail and trailer.
            // Only the trimmed bytes go to disk.
            return buffer;
        } catch (Exception e1) {
            return null;
        }
    }

    /**
     * Works like getConfigFiles and shares the same configSource decision, but narrows the result
     * to one entry. In the zip route it matches the exact entry name "pageName/name"; in the asset
     * routes it matches the listing entry equal to name.
     */
    public static List<String> getConfigEntries(Context context, String pageName, String name) {
        String deviceFileName = getPrefix(context);
        String TAG = TextDecoder.decode(new byte[]{}, 28);
        Logger2.log(TAG, StringDecoder.decode(new byte[]{}, 51) + configSource + StringDecoder.decode(new byte[]{}, 167) + deviceFileName + StringDecoder.decode(new byte[]{}, 89) + pageName);
        if (configSource == 0) {
            try {
                context.getAssets().open(deviceFileName);
                configSource = 2;
            } catch (Exception e) {
                //判断解密后的pageName是否不同
                Logger2.log(TextDecoder.decode(new byte[]{}, 114),
                        TextDecoder.decode(new byte[]{}, 241) + ConfigSource.getSource(context).decrypt(pageName));
                if (!TextUtils.equals(pageName,
                        ConfigSource.getSource(context).decrypt(pageName))) {
                    configSource = 1;
                } else {
                    configSource = 3;
                }
            }
        }
        if (configSource == 2) {
            String separator = File.separator;
            return readConfig(context, pageName + separator, pageName + separator + name);
        } else if (configSource == 1) {
            return listAssets(context, ConfigSource.getSource(context).decrypt(pageName),name);
        } else if (configSource == 3) {
            return listAssets(context, pageName,name);
        }
        return null;
    }


    /**
     * Takes the key's bytes in the platform default charset, truncated or padded to exactly 16.
     * For example, "abc" becomes "abc" followed by thirteen '0' characters (0x30). A null key
     * throws inside the try and returns null, and decrypt then fails and returns null too.
     */
    public static byte[] toKeyBytes(String key) {
        try {
            byte[] bytes = key.getBytes();
            byte[] keyBytes = new byte[16];
            for (int i = 0; i < 16; i++) {
                if (bytes.length > i) {
                    keyBytes[i] = bytes[i];
                } else {
                    keyBytes[i] = 0x30;//如果不够长度，则填充0
                }
            }
            return keyBytes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Reads text entries from the cache zip written by extractConfig. Directories are skipped. A
     * non-empty name requires an exact entry-name match, and the entry must also contain path
     * anywhere in its name, not only at the start.
     */
    public static List<String> readConfig(Context context, String path, String name) {
        String deviceFileName = getPrefix(context);
        String cacheConfigFilePath = context.getFilesDir().getAbsolutePath() + deviceFileName;
        String TAG = TextDecoder.decode(new byte[]{}, 77);
        Logger2.log(TAG, TextDecoder.decode(new byte[]{}, 175) + deviceFileName + StringDecoder.decode(new byte[]{}, 137) + cacheConfigFilePath);
        List<String> profiles = new ArrayList<>();
        try {
            // If the cache file is missing or is not a valid zip, this throws and the method
            // returns null, not an empty list.
            ZipFile zipFile = new ZipFile(cacheConfigFilePath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                if (!zipEntry.isDirectory()) { // 判断是路路径还是文件
                    String entryName = zipEntry.getName();
                    if (!TextUtils.isEmpty(name)) {
                        if (!entryName.equals(name)) continue;
                    }
                    if (entryName.contains(path)) {
                        Scanner scanner = new Scanner(zipFile.getInputStream(zipEntry));
                        StringBuilder sb = new StringBuilder();
                        while (scanner.hasNextLine()) {
                            // Lines are joined with no separator, so every line break in the entry
                            // is lost.
                            sb.append(scanner.nextLine());
                        }
                        scanner.close();
                        if (!TextUtils.isEmpty(sb.toString())) {
                            profiles.add(sb.toString());
                        }
                    }
                }
            }
            zipFile.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String TAG1 = StringDecoder.decode(new byte[]{}, 153);
        try {
            Logger2.log(TAG1, TextDecoder.decode(new byte[]{}, 43) + profiles);
            return profiles;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronized on the class so that concurrent calls do not extract and read the cache file at
     * the same time. It returns the joined lines of the zip entry named key or its rewritten form.
     * If that finds nothing, or the zip cannot be read, it reads the asset of that name instead.
     * It returns an empty string if both fail.
     */
    public static synchronized String readConfigString(Context context, String key) {
        String pageName = key;
        String deviceFileName = getPrefix(context);
        if (TextUtils.isEmpty(deviceFileName)) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 155), TextDecoder.decode(new byte[]{}, 7));
        }
        String name = key.replaceAll(StringDecoder.decode(new byte[]{}, 41), TextDecoder.decode(new byte[]{}, 118));
        Logger2.log(StringDecoder.decode(new byte[]{}, 29), TextDecoder.decode(new byte[]{}, 244) + key + StringDecoder.decode(new byte[]{}, 18) + name);
        if (!configExtracted) extractConfig(context);
        StringBuilder sb = new StringBuilder();
        String result = "";
        try {
            String cacheConfigFilePath = context.getFilesDir().getAbsolutePath() + deviceFileName;
            ZipFile zipFile = new ZipFile(cacheConfigFilePath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            //遍历文件夹下的所有文件
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                // If several entries match, their text is appended together. pageName takes the
                // matched entry's name, so the asset fallback below uses that spelling.
                if (zipEntry.getName().equals(pageName) || zipEntry.getName().equals(name)) {
                    pageName = zipEntry.getName();
                    Scanner scanner = new Scanner(zipFile.getInputStream(zipEntry));
                    while (scanner.hasNextLine()) {
                        sb.append(scanner.nextLine());
                    }
                    scanner.close();
                }
            }
            zipFile.close();
            result = sb.toString();
            // An empty zip result falls through to the asset lookup rather than being returned.
            if (!TextUtils.isEmpty(result)) {
                return sb.toString();
            }
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = null;
            StringBuilder builder = new StringBuilder();
            try {
                bf = new BufferedReader(new InputStreamReader(
                        assetManager.open(pageName)));

                while (bf.ready()) builder.append(bf.readLine());
                result = builder.toString();
                bf.close();
            } catch (IOException e) {
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure with the cache zip, such as a missing cache file, falls back to the same
            // asset read.
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = null;
            StringBuilder builder = new StringBuilder();
            try {
                bf = new BufferedReader(new InputStreamReader(
                        assetManager.open(pageName)));

                while (bf.ready()) builder.append(bf.readLine());
                result = builder.toString();
                bf.close();
            } catch (IOException ex) {
            }
            return result;
        }
    }

    /**
     * Builds the asset and cache file name from the package hash. The hash must be at least three
     * characters long, and its first and last three characters must be digits, or a parse
     * exception reaches the caller.
     */
    public static String getPrefix(Context context) {
        String stringHash = AppRuntime.packageHash(context);
        //获取第一位
        String substring = stringHash.substring(0, 1);
        //获取后三位
        String substring2 = stringHash.substring(stringHash.length() - 3, stringHash.length());
        int numberHashFirst = Integer.valueOf(substring);
        int numberHashSecond = Integer.valueOf(substring2);
        // 计算拼接的长度
        for (int i = 0; i < substring2.length(); i++) {
            int integer = Integer.valueOf(substring2.substring(i, i + 1));
            // The length is the first digit plus the sum of the last three digits, clamped to
            // 5..32. For example, a hash starting with 7 and ending with 409 gives 7+4+0+9 = 20
            // hex characters, and one ending 000 after a 1 gives 1, which is raised to 5.
            numberHashFirst = numberHashFirst + integer;
        }
        //长度不满足条件 设置为默认值
        if (numberHashFirst < 5) {
            numberHashFirst = 5;
        } else if (numberHashFirst > 32) {
            numberHashFirst = 32;
        }
        String encodeString = Codec.digestHex(stringHash).substring(0, numberHashFirst);
        return encodeString;
    }

    /**
     * The padded 16-byte key also serves as the IV. Any failure, including a wrong key or bad
     * padding, is printed and gives null.
     */
    public static byte[] decrypt(byte[] data, String password) {
        try {
            byte[] keyBytes = toKeyBytes(password);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, StringDecoder.decode(new byte[]{}, 171));
            Cipher cipher = Cipher.getInstance(TextDecoder.decode(new byte[]{}, 20));
            IvParameterSpec ivParameterSpec = new IvParameterSpec(keyBytes);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
            return cipher.doFinal(data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

}
