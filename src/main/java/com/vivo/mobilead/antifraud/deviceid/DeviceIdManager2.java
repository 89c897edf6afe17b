package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.service.IdentifierReader;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.report.ApplicationContextHolder;
import com.vivo.mobilead.antifraud.util.CryptoUtil;
import com.vivo.mobilead.antifraud.util.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import textcodec.core.core.decode.decode.StringDecoder2;
import textcodec.core.core.decode.decode.AdCallback;

public class DeviceIdManager2 {

    private IdSource packageSource;
    private IdSource fileSource;
    private IdSource fixedSource;
    private IdSource listSource;
    private IdSource packageIdSource;
    private IdSource pathSource;
    private static DeviceIdManager2 instance = null;
    private static String defaultValue = "";


    private DeviceIdManager2() {

    }

    public static DeviceIdManager2 getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager2.class) {
                if (instance == null) {
                    instance = new DeviceIdManager2();
                }
            }
        }
        return instance;
    }

    public final synchronized void initSources(String baseDir, String packageName){
        try{
            packageSource = new PackageKeyedSource(packageName);

            fileSource = new FileWriteSource(packageName, baseDir);

            fixedSource = new PrefsFixedKeySource();

            listSource = new FileListSource();

            packageIdSource = new PackageIdSource();

            pathSource = new ExternalPathSource(baseDir);

        }catch (Exception e){}
    }

    public final synchronized String getPackageSourceId() {
        IdSource idSource = packageSource;
        if (idSource == null) {
            return defaultValue;
        }
        return idSource.get();
    }

    public final synchronized String getFileSourceId() {
        IdSource idSource = fileSource;
        if (idSource == null) {
            return defaultValue;
        }
        return idSource.get();
    }

    /**
     * 把一个字符串 key 存到多个存储介质里（SharedPreferences / 文件），读取也是多个存储介质轮询取第一条非空
     * @param key 上层业务 ID 字符串
     */
    public final void store(String key) {
        IdSource idSource;
        idSource = packageSource;   // SharedPreferences
        if (idSource != null) {
            idSource.set(key);
        }
        idSource = fileSource;   // File
        if (idSource != null) {
            idSource.set(key);
        }
    }

    // The server's device id as the stores keep it (for error reports).
    public final String getDeviceId() {
        return getFallbackId();
    }

    // The vendor's anonymous id of the device.
    public final String getOaid() {
        Context ctx = ApplicationContextHolder.context;
        return ctx == null ? "" : new IdentifierReader(ctx).queryIdentifier();
    }

    public final String getAndroidId() {
        Context ctx = ApplicationContextHolder.context;
        return ctx == null ? "" : Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public final void fillCallback(UidCallback callback) {
        callback.setPackageSourceId(getPackageSourceId());
        callback.setFileSourceId(getFileSourceId());
        callback.setFixedSourceId(fixedSource == null ? defaultValue : fixedSource.get());
        callback.setListSourceId(listSource == null ? defaultValue : listSource.get());
        callback.setPackageIdSourceId(packageIdSource == null ? defaultValue : packageIdSource.get());
        callback.setPathSourceId(pathSource == null ? defaultValue : pathSource.get());
        callback.setFallbackId(getFallbackId());
    }

    private static String firstNonEmpty(List<IdSource> ids) {
        for (IdSource idSource : ids) {
            try {
                String value = idSource.get();
                if (!TextUtils.isEmpty(value)) return value;
            } catch (Throwable ignored) {}
        }
        return "";
    }

    public final synchronized String getFallbackId() {
        List<IdSource> sources = new ArrayList<>();
        IdSource idSource;
        idSource = packageSource;
        if (idSource != null) {
            sources.add(idSource);
        }
        idSource = packageIdSource;
        if (idSource != null) {
            sources.add(idSource);
        }
        idSource = fixedSource;
        if (idSource != null) {
            sources.add(idSource);
        }

        for(IdSource source : sources){
            String value = source.get();
            if (!TextUtils.isEmpty(value)) return value;
        }
        return defaultValue;
    }




    public interface IdSource {
        String get();
        void set(String value);
    }

    public abstract static class LockedIdSource implements IdSource {

        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        public abstract String read();
        public abstract void write(String value);

        @Override
        public final String get() {
            try {
                if (lock.readLock().tryLock(50L, TimeUnit.MILLISECONDS)) {
                    try {
                        return read();
                    } finally {
                        lock.readLock().unlock();
                    }
                }
            } catch (Exception e) {}
            return defaultValue;
        }

        @Override
        public void set(String value) {
            if (TextUtils.isEmpty(value)) return;
            try {
                lock.writeLock().lock();
                write(value);
            } catch (Exception e) {
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    public abstract static class PrefsIdSource extends LockedIdSource {
        public abstract String getPrefsName();
        public abstract String getKey();
        @Override public String read() {
            try {
                String name = getPrefsName();
                String key = getKey();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) return null;
                SharedPreferences prefs = openPrefs(name);
                if (prefs == null) return null;
                return prefs.getString(key, "");
            } catch (Exception e) {
                return defaultValue;
            }
        }

        @Override public final void write(String value) {
            try {
                String name = getPrefsName();
                String key = getKey();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) return;
                SharedPreferences prefs = openPrefs(name);
                if (prefs == null) return;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, value);   // 存key-value
                editor.apply();
            } catch (Exception e) {}
        }

        private static SharedPreferences openPrefs(String name) {
            Context ctx = ApplicationContextHolder.context;
            if (ctx == null) return null;
            return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    public static final class PrefsConstantKeySource extends PrefsIdSource {
        private static final String prefsName = StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 174));
        private static final String key = StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 118));

        @Override public final String getPrefsName() { return prefsName; }
        @Override public final String getKey() { return key; }
    }

    public static final class PackageKeyedSource extends PrefsIdSource {
        private String packageKey;

        public PackageKeyedSource(String baseDir) {
            Context ctx = ApplicationContextHolder.context;
            if (ctx == null) return;
            try {
                packageKey = CryptoUtil.encrypt(baseDir + StringDecoder2.decode(new byte[]{}, 144) + ctx.getPackageName());
            } catch (Exception ignored) {}
        }

        @Override public final String getPrefsName() { return packageKey; }   // 加密的packageKey
        @Override public final String getKey() { return packageKey; }
    }

    public static final class FileWriteSource extends FileIdSource {
        private static final String fileDirName  = StringUtils.decodeHex(StringDecoder2.decode(new byte[]{}, 238));
        private static final String[] dirNames    = {};
        private String baseDir;
        private List<String> paths;

        public FileWriteSource(String baseDir, String packageName) {
            this.baseDir = baseDir;
            String fileName = fileDirName + packageName;
            paths = new ArrayList<>();
            for (int i = 0; i < 4; i++) paths.add(dirNames[i] + File.separator + fileName);
        }

        @Override public final List<String> getPaths() { return paths; }

        // stores a digest of baseDir + separator + value instead of the raw value
        @Override
        public final void set(String value) {
            try {
                String combined = baseDir + StringDecoder2.decode(new byte[]{}, 1) + value;
                String hash = CryptoUtil.digest(combined.getBytes());
                super.set(hash);
            } catch (IOException e) {}
        }
    }

    public static final class PrefsFixedKeySource extends PrefsIdSource {
        @Override public final String getPrefsName() { return StringUtils.decodeHex(StringDecoder2.decode(new byte[]{}, 88)); }
        @Override public final String getKey() { return StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 74)); }
    }

    public static final class FileListSource extends FileIdSource {
        private static final String defaultPath = StringUtils.decodeHex(AdCallback.decode(new byte[] {}, 64));
        private List<String> paths;

        public FileListSource() { paths = new ArrayList<>(); paths.add(defaultPath); }   // 默认路径

        @Override public final List<String> getPaths() { return paths; }
    }

    public static final class PackageIdSource extends PrefsIdSource {
        private static final String suffix = StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 87));

        @Override public final String getPrefsName() {
            Context ctx = ApplicationContextHolder.context;
            if (ctx == null) return null;
            return CryptoUtil.encrypt(ctx.getPackageName() + suffix);
        }
        @Override public final String getKey() {
            return getPrefsName();
        }

        @Override public final String read() {
            String raw = super.read();
            if (TextUtils.isEmpty(raw)) return defaultValue;
            return SMSDK.xx6(raw, getPrefsName());
        }
    }

    public static final class ExternalPathSource extends FileIdSource {
        private List<String> paths;
        private static final String[] roots = new String[] {"",
                StringUtils.decodeHex(StringDecoder2.decode(new byte[]{}, 12)),
                StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 70)),
                StringUtils.decodeHex(AdCallback.decode(new byte[] {}, 163)),
                StringUtils.decodeHex(StringDecoder2.decode(new byte[] {}, 157))};
        private static final String fileName = StringUtils.decodeHex(AdCallback.decode(new byte[] {}, 152));
        private String basePath;

        public ExternalPathSource(String baseDir) {
            basePath = fileName + baseDir;
            paths = new ArrayList<>();
            for(String path : roots) paths.add(path + File.separator + basePath);
        }

        @Override
        public final List<String> getPaths()  { return paths; }
        @Override
        public final String read() {
            String raw = super.read();
            if (TextUtils.isEmpty(raw)) return defaultValue;
            return SMSDK.xx6(raw, basePath);
        }
    }

    public abstract static class FileIdSource extends LockedIdSource {

        public abstract List<String> getPaths();

        private static String getExternalRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        @Override
        public final void write(String value) {
            boolean disable;
            try {
                if(!CryptoUtil.isEnabled(AdCallback.decode(new byte[]{}, 100))) return;
                Set<String> exp = VivoAntiFraud.option.getDisabledItems();
                disable = exp != null && exp.contains(StringUtils.decodeHex(StringDecoder2.decode(new byte[]{}, 91)));
                if (disable) return;
                List<String> candidatePaths = this.getPaths();
                if (candidatePaths == null || candidatePaths.size() == 0) return;
                String root = getExternalRoot();
                for(String relativePath : candidatePaths){
                    String absPath = root + File.separator + relativePath;
                    File key = new File(absPath);
                    try {
                        if (key.exists()) continue;
                        key.getParentFile().mkdirs();
                        // written to a temporary file first, then renamed into place
                        File tmp = new File(key.getPath() + AdCallback.decode(new byte[]{}, 188));
                        if(StringUtils.isEmpty(value)){
                            throw new IOException(StringDecoder2.decode(new byte[]{-52, -91, -55, -84, -116, -29, -111, -79, -45, -86,
                                    -34, -69, -56, -24, -115, -32, -112, -28, -99}, 170));
                        }
                        FileWriter writer = null;
                        try{
                            writer = new FileWriter(tmp);
                            writer.write(value);
                        }finally {
                            if(writer != null){
                                writer.close();
                            }
                        }
                        tmp.renameTo(key);
                    } catch (Exception e) {}
                }

            }catch (Exception e){}
        }

        @Override
        public String read() {
            boolean stop;
            try {
                if(!CryptoUtil.isEnabled(StringDecoder2.decode(new byte[]{86, 56, 92, 46, 65, 40, 76, 98, 18, 119, 5, 104, 1, 114,
                        1, 104, 7, 105, 71, 21, 80, 17, 85, 10, 79, 23, 67, 6, 84, 26, 91, 23, 72, 27, 79, 0, 82, 19, 84, 17}, 55))) return null;
                Set<String> stoplist = VivoAntiFraud.option.getDisabledItems();
                stop = stoplist != null && stoplist.contains(StringUtils.decodeHex(StringDecoder2.decode(new byte[]{}, 45)));
                if(stop) return "";
                List<String> candidate = this.getPaths();
                if(candidate == null || candidate.size() == 0) return null;
                String root = getExternalRoot();
                for (String relativePath : candidate) {
                    File key = new File(root + File.separator + relativePath);
                    try {
                        if (!key.exists()) continue;
                        return CryptoUtil.readFile(key);
                    } catch (Exception ignored) {}
                }
            }catch (Exception ignored){}
            return "";
        }
    }

}
