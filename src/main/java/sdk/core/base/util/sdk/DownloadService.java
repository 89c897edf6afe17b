/*
 * Wraps the system DownloadManager: build a Request from a URL, set its title and description,
 * then pass it to enqueue, which returns the manager's id for that download.
 */
package sdk.core.base.util.sdk;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/** Downloads through Android's DownloadManager, with a notification when done. */
public class DownloadService {
    private final DownloadManager manager;

    /**
     * Looks the manager up once per instance; create is the only way to get one.
     */
    private DownloadService(Context context) {
        manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static DownloadService create(Context context) {
        return new DownloadService(context);
    }

    public long enqueue(Request request) {
        return manager.enqueue(request.request);
    }

    public static class Request {
        final DownloadManager.Request request;

        public Request(String url) {
            // Each request shows a notification while it runs and after it completes.
            request = new DownloadManager.Request(Uri.parse(url))
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }

        public void setTitle(String title) {
            request.setTitle(title);
        }

        public void setDescription(String description) {
            request.setDescription(description);
        }
    }
}
