/*
 * Looks up string settings per package name through an ordered chain of sources: a
 * SharedPreferences-backed source first, then one that reads a JSON file. init must store a
 * context first, or every getString call returns the default. Each package's source list is built
 * on first request and kept in sourcesByPackage, and each source caches what it loads. Before its
 * first lookup, the preferences source may import a file's entries into preferences when the file
 * name's prefix matches the CRC32 of the file's content.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringprotect.runtime.internal.codec.impl.StringDecoder2;
import stringprotect.runtime.internal.codec.impl.AdCallback;

public class ConfigManager {
    private static final String TAG = AdCallback.decode(new byte[]{}, 74);
    private static final String prefsKey = StringDecoder2.decode(new byte[]{}, 1);
    private static final String cacheKey = StringDecoder2.decode(new byte[]{}, 111);
    private static final String dataKey = StringDecoder2.decode(new byte[]{}, 120);
    private static final String versionKey = AdCallback.decode(new byte[]{}, 224);
    private static final String checksumKey = AdCallback.decode(new byte[]{}, 114);
    private static final String signatureKey = AdCallback.decode(new byte[]{}, 236);
    private static final String fileNameKey = StringDecoder2.decode(new byte[]{}, 148);
    /**
     * Lazily created singleton; all lookups share its context and source map.
     */
    private static ConfigManager instance;
    private Context context;
    /**
     * Keyed by package name. Each list holds the preferences source and then the file source, and
     * the first source that returns a non-empty value wins.
     */
    private Map<String, List<StringSource>> sourcesByPackage;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                // Checks again inside the lock so that two threads racing here create only one
                // instance.
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // A null context leaves any context stored earlier in place.
        if (context == null) {
            Log.e(TAG, AdCallback.decode(new byte[]{}, 137));
            return;
        }
        // Keeps the application context rather than the caller's, so the static singleton does not
        // hold on to a shorter-lived context.
        this.context = context.getApplicationContext();
    }

    public String getString(String key, String defaultStr) {
        // Passes a fixed package value. The three-argument overload falls back to the app's own
        // package name only when pkg is null.
        return getString(key, defaultStr, AdCallback.decode(new byte[]{}, 59));
    }

    /**
     * Synchronized because this method creates and changes sourcesByPackage and the sources'
     * caches, with no other locking.
     */
    public synchronized String getString(String key, String defaultStr, String pkg) {
        if (this.context == null) {
            Log.e(TAG, AdCallback.decode(new byte[]{}, 254));
            return defaultStr;
        } else if (TextUtils.isEmpty(key)) {
            Log.e(TAG, StringDecoder2.decode(new byte[]{}, 87));
            return defaultStr;
        } else {
            String pkgName = pkg == null ? this.context.getPackageName() : pkg;
            if (this.sourcesByPackage == null) {
                this.sourcesByPackage = new HashMap<>();
            }
            Log.d(TAG, AdCallback.decode(new byte[]{}, 105) + this.sourcesByPackage.size());
            List<StringSource> sources = this.sourcesByPackage.get(pkgName);
            // Sources are created once per package. Later calls reuse them, so anything they
            // cached on first use is reused too.
            if (sources == null) {
                sources = new ArrayList<>();
                // Order matters: querySources stops at the first non-empty value, so a preferences
                // entry hides a file entry with the same key.
                sources.add(new PrefsSource(pkgName));
                sources.add(new FileSource(pkgName));
                this.sourcesByPackage.put(pkgName, sources);
            }
            String value = querySources(key, sources);
            // An empty result maps to defaultStr, so a stored empty string cannot be told apart
            // from a missing key.
            if (TextUtils.isEmpty(value) || "".equals(value)) {
                return defaultStr;
            }
            return value;
        }
    }

    private String querySources(String key, List<StringSource> sources) {
        String lookup = null;
        for (StringSource source : sources) {
            // isAvailable runs before lookup on each source, which triggers the preferences
            // source's one-time import. For example, if preferences give "" and the file gives
            // "x", the loop moves on and the method returns "x".
            if (source.isAvailable() && (lookup = source.lookup(key)) != null && !"".equals(lookup)) {
                break;
            }
        }
        // Returns "" rather than null when no source has a value.
        return TextUtils.isEmpty(lookup) ? "" : lookup;
    }

    /**
     * These static bridges let the inner source classes reach the outer instance's private
     * members.
     */
    public static byte[] readFile(ConfigManager configManager, File file) {
        return configManager.readFileBytes(file);
    }

    public static Map parseStrings(ConfigManager configManager, byte[] content) throws UnsupportedEncodingException, JSONException {
        return configManager.parseJsonMap(content);
    }

    public static Context getContext(ConfigManager configManager) {
        return configManager.context;
    }

    private Map<String, String> parseJsonMap(byte[] content) throws UnsupportedEncodingException, JSONException {
        // Decodes the bytes with a named charset and trims surrounding whitespace before parsing.
        // Malformed JSON throws JSONException to the caller.
        JSONObject json = new JSONObject(new String(content, StringDecoder2.decode(new byte[]{}, 70)).trim());
        // If the expected top-level field is missing, the result is null, which both callers treat
        // as having no entries.
        if (!json.has(StringDecoder2.decode(new byte[]{}, 146))) {
            return null;
        }
        JSONArray entries = json.getJSONArray(StringDecoder2.decode(new byte[]{}, 242));
        Map<String, String> result = new HashMap<>();
        for (int index = 0; index < entries.length(); index++) {
            JSONObject entry = entries.getJSONObject(index);
            // getString throws JSONException if an entry lacks either field, which aborts the
            // whole parse. Entries with an empty key or value are skipped, and a repeated key
            // keeps its last value.
            String key = entry.getString(StringDecoder2.decode(new byte[]{}, 80));
            String value = entry.getString(AdCallback.decode(new byte[]{}, 47));
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                result.put(key, value);
            }
        }
        return result;
    }

    private byte[] readFileBytes(File file) {
        FileInputStream inputStream = null;
        ByteArrayOutputStream baos = null;
        try {
            inputStream = new FileInputStream(file);
            // Reads in 1024-byte chunks until read returns -1 at the end of the file.
            byte[] buffer = new byte[1024];
            baos = new ByteArrayOutputStream(1024);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                baos.write(buffer, 0, read);
            }
            return baos.toByteArray();
        } catch (Exception e) {
            // Any failure, including a missing file, is logged and returns null instead of
            // throwing.
            Log.e(TAG, AdCallback.decode(new byte[]{}, 252), e);
            return null;
        } finally {
            // Both streams are closed whether or not the read succeeded.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getTag() {
        return TAG;
    }

    public class FileSource extends SourceBase implements StringSource {
        /**
         * Null until the first lookup. After that it is a map, possibly empty, that is never
         * reloaded.
         */
        private Map<String, String> cache;

        public FileSource(String pkgName) {
            super(pkgName);
        }

        private void loadCache() {
            if (this.cache == null) {
                this.cache = new HashMap<>();
                File tempFile = new File(StringDecoder2.decode(new byte[]{}, 2) + this.packageName);
                byte[] data = ConfigManager.readFile(ConfigManager.this, tempFile);
                // If the read fails, the cache stays an empty map, so later lookups return ""
                // without trying the read again.
                if (data == null) {
                    Log.e(ConfigManager.getTag(), StringDecoder2.decode(new byte[]{}, 59));
                    return;
                }
                try {
                    Map<String, String> map = ConfigManager.parseStrings(ConfigManager.this, data);
                    if (map != null) {
                        this.cache.putAll(map);
                    }
                } catch (Exception exc) {
                    // A parse error also leaves the cache empty for good.
                    exc.printStackTrace();
                }
            }
        }

        @Override
        public boolean isAvailable() {
            // Once the cache exists, the source counts as available even if the file has since
            // gone. Before that, availability depends on a file named by a prefix plus the package
            // name existing.
            return this.cache != null || new File(StringDecoder2.decode(new byte[]{}, 96) + this.packageName).exists();
        }

        @Override
        public String lookup(String key) {
            loadCache();
            // Missing and empty values both come back as "".
            String value = this.cache.get(key);
            if (TextUtils.isEmpty(value)) {
                return "";
            }
            return value;
        }
    }

    public class PrefsSource extends SourceBase implements StringSource {
        private Map<String, ?> prefsCache;
        /**
         * Guards the one-time import in loadPrefs.
         */
        private boolean loaded = false;

        public PrefsSource(String pkgName) {
            super(pkgName);
        }

        private void loadPrefs() {
            File tempFile;
            if (!this.loaded) {
                // The flag is set before anything else, so a failed or skipped import is never
                // retried by this instance.
                this.loaded = true;
                File prefsDir = new File(AdCallback.decode(new byte[]{}, 173));
                File tempFile2 = null;
                if (prefsDir.exists()) {
                    // Keeps only files whose path ends with the package name. Only the first match
                    // is used, and listFiles guarantees no order.
                    File[] files = prefsDir.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File candidate) {
                            if (candidate == null) {
                                return false;
                            }
                            String path = candidate.getPath();
                            if (TextUtils.isEmpty(path) || !path.endsWith(PrefsSource.this.packageName)) {
                                return false;
                            }
                            return true;
                        }
                    });
                    if (!(files == null || files.length <= 0 || (tempFile = files[0]) == null || !tempFile.exists())) {
                        tempFile2 = tempFile;
                    }
                }
                if (tempFile2 != null && tempFile2.exists()) {
                    String tempFileName = tempFile2.getName();
                    // The part of the file name before the last occurrence of the package name is
                    // treated as the expected checksum, so a name made of S followed by the
                    // package name gives the signature S. The index > 0 check requires S to be
                    // non-empty.
                    int index = tempFileName.lastIndexOf(this.packageName);
                    if (index > 0) {
                        try {
                            SharedPreferences prefs = ConfigManager.getContext(ConfigManager.this).getSharedPreferences(StringDecoder2.decode(new byte[]{}, 40), Context.MODE_PRIVATE);
                            String signature = tempFileName.substring(0, index);
                            // If the checksum recorded for this package already equals the
                            // signature, the file counts as imported and is skipped.
                            if (prefs.getString(StringDecoder2.decode(new byte[]{}, 80) + this.packageName, "").equals(signature)) {
                                Log.i(ConfigManager.getTag(), AdCallback.decode(new byte[]{}, 34));
                                return;
                            }
                            byte[] data = ConfigManager.readFile(ConfigManager.this, tempFile2);
                            if (data == null) {
                                Log.e(ConfigManager.getTag(), StringDecoder2.decode(new byte[]{}, 23));
                                return;
                            }
                            CRC32 crc32 = new CRC32();
                            crc32.update(data);
                            // Formats the CRC32 of the file content. The import goes ahead only
                            // when this equals the signature taken from the file name, so a file
                            // whose content does not match its name is rejected.
                            String checksum = String.format(AdCallback.decode(new byte[]{}, 99), new Object[]{Long.valueOf(crc32.getValue())});
                            if (!signature.equals(checksum)) {
                                Log.e(ConfigManager.getTag(), AdCallback.decode(new byte[]{}, 137));
                                return;
                            }
                            Map<String, String> map = ConfigManager.parseStrings(ConfigManager.this, data);
                            // A null or empty map writes nothing, not even the checksum, so a new
                            // source instance would check the same file again.
                            if (map != null && map.size() > 0) {
                                SharedPreferences.Editor editor = prefs.edit();
                                // Stores the checksum together with every entry in one commit,
                                // which writes synchronously and returns false on failure.
                                editor.putString(StringDecoder2.decode(new byte[]{}, 15) + this.packageName, checksum);
                                for (Map.Entry<String, String> entry : map.entrySet()) {
                                    editor.putString(entry.getKey(), entry.getValue());
                                }
                                if (!editor.commit()) {
                                    Log.e(ConfigManager.getTag(), AdCallback.decode(new byte[]{}, 9));
                                }
                            }
                        } catch (Exception exc) {
                            // Any error during the import is only logged, and lookups then use
                            // whatever the preferences already hold.
                            Log.e(ConfigManager.getTag(), AdCallback.decode(new byte[]{}, 243), exc);
                        }
                    }
                }
            }
        }

        @Override
        public boolean isAvailable() {
            loadPrefs();
            // Always reports available, after attempting the import once.
            return true;
        }

        @Override
        public String lookup(String key) {
            SharedPreferences sp = ConfigManager.getContext(ConfigManager.this).getSharedPreferences(AdCallback.decode(new byte[]{}, 53), Context.MODE_PRIVATE);
            // Takes a snapshot of all preferences on the first lookup; values written later are
            // not seen by this instance.
            if (this.prefsCache == null) {
                this.prefsCache = sp.getAll();
            }
            Object value = this.prefsCache.get(key);
            if (value == null) {
                return "";
            }
            // Non-String preference values count as absent and give "".
            if (value instanceof String) {
                return (String) value;
            }
            return "";
        }
    }

    /**
     * querySources calls isAvailable before lookup, and the preferences source relies on that
     * order to import first. Both implementations return "" rather than null for a key with no
     * value.
     */
    public interface StringSource {
        boolean isAvailable();

        String lookup(String str);
    }

    /**
     * Holds the package name that both sources use to build their file paths and keys; it leaves
     * both interface methods to the subclasses.
     */
    public abstract class SourceBase implements StringSource {
        public String packageName;

        public SourceBase(String pkg) {
            this.packageName = pkg;
        }
    }
}
