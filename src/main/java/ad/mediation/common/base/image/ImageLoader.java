/*
 * Singleton that downloads an image on a pool of two threads, decodes it to a Bitmap, and reports
 * success or failure through a callback posted to the main looper. Network and decoding errors
 * never reach the caller as exceptions; they become onFailure with a reason string.
 */
package ad.mediation.common.base.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Fetches an image URL off the main thread and hands the bitmap back on it
public class ImageLoader {
    private static ImageLoader instance;
    /**
     * At most two downloads run at once; further requests wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ImageLoadCallback {
        void onSuccess(String url, Bitmap bitmap);

        void onFailure(String url, String reason);
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void loadImage(Context context, final String url, final ImageLoadCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String reason = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Only reading is limited to five seconds; the connect timeout stays at its
                    // default.
                    connection.setReadTimeout(5000);
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        // Disconnecting in finally releases the connection even when reading or
                        // decoding throws.
                        connection.disconnect();
                    }
                    if (bitmap == null) {
                        // decodeStream returns null for data it cannot decode, which is reported
                        // as a failure.
                        reason = "not an image";
                    }
                } catch (Exception e) {
                    // Any exception, a malformed URL included, becomes the failure reason, and a
                    // null message becomes the text "null".
                    reason = String.valueOf(e.getMessage());
                }
                final Bitmap result = bitmap;
                final String failure = reason;
                // Both callbacks run on the main thread, so they may touch views.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onSuccess(url, result);
                        } else {
                            callback.onFailure(url, failure);
                        }
                    }
                });
            }
        });
    }
}
