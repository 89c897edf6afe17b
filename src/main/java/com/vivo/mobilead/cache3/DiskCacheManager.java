/*
 * Keeps cached ad data in three size-bounded DiskLruCache stores (primary, secondary, tertiary)
 * and in a plain directory whose entry paths are tracked by an in-memory LruCache. Every public
 * lookup first passes the caller's raw key, such as a URL, through hashKey, so disk file names and
 * memory keys are hex digest strings. init must run once before use, because it opens the stores
 * and fills the fields that every other method reads. Writes go through writeToCache or
 * putToLruCache. Reads open a Snapshot on value index 0 and then copy, measure or decode it as a
 * Bitmap, and loadAsync hands image loading to a worker thread.
 */
package com.vivo.mobilead.cache3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.jakewharton.disklrucache.DiskLruCache;

import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.ImageLoadTask;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class DiskCacheManager {


    /**
     * Log tag shared by every log call here; getTag exposes it to the anonymous LruCache subclass
     * built in initCache.
     */
    private static final String TAG = u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 202);

    public static String getTag() {
        return TAG;
    }

    /**
     * Primary store, opened by initCache type 1. It stays null if its directory cannot be created
     * or opening fails, and the methods that check for null then return null, false, 1 or -1.
     */
    private DiskLruCache diskCache;
    /**
     * Secondary store (type 2), read through hasSecondary and getCachePath and written through
     * putSecondary.
     */
    private DiskLruCache secondaryCache;
    /**
     * Tertiary store (type 3), read through hasTertiary and getDiskPath and written through
     * putTertiary.
     */
    private DiskLruCache tertiaryCache;
    //新增缓存管理LruCache，为内存缓存，只存放relative_path
    private LruCache<String, String> memoryCache;


    /**
     * Lazy singleton: SingletonHolder is initialised on its first use, and the JVM's
     * class-initialisation lock makes that creation happen once even across threads.
     */
    public static DiskCacheManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        private static final DiskCacheManager instance = new DiskCacheManager();
        public static DiskCacheManager getInstance() {
            return instance;
        }
    }

    /**
     * Directory behind memoryCache, set only by initCache type 4; each file in it is named by a
     * hashed key.
     */
    private File cacheDir;

    private DiskCacheManager() {

    }


    /**
     * 初始化各级缓存
     *
     * @param context
     */
    public void init(Context context) {
        // Limits are in bytes for the disk stores: 2 * 10 * 1024 * 1024 = 20971520 bytes for the
        // primary store and 10485760 for the secondary and tertiary stores. Each call fails on its
        // own, so a failed store leaves only its own field null.
        initCache(1, context,
                u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 144), 1, 1, 2 * 10 * 1024 * 1024);
        initCache(2, context,
                u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 28), 1, 1, 10 * 1024 * 1024);
        initCache(3, context,
                u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 145), 1, 1, 10 * 1024 * 1024);
        // For the memory cache the limit is passed to android.util.LruCache, whose default sizeOf
        // counts each entry as 1, so this allows 50 paths, not 50 bytes.
        initCache(4, context,
                u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 207), 1, 1, 50);

    }

    /**
     * Returns false when the primary store is not open or the copy fails; see writeToCache.
     */
    public boolean putEntry(String key, InputStream inputStream) {

        boolean result = writeToCache(diskCache, key, inputStream);
        return result;

    }

    /**
     * 读取缓存内容的全部字节
     */
    public byte[] getBytes(String key) {
        // If the key is absent, get returns null and the next call throws; the catch block logs
        // this and the method returns null.
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        ByteArrayOutputStream byteBuffer = null;
        try {
            String openKey = hashKey(key);
            snapshot = diskCache.get(openKey);
            inputStream = snapshot.getInputStream(0);
            if (inputStream == null) {
                return null;
            }
            byteBuffer = new ByteArrayOutputStream();
            // The buffer is sized to the whole entry, so a 4096-byte value is usually read in one
            // pass. The loop still runs until -1, because read may return fewer bytes than asked.
            int bufferSize = (int) snapshot.getLength(0);
            if (bufferSize <= 0) {
                return new byte[0];
            }
            byte[] buffer = new byte[bufferSize];
            inputStream.mark(bufferSize);
            int len = 0;
            while ((len = inputStream.read(buffer, 0, bufferSize)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            byteBuffer.flush();
            byte[] result = byteBuffer.toByteArray();
            return result;
        } catch (Exception e) {
            LogUtil.d(TAG, u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 254) + e.getMessage());
        } finally {
            // Each resource is closed in its own guarded step, so a failed close does not stop the
            // remaining ones.
            IoUtils.closeQuietly(snapshot);
            if (byteBuffer != null) {
                try {
                    byteBuffer.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 160) + e.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 87) + e.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * Looks in two places: first memoryCache under the hashed key, then the file <cacheDir>/<hash>
     * on disk. A disk hit is put back into memoryCache so the next call is answered from memory,
     * and the method returns "" when neither has it. For example, key K with hash H resolves to
     * cacheDir + separator + H.
     */
    public String getPath(String key) {
        //走内存缓存
        String mKey = hashKey(key);
        String path =memoryCache.get(mKey);
        if(!TextUtils.isEmpty(path)){
            return path;
        }

        //内存未命中，去文件里找
        path = String.format("%s%s%s", cacheDir.getAbsolutePath(),File.separator,mKey);
        File file = new File(path);
        if(file.exists()){
            String finalPath = file.getAbsolutePath();
            memoryCache.put(mKey,finalPath);
            return finalPath;
        }else{
            return "";
        }
    }

    /**
     * 获取本地缓存存储路径下的文件
     */
    public File getFile(String key) {
        // Checks the entry file directly instead of opening a Snapshot. If diskCache is null,
        // getDirectory throws and the catch returns null.
        try {
            String openKey = hashKey(key);
            // DiskLruCache 把条目的第 index 个值存为 <目录>/<key>.<index>
            File file = new File(diskCache.getDirectory(), openKey + "." + 0);
            return file.exists() ? file : null;
        } catch (Exception e) {
            LogUtil.d(TAG, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 135) + e.getMessage());
            return null;
        }
    }

    /**
     * 获取DiskLru缓存路径
     *
     * @param context
     * @param key
     * @return
     */
    public String getDiskPath(Context context, String key) {
        // The path is only built when the tertiary store reports a committed entry; otherwise, or
        // if formatting throws, the result is "".
        if(!hasTertiary(key)){
            return "";
        }
        try {
            // Joins five parts: the app cache directory, two constant segments, the hashed key and
            // a trailing constant segment.
            return String.format("%s%s%s%s%s", context.getCacheDir().getAbsolutePath(),u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 1),u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 233), hashKey(key), u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 209));
        } catch (Exception e) {
            LogUtil.d(TAG, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 116) + e.getMessage());
        }
        return "";
    }


    /**
     * 获取本地缓存的路径下的路径地址
     *
     * @param context
     * @param key
     * @return
     */
    public String getCachePath(Context context, String key) {
        // Same scheme as getDiskPath, but gated on the secondary store and built with that store's
        // own constant segments.
        if (!hasSecondary(key)){
            return "";
        }
        try {
          return String.format("%s%s%s%s%s", context.getCacheDir().getAbsolutePath(),u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 64),u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 58), hashKey(key), u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 186));
        } catch (Exception e) {
            LogUtil.d(TAG, u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 70) + e.getMessage());
        }
        return "";
    }

    /**
     * Returns {width, height} without decoding pixels. It returns null for an empty key, a closed
     * store, a missing entry or an exception.
     */
    public int[] getImageSize(String key) {
        if(TextUtils.isEmpty(key)){
            return null;
        }
        if(diskCache==null){
            LogUtil.d(TAG, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 226));
            return null;
        }
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        int[] result = null;
        try {
            String finalKey = hashKey(key);
            snapshot = diskCache.get(finalKey);
            if(snapshot==null){
                return null;
            }else{
                inputStream = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only decoding reads just the image header into outWidth and outHeight. If
                // the data cannot be decoded, BitmapFactory leaves both at -1, so the result is
                // {-1, -1} rather than null.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream,null,options);
                result = new int[]{options.outWidth,options.outHeight};
                return result;
            }
        } catch (Exception e) {
            LogUtil.d(TAG, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 205) + e.getMessage());
        }finally {
            if(inputStream!=null){
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 54) + e.getMessage());
                }
            }
            if(snapshot!=null){
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 53) + e.getMessage());
                }
            }
        }
        return null;
    }


    /**
     * Writes the stream under the hashed key into the secondary store; returns false if that store
     * is not open.
     */
    public boolean putSecondary(String key, InputStream inputStream){
        return writeToCache(secondaryCache,key,inputStream);
    }

    /**
     * Same as putSecondary, but for the tertiary store.
     */
    public boolean putTertiary(String key, InputStream inputStream){
        return writeToCache(tertiaryCache,key,inputStream);
    }
    /**
     * 将数据落地到缓存目录，并把路径记录到LruCache
     * @param key
     * @param inputStream
     * @return
     */
    public boolean putToLruCache(String key, InputStream inputStream){
        // When the hashed key is already recorded, the method returns true without reading the
        // stream. Otherwise FileUtils.extractZip writes to <cacheDir>/<hash>, and only on success
        // is the path recorded.
        try {
            String mKey = hashKey(key);
            //内存缓存中已有记录，直接返回成功
            String mPath = memoryCache.get(mKey);
            if(!TextUtils.isEmpty(mPath)){
                return true;
            }
            //内存缓存中未保存，保存引用地址
            mPath = String.format("%s%s%s",cacheDir.getAbsolutePath(),File.separator,mKey);
            boolean isSuccess = FileUtils.extractZip(mPath,inputStream);
            if(isSuccess){
                //放到缓存里
                memoryCache.put(mKey,mPath);
                return true;
            }


        }catch (Exception e){
            // 失败时按未写入处理
        }
        return false;
    }

    /**
     * 将输入流写入指定的磁盘缓存
     * @param diskLruCache
     * @param key
     * @param inputStream
     * @return
     */
    public boolean writeToCache(DiskLruCache diskLruCache, String key, InputStream inputStream){
        // Callers may pass null for a store that failed to open; that case is logged and returns
        // false.
        if(diskLruCache==null){
            LogUtil.d(TAG, u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 148));
            return false;
        }
        boolean result = false;
        BufferedOutputStream out = null;
        BufferedInputStream broadIn = null;
        DiskLruCache.Editor editor = null;
        try {
            String openKey = hashKey(key);
            // DiskLruCache returns a null editor while another edit of the same key is open.
            // Nothing is written then and the result stays false, but the journal is still
            // flushed.
            editor = diskLruCache.edit(openKey);
            if (editor != null) {
                out = new BufferedOutputStream(editor.newOutputStream(0),8 * 1024);
                broadIn = new BufferedInputStream(inputStream, 8 * 1024);

                int read;
                // Copies one byte at a time; the two 8 KB buffers keep this from turning into one
                // file operation per byte.
                while ((read = broadIn.read()) != -1) {
                    out.write(read);
                }
                // Closing the output before commit pushes the last buffered bytes into the entry
                // file; committing first could publish a truncated value.
                out.close();
                // Commit makes the value visible to get; until then hasEntry and the readers see
                // no entry for this key.
                editor.commit();
                result = true;
            }
            diskLruCache.flush();
        } catch (IOException e) {
            LogUtil.d(TAG, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 252) + e.getMessage());
            // On an IO failure the open edit is aborted, so the partial file is discarded and the
            // key can be edited again.
            if(editor!=null){
                try {
                    editor.abort();
                } catch (Exception e1) {
                    LogUtil.d(TAG, u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 52) + e.getMessage());
                }
            }
        } catch (Exception e) {
            LogUtil.d(TAG, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 131) + e.getMessage());
        } finally {
            try {
                // Closing broadIn also closes the caller's stream that it wraps, so callers cannot
                // reuse that stream after this method.
                IoUtils.closeQuietly(out);
                IoUtils.closeQuietly(broadIn);
            } catch (Exception e) {
                LogUtil.d(TAG, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 50) + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Each byte is masked with 0xFF to read it as 0 to 255, and a single hex digit is padded with
     * '0', so each byte gives exactly two lowercase characters. For example, byte -1 becomes "ff"
     * and byte 10 becomes "0a", so the output is twice as long as the input.
     */
    private String toHex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            String hex = Integer.toHexString(data[i] & 0xFF);
            if (hex.length() == 1) {
                builder.append('0');
            }
            builder.append(hex);
        }
        return builder.toString();
    }

    /**
     * Turns a raw key into the name used by every store. A null or empty key gives "", which
     * hasEntry treats as absent. If the digest cannot be computed, the decimal String.hashCode is
     * used instead, which may start with '-'.
     */
    private String hashKey(String url) {
        if (TextUtils.isEmpty(url)){
            return "";
        }
        String hash = "";
        try {
            MessageDigest digest = MessageDigest.getInstance(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 205));
            digest.update(url.getBytes());
            hash = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            hash = String.valueOf(url.hashCode());
        } catch (Exception e){
            hash = String.valueOf(url.hashCode());

        }
        return hash;
    }

    /**
     * The hasSecondary, hasTertiary and one-argument hasEntry methods differ only in which store
     * they pass to the two-argument hasEntry.
     */
    public boolean hasSecondary(String key){
        return hasEntry(secondaryCache,key);
    }
    public boolean hasTertiary(String key){
        return hasEntry(tertiaryCache,key);
    }
    public boolean hasEntry(String key){
        return hasEntry(diskCache,key);
    }

    /**
     * 快速判断是否存在缓存
     *
     * @param key
     * @return
     */
    public boolean hasEntry(DiskLruCache diskLruCache, String key) {
        if (TextUtils.isEmpty(key)){
            return false;
        }
        boolean hasEntry = false;
        DiskLruCache.Snapshot snapshot = null;
        try {
            if (diskLruCache == null ) {
                LogUtil.d(TAG, u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 28));
                return false;
            }
            // 缓存 key
            String newKey = hashKey(key);
            if(TextUtils.isEmpty(newKey)){
                return false;
            }
            // 判断是否有缓存
            snapshot = diskLruCache.get(newKey);
            if (snapshot != null) {
                hasEntry = true;
            } else {
                hasEntry = false;
            }
        } catch (IOException e) {
            LogUtil.d(TAG, u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 62) + e.getMessage());
            hasEntry = false;
        } catch (Exception e) {
            LogUtil.d(TAG, u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 98) + e.getMessage());
            hasEntry = false;
        } finally {
            // Closing the snapshot releases the file streams that get opened for it.
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 188) + e.getMessage());
                }
            }
        }
        return hasEntry;
    }



    /**
     * Returns null for null or empty input. Otherwise it returns a new list, possibly empty, of
     * the sources missing from the primary store, in input order. Duplicate sources are each
     * checked and kept.
     */
    public ArrayList<String> filterUncached(ArrayList<String> sources){
        if(sources==null||sources.isEmpty()){
            return null;
        }
        ArrayList<String> targets = new ArrayList<>();
        for(String source : sources){
            boolean hasCached = hasEntry(source);
            if(!hasCached){
                targets.add(source);
            }
        }
        return targets;
    }

    /**
     * 从磁盘缓存中解码bitmap
     *
     * @param key
     * @return
     */
    public Bitmap getBitmap(String key) {
        // Decodes the full image from the primary store. decodeStream returns null for data it
        // cannot decode, and that null is returned as is.
        if (TextUtils.isEmpty(key)){
            return null;
        }
        if(diskCache==null){
            LogUtil.d(TAG, u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 190));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            String openKey = hashKey(key);
            snapshot = diskCache.get(openKey);
            if (snapshot == null) {
                return null;
            }
            inputStream = snapshot.getInputStream(0);
            bitmap = BitmapFactory.decodeStream(inputStream);
        }catch (Exception e){
            LogUtil.d(TAG, u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 91) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 221) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 221) + e.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * 图片渲染采样率
     *
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public int calculateSampleSize(String key,float reqWidth, float reqHeight) {
        // Returns 1 when nothing needs scaling: empty key, both sizes zero, closed store, missing
        // entry, an error, or a computed ratio of 1 or less.
        if(TextUtils.isEmpty(key)||(0==reqWidth&&0==reqHeight)){
            return 1;
        }
        // 缓存为空
        if(diskCache==null){
            LogUtil.d(TAG, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 39));
            return 1;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            String mKey = hashKey(key);
            snapshot = diskCache.get(mKey);
            if(snapshot==null){
                return 1;
            }
            inputStream = snapshot.getInputStream(0);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeStream(inputStream, null, options);
            // Example: a 1000x600 image with a request of 200x200 gives floor(5.0) = 5 and
            // floor(3.0) = 3, so the minimum, 3, is returned. A zero request side counts as 1, so
            // the minimum is then at most 1 and the result is 1. An image smaller than the request
            // gives 0 and also ends at 1.
            int widthScale = reqWidth==0?1:(int)(Math.floor(options.outWidth/reqWidth));
            int heightScale = reqHeight==0?1:(int)Math.floor(options.outHeight/reqHeight);
            // The result need not be a power of two; BitmapFactory rounds inSampleSize down to
            // one, so 3 decodes like 2.
            int inSampleSize = Math.min(widthScale, heightScale);

            if (inSampleSize > 1) {
                // we need to adjust the scale if we need to sample down
                return inSampleSize;
            }
        }catch (Exception e){
            LogUtil.d(TAG, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 179) + e.getMessage());
        }finally {
            if(inputStream!=null){
                try {
                    inputStream.close();
                }catch (Exception e){
                    LogUtil.d(TAG, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 9) + e.getMessage());
                }
            }
            if(snapshot!=null){
                try {
                    snapshot.close();
                }catch (Exception e){
                    LogUtil.d(TAG, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 23) + e.getMessage());
                }
            }
        }
        return 1;
    }

    /**
     * 根据key获取SnapShot，从DiskLruCache中取出bitmap
     * @param url
     * @param sampleSize
     * @return
     */
    public Bitmap getSampledBitmap(String url, int sampleSize) {
        // Meant to use a value from calculateSampleSize: above 1 the image is decoded at
        // 1/sampleSize of each dimension, and otherwise it is decoded at full size. It returns
        // null when the key is empty, the store is closed, the entry is missing or decoding fails.
        if (TextUtils.isEmpty(url)){
            return null;
        }
        if(diskCache==null){
            LogUtil.d(TAG, u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 133));
            return null;
        }
        DiskLruCache.Snapshot snapShot = null;
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            String openKey = hashKey(url);
            snapShot = diskCache.get(openKey);
            if(snapShot!=null){
                if(sampleSize>1){
                    inputStream = snapShot.getInputStream(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds=false;
                    options.inSampleSize = sampleSize;
                    bitmap = BitmapFactory.decodeStream(inputStream,null,options);
                }else{
                    inputStream = snapShot.getInputStream(0);
                    bitmap= BitmapFactory.decodeStream(inputStream);
                }
            }
        }catch (Exception e){
            LogUtil.d(TAG, u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 250) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 105) + e.getMessage());
                }
            }
            if (snapShot != null) {
                try {
                    snapShot.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 99) + e.getMessage());
                }
            }
        }
        return bitmap;
    }



    /**
     * dirName is appended to the app cache path with no separator added. mkdir creates only the
     * last level, and if the directory still does not exist the method returns quietly, leaving
     * the matching field unset.
     */
    private void initCache(int cacheType, Context context, String dirName, int appVersion, int valueCount, long imageSize) {
        String cacheRoot = context.getCacheDir().getAbsolutePath()+dirName;
        File mCacheDir = new File(cacheRoot);
        if(!mCacheDir.exists()){
            mCacheDir.mkdir();
        }
        if(!mCacheDir.exists()){
            return;
        }
        try {
            // valueCount 1 gives each entry a single value at index 0, which every reader in this
            // class opens.
            if(cacheType==1){
                //imageSize单位为字节
                diskCache = DiskLruCache.open(mCacheDir,appVersion,valueCount,imageSize);
            }else if(cacheType==2){
               secondaryCache = DiskLruCache.open(mCacheDir,appVersion,valueCount,imageSize);
            }else if(cacheType==3){
                tertiaryCache =  DiskLruCache.open(mCacheDir,appVersion,valueCount,imageSize);
            }else if(cacheType==4){
                cacheDir = mCacheDir;
                // The int cast is safe here because the type 4 limit is 50.
                memoryCache = new LruCache<String, String>((int) imageSize){
                    @Override
                    public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                        LogUtil.d(DiskCacheManager.getTag(),key+u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 227)+oldValue+u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 19)+newValue);
                        // Only evictions delete the file. Replacing a key's value with put calls
                        // entryRemoved with evicted false and keeps the old file.
                        if(evicted)
                            FileUtils.deleteAsync(oldValue);
                    }
                };
                //用目录中已有文件初始化内存缓存
                for(File f : mCacheDir.listFiles()){
                    String key = f.getName();
                    String value = f.getAbsolutePath();
                    memoryCache.put(key,value);
                }

            }
        } catch (IOException e) {
            LogUtil.d(TAG, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 114) + e.getMessage());
        } catch (Exception e){
            LogUtil.d(TAG, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 7) + e.getMessage());
        }
    }

    /**
     * 通过key获取缓存可读取的字节数
     */
    public int getAvailableBytes(String key) {
        // Returns -1 for an empty key, a closed store, a missing entry or an error. Otherwise it
        // returns what available() reports for a newly opened value stream, which for a file
        // stream is the bytes left to read, here the whole value.
        if (TextUtils.isEmpty(key)){
            return -1;
        }
        DiskLruCache.Snapshot snapShot = null;
        InputStream inputStream = null;
        try {
            if(diskCache!=null){
                snapShot = diskCache.get(hashKey(key));
                if(snapShot==null){
                    return -1;
                }else{
                    inputStream = snapShot.getInputStream(0);
                    if(inputStream==null){
                        return -1;
                    }else{
                       return inputStream.available();
                    }
                }
            }
        }catch (Exception e){
            LogUtil.e(TAG, u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 46) + e.getMessage());
        } finally {
            try {
                IoUtils.closeQuietly(inputStream, snapShot);
            } catch (Exception e) {
                LogUtil.e(TAG, u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 160) + e.getMessage());
            }
        }
        return -1;
    }




    /**
     * 异步加载
     */
    public void loadAsync(final String key, final int thamnailSuggest, final LoadCallback callback) {
        // With an empty key or closed store, the callback gets a null result at once on the
        // calling thread. This only happens when a callback is given; with a null callback the
        // task is still queued.
        if ((TextUtils.isEmpty(key) || diskCache == null) && callback != null) {
            callback.onLoaded(key, null);
            return;
        }
        // All further loading runs in ImageLoadTask on a worker thread, so results reach the
        // callback off the calling thread.
        ThreadUtils.executeOnWorker(new ImageLoadTask(key, thamnailSuggest, callback));
    }
}
