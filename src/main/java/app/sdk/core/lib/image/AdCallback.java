/*
 * Downloads images by URL with the shared OkHttp client, shrinks or recompresses them into an
 * app-private directory, and hands each caller a Bitmap on the main thread. fetch first checks
 * cachedFiles, an LruCache from URL to saved file path, which saveFile fills and isCached and
 * loadFromCache read. The listeners map merges concurrent requests: the first caller for a URL
 * creates its listener set and starts the download, and later callers only join that set.
 * notifyBitmap and notifyError post to the main handler, call every waiting listener, then remove
 * the URL's entry so the next fetch starts fresh.
 */
package app.sdk.core.lib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.core.core.lib.lib.StringDecoder;
import app.core.core.lib.lib.TextDecoder;
import app.sdk.core.lib.base.AdCache;
import app.sdk.core.lib.task.BackgroundTask;
import app.ads.config.xml.thread.TaskExecutor;
import app.sdk.core.lib.util.Codec;
import app.sdk.core.lib.util.HandlerUtil;
import app.ads.config.xml.util.Logger2;

public class AdCallback extends AdCache {
    /**
     * One client serves every download; its enqueue callbacks run on OkHttp dispatcher threads, so
     * the decoding and blocking in onResponse stay off the main thread.
     */
    public OkHttpClient client = new OkHttpClient();
    /**
     * Holds at most 500 URL-to-path entries, since the default LruCache size counts one per entry;
     * once it is full, the least recently used entries drop out and those URLs are downloaded
     * again.
     */
    public LruCache<String, String> cachedFiles = new LruCache<>(500);
    /**
     * Holds one set per URL whose download is still running; having an entry means a request is in
     * flight, which is why fetch joins an existing set instead of starting another call.
     */
    public ConcurrentHashMap<String, Set<AppointEventListener>> listeners = new ConcurrentHashMap<>();

    @Deprecated
    public AdCallback() {
        new LruCache<>(500);
    }

    public void load(Context context, String url, AppointEventListener listener) {
        loadWithType(context, url, 2, listener);
    }

    public void loadWithType(Context context, String url, int type, AppointEventListener listener) {
        fetch(context, url, listener);
    }

    public void fetch(final Context appContext, final String url, final AppointEventListener listener) {
        // A hit avoids the network entirely; isCached also requires the stored file to still
        // decode, so a deleted or corrupt file falls through to a new download.
        if(isCached(url)) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 148) + url);
            loadFromCache(url, listener);
        } else if(this.listeners.containsKey(url)) {
            // a download for this url is already running; just wait for its result
            Logger2.log(TextDecoder.decode(new byte[]{}, 18), TextDecoder.decode(new byte[]{}, 7) + url);
            Set<AppointEventListener> t = this.listeners.get(url);
            // The entry can be removed by a notify runnable between containsKey and get, so a
            // fresh set is put back rather than adding to null.
            if(t == null) this.listeners.put(url, t = new HashSet<>());
            t.add(listener);
        } else {
            Set<AppointEventListener> t3 = new HashSet<AppointEventListener>();
            t3.add(listener);
            this.listeners.put(url, t3);
            try {
                // lastIndexOf returns -1 when the separator is absent, making t2 zero, so the URL
                // is requested unchanged; otherwise only the tail after the last separator is
                // URL-encoded, and only when isUrl matches it.
                int t2 = url.lastIndexOf(TextDecoder.decode(new byte[]{}, 53)) + 1;
                String s_fin = url;
                if(t2 > 0) {
                    String s = url.substring(t2);
                    if(isUrl(s)) s = URLEncoder.encode(s, StringDecoder.decode(new byte[]{}, 6));
                    String s_start = url.substring(0, t2);
                    s_fin = s_start + s;
                }

                Request request = new okhttp3.Request.Builder().get().url(s_fin).build();
                Logger2.log(StringDecoder.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 251) + url);
                Logger2.log(TextDecoder.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 3) + s_fin);
                this.client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        notifyError(url, TextDecoder.decode(new byte[]{}, 166) + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // The whole body is kept as an array because it is decoded twice, a
                            // bounds pass and then a pixel pass, and each pass needs its own fresh
                            // stream.
                            byte[] bytes = response.body().bytes();

                            BitmapFactory.Options option = new BitmapFactory.Options();
                            // With inJustDecodeBounds set, decodeStream fills only outWidth and
                            // outHeight without allocating pixels, which roundedSampleSize needs.
                            option.inJustDecodeBounds = true;
                            InputStream in = new ByteArrayInputStream(bytes);
                            BitmapFactory.decodeStream(in, null, option);
                            in.close();
                            // Roughly how many 80 KB blocks the data exceeds: 500,000 bytes gives
                            // 500000/81920 = 6, minus 1 = 5, while anything under 81,920 bytes
                            // gives -1.
                            int threshold = bytes.length / (80 * 1024) - 1;
                            int size = roundedSampleSize(option, -1, 256 * 1024);
                            option.inSampleSize = size;
                            if (size > 1) {
                                // Downsampling by size in each direction divides the pixel count
                                // by size squared, so the estimate is scaled the same way: 500,000
                                // bytes at size 4 gives 31250/81920 = 0, then -1.
                                threshold = bytes.length / (size * size) / (80 * 1024) - 1;
                            }

                            Logger2.log(TextDecoder.decode(new byte[]{}, 115), TextDecoder.decode(new byte[]{}, 127) + formatSize(bytes.length));
                            if (threshold > 1) {
                                Logger2.log(StringDecoder.decode(new byte[]{}, 129), TextDecoder.decode(new byte[]{}, 111) + option.inSampleSize);
                            }
                            option.inJustDecodeBounds = false;
                            // Images needing downsampling or at least 80 KB of data are decoded
                            // and recompressed; for example a 400x300 image of 50,000 bytes has
                            // size 1 and threshold -1, so it takes the raw path below.
                            if (size >= 2 || threshold >= 0) {
                                Bitmap bitmap = BitmapFactory.decodeStream(in = new ByteArrayInputStream(bytes), null, option);
                                in.close();
                                if (bitmap != null) {
                                    Logger2.log(TextDecoder.decode(new byte[]{}, 103), TextDecoder.decode(new byte[]{}, 239));
                                    // compressBitmap writes the recompressed data to disk through
                                    // saveFile, which is what makes later fetches of this URL
                                    // cache hits.
                                    compressBitmap(appContext, 90, url, bitmap);

                                    if (bitmap != null) {
                                        notifyBitmap(url, bitmap);
                                        return;
                                    }
                                }
                            } else {
                                Logger2.log(StringDecoder.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 204));

                                // Small images are stored byte for byte; saveFile records the path
                                // only if the write succeeds.
                                saveFile(appContext, url, bytes);

                                Logger2.log(StringDecoder.decode(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 137) + cachedFiles.get(url));
                                File f = new File(cachedFiles.get(url));
                                Logger2.log(TextDecoder.decode(new byte[]{}, 51), f.exists() + TextDecoder.decode(new byte[]{}, 153) + cachedFiles.get(url) + TextDecoder.decode(new byte[]{}, 63) + f.getTotalSpace());
                                if (BitmapFactory.decodeFile(cachedFiles.get(url)) == null) {
                                    Logger2.log(TextDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 228));
                                    decodeBitmap(bytes);
                                }

                                Bitmap bm = BitmapFactory.decodeStream(in = new ByteArrayInputStream(bytes));
                                in.close();

                                if (bm != null) {
                                    notifyBitmap(url, bm);
                                    return;
                                }

                                // As a last resort Glide loads the URL itself; get blocks this
                                // dispatcher thread until Glide finishes or fails, and any failure
                                // falls through to notifyError.
                                Future<Bitmap> glideFuture = Glide.with(appContext).asBitmap().load(url).submit();

                                Bitmap glidebm = null;
                                try {
                                    glidebm = glideFuture.get();
                                } catch (Throwable ex) {
                                    ex.printStackTrace();
                                }
                                if (glidebm != null) {
                                    notifyBitmap(url, glidebm);
                                    return;
                                }
                            }
                            // Reached when no decode attempt produced a bitmap on either path.
                            notifyError(url, TextDecoder.decode(new byte[]{}, 198));
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                            notifyError(url, TextDecoder.decode(new byte[]{}, 162) + ex.getMessage());
                        }

                    }
                });
            } catch (Throwable ex) {
                // Catches failures while building the request, such as Request.Builder rejecting a
                // malformed URL, and reports them through the same listener path.
                notifyError(url, TextDecoder.decode(new byte[]{}, 210) + ex.getMessage());
            }
        }
    }

    /**
     * Decodes at full resolution with no downsampling and returns null when the bytes are not a
     * decodable image; the SoftReference is read right away, so the returned bitmap is strongly
     * held.
     */
    public static Bitmap decodeBitmap(byte[] bytes) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = 1;
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        SoftReference<Bitmap> weak = new SoftReference<Bitmap>(BitmapFactory.decodeStream(in, null, option));
        Bitmap result = weak.get();
        try {
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Rounds the raw sample size up to a power of two when it is 8 or less and to a multiple of 8
     * above that: 3 becomes 4, 5 becomes 8, 11 becomes 16.
     */
    public static int roundedSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;

            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * With maxNumOfPixels set and minSideLength -1, returns the smallest factor that brings the
     * pixel count under the limit: a 2000x1500 image against 262,144 pixels gives
     * ceil(sqrt(3,000,000/262,144)) = ceil(3.38) = 4. With both -1 it returns 1.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / (double) maxNumOfPixels));
        // With no minimum side length, the upper bound is 128, so the pixel limit decides the
        // result.
        int upperBound = minSideLength == -1 ? 128 : (int) Math.min(Math.floor(w / (double) minSideLength), Math.floor(h / (double) minSideLength));
        if (upperBound < lowerBound) {
            return lowerBound;
        } else {
            return maxNumOfPixels == -1 && minSideLength == -1 ? 1 : (minSideLength == -1 ? lowerBound : upperBound);
        }
    }

    public final void loadFromCache(final String url, final AppointEventListener listener) {
        // With no recorded path, the error is reported synchronously on the caller's thread.
        if (cachedFiles == null || cachedFiles.get(url) == null) {
            listener.onError(url, TextDecoder.decode(new byte[]{}, 202));
            return;
        }

        TaskExecutor.getInstance().execute(new BackgroundTask() {
            @Override
            public void run() {
                // The decode runs on a TaskExecutor background task; the bitmap is posted to the
                // main handler, but the onError calls in this task run on the background thread.
                if (new File(cachedFiles.get(url)).exists()) {
                    Throwable ex;
                    try {
                        Logger2.log(StringDecoder.decode(new byte[]{}, 72), TextDecoder.decode(new byte[]{}, 75) + cachedFiles.get(url));
                        Bitmap bitmap = BitmapFactory.decodeFile(cachedFiles.get(url));

                        Logger2.log(StringDecoder.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 100) + (bitmap == null));

                        Logger2.log(TextDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 124) + bitmap.getByteCount() + StringDecoder.decode(new byte[]{}, 213) + formatSize(bitmap.getByteCount()));
                        if (bitmap != null) {
                            HandlerUtil.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        listener.onBitmapLoaded(url, bitmap);
                                    } catch (Throwable ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        }
                        return;
                    } catch (Throwable ex2) {
                        ex = ex2;
                    }
                    listener.onError(url, TextDecoder.decode(new byte[]{}, 44));
                    ex.printStackTrace();
                } else {
                    listener.onError(url, TextDecoder.decode(new byte[]{}, 133));
                }
            }
        });
    }

    public final void notifyError(final String url, final String value) {
        // The containsKey check only decides whether to post; the set is read again inside the
        // runnable, so listeners that join before it runs are notified too.
        if (listeners.containsKey(url)) {
            HandlerUtil.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<AppointEventListener> set = listeners.get(url);
                    if (set != null && set.size() > 0) {
                        Iterator<AppointEventListener> itr = set.iterator();

                        while (itr.hasNext()) {
                            (itr.next()).onError(url, value);
                        }
                        set.clear();
                    }
                    // Removing the entry after notifying lets the next fetch for this URL start a
                    // new download or read the cache.
                    removeEntry(url);
                }
            });
        }
    }

    /**
     * Each listener gets its own mutable RGB_565 copy, which has no alpha channel, because the
     * source bitmap is recycled once every listener has been served; listeners must not keep the
     * source.
     */
    public final void notifyBitmap(final String url, final Bitmap source) {
        if(listeners.containsKey(url)) {
            HandlerUtil.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<AppointEventListener> set2 = listeners.get(url);
                    if (set2 != null && set2.size() > 0) {
                        Iterator<AppointEventListener> itr = set2.iterator();

                        while (itr.hasNext()) {
                            AppointEventListener listener = itr.next();

                            try {
                                // every listener gets its own copy; the source is recycled below
                                Bitmap copy = source.copy(Bitmap.Config.RGB_565, true);
                                if(copy != null) {
                                    listener.onBitmapLoaded(url, copy);
                                    continue;
                                }

                                listener.onError(url, TextDecoder.decode(new byte[]{}, 226));
                            } catch (Exception ex1) {
                                listener.onError(url, StringDecoder.decode(new byte[]{}, 22));
                            }
                        }
                        set2.clear();
                        if (source != null && !source.isRecycled()) {
                            source.recycle();
                        }
                    }
                    removeEntry(url);
                }
            });
        }
    }

    public final void saveFile(final Context appContext, final String url, final byte[] result) {
        // Mode 0 is Context.MODE_PRIVATE, so the directory is private to the app; the file name
        // comes from Codec.encode of the URL, so saving the same URL again overwrites its file.
        File dir = appContext.getDir(TextDecoder.decode(new byte[]{}, 83), 0);
        // When cachedFiles is still empty, for example on the first save after the process starts,
        // every existing file in the directory is deleted here first.
        prepareDirectory(dir);
        try {
            File file = new File(dir.getAbsolutePath(), Codec.encode(url));
            Logger2.log(StringDecoder.decode(new byte[]{}, 190), TextDecoder.decode(new byte[]{}, 214) + file.getAbsolutePath());
            FileOutputStream out = new FileOutputStream(file);
            out.write(result);
            Logger2.log(TextDecoder.decode(new byte[]{}, 241), TextDecoder.decode(new byte[]{}, 174) + formatBytes(file.length()));
            out.flush();
            out.close();
            // The path is recorded only after the bytes are written and closed; on IOException
            // nothing is recorded and the URL stays uncached.
            cachedFiles.put(url, file.getAbsolutePath());
        } catch (IOException ex) {
            Logger2.log(TextDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 136) + ex.getMessage());
        }
    }

    public final void removeEntry(String key) {
        listeners.remove(key);
    }

    public final boolean isCached(String url) {
        // Decodes the whole file, not just its header, so this costs a full bitmap allocation per
        // check.
        return cachedFiles.get(url) != null && BitmapFactory.decodeFile(cachedFiles.get(url)) != null;
    }

    public final void prepareDirectory(File file) {
        if (!file.exists()) {
            file.mkdirs();
        } else if (cachedFiles.size() == 0) {
            // nothing is cached in memory, so stale files on disk are dropped
            File[] children = file.listFiles();
            if (children != null && children.length > 0) {
                File[] arr = children;

                for (File f : arr) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Encodes bitmaps without alpha as JPEG, lowering quality until the data fits in 80 KB, and
     * bitmaps with alpha as PNG, downsampling when the data is too big; then saves the result and
     * returns the bitmap that was encoded.
     */
    public final Bitmap compressBitmap(Context c, int quality, String url, Bitmap bm) {
        Throwable ex;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (!bm.hasAlpha()) {
                Logger2.log(TextDecoder.decode(new byte[]{}, 144), TextDecoder.decode(new byte[]{}, 242));
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                // lower the JPEG quality in steps of 5 until the data fits into 80 KB
                for (; out.toByteArray().length > 80*1024 && quality > 5 || quality==90; quality = (quality - 5)) {
                    out.reset();
                    bm.compress(format, quality, out);
                }
            } else {
                Logger2.log(StringDecoder.decode(new byte[]{}, 243), TextDecoder.decode(new byte[]{}, 213));
                Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                // PNG is lossless and Android ignores the quality value for it, so only fewer
                // pixels can shrink the data.
                bm.compress(format, quality, out);
                if (out.toByteArray().length > 80*1024) {
                    Logger2.log(TextDecoder.decode(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 40) + formatBytes(out.toByteArray().length));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()), null, options);
                    // Targets 64K pixels: an 800x600 image gives ceil(sqrt(480,000/65,536)) = 3,
                    // rounded to 4, so it decodes at 200x150.
                    options.inSampleSize = roundedSampleSize(options, -1, 64*1024);
                    options.inJustDecodeBounds = false;
                    // RGB_565 uses 2 bytes per pixel and drops the alpha channel, so the
                    // re-encoded PNG is opaque.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
                    bm = BitmapFactory.decodeStream(in, null, options);
                    out.reset();
                    bm.compress(format, quality, out);
                }
            }

            saveFile(c, url, out.toByteArray());
            out.close();
            return bm;
        } catch (IOException ex1) {
            ex = ex1;
            ex.printStackTrace();
            return bm;
        }
    }

    public static String formatSize(long s) {
        return formatBytes(s);
    }

    /**
     * Uses binary units: the cutoffs are 2^10, 2^20 and 2^30, so 1,536 bytes prints as 1.5 in the
     * kilobyte unit under the decoded pattern; zero returns the decoded default string, and
     * negative values take the first branch.
     */
    public static String formatBytes(long b) {
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(new byte[]{}, 21));
        String size = StringDecoder.decode(new byte[]{}, 126);
        if (b == 0) {
            return size;
        }
        if (b < 1024) {
            size = (df.format((double) b)) + StringDecoder.decode(new byte[]{}, 5);
        } else {
            if (b < 1048576) {
                size = df.format(b / 1024D) + TextDecoder.decode(new byte[]{}, 24);
            } else {
                if (b < 1073741824) {
                    size = df.format(b / 1048576D) + TextDecoder.decode(new byte[]{}, 214);
                } else {
                    size = df.format(b / 1073741824D) + TextDecoder.decode(new byte[]{}, 113);
                }
            }
        }
        return size;
    }

    public boolean isUrl(String content) {
        String matchStr = StringDecoder.decode(new byte[]{}, 113);

        // find matches the pattern anywhere in the string, not the whole string, and the pattern
        // is compiled again on each call.
        return Pattern.compile(matchStr).matcher(content).find();
    }

    public static AdCallback getInstance() {
        // Depends on AdCache.getInstance returning an instance of this class; any other type makes
        // the cast throw ClassCastException.
        return (AdCallback) AdCache.getInstance(AdCallback.class);
    }

    /**
     * Callbacks from notifyBitmap and notifyError arrive on the main thread, and onError may be
     * called more than once per URL only if the listener was added to separate requests.
     */
    public interface AppointEventListener {
        void onBitmapLoaded(String url, Bitmap bitmap);

        void onError(String url, String reason);
    }
}
