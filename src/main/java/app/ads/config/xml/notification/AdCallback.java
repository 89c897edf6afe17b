/*
 * Posts and updates one status-bar notification per download URL, each with its own id and, from
 * Android O on, its own minimal-importance channel. show hashes the URL into an id, records it in
 * notifyIds, builds either a plain builder or a custom RemoteViews layout and posts it;
 * updateProgress and finish then repost under the id looked up for that URL. The builder and
 * remoteViews fields are shared by every URL, so updates always modify whichever notification show
 * built last. Tapping sends a broadcast to NotificationClickReceiver carrying the click type, id
 * and URL, and finish stores the downloaded file so getFile can return it.
 */
package app.ads.config.xml.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.ex.game.vivo.R;
import com.notify.NotificationClickReceiver;

import java.io.File;
import java.util.HashMap;

import app.core.util.text.decode.StringCipher;
import app.core.util.text.decode.StringDecoder2;

public class AdCallback {

    /**
     * When non-null, updateProgress and finish edit this custom layout instead of the builder's
     * text and progress; show with a plain style resets it to null.
     */
    public RemoteViews remoteViews;

    public NotificationManager notificationManager;
    public Context context;
    public Notification notification;
    public NotificationCompat.Builder builder;
    /**
     * Maps each download URL to its notification id as a decimal string; a missing or empty entry
     * makes updates skip posting.
     */
    public HashMap<String, String> notifyIds;
    /**
     * Holds the file passed to finish for each URL until cancel removes it.
     */
    public HashMap<String, File> fileMap;
    public int smallIcon = R.drawable.doi;

    /**
     * The instance is created on the first call, with that call's context; contexts passed to
     * later calls are ignored.
     */
    public static AdCallback getInstance(Context context) {
        if (instance == null)
            instance = new AdCallback(context);
        return instance;
    }

    public static AdCallback instance;

    public AdCallback(Context context) {
        // Looks up a system service by a decoded name and casts it to NotificationManager; every
        // post and cancel goes through it.
        notificationManager = (NotificationManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 32));
        this.context = context;
        notifyIds = new HashMap<>();
        fileMap = new HashMap<>();
    }

    /**
     * Cancels the URL's notification only if an id was recorded, but drops any stored file either
     * way.
     */
    public void cancel(String downloadUrl) {
        if (notificationManager != null) {
            String notifyId = notifyIds.get(downloadUrl);
            if (!TextUtils.isEmpty(notifyId)) {
                notificationManager.cancel(Integer.parseInt(notifyId));
                notifyIds.remove(downloadUrl);
            }
            fileMap.remove(downloadUrl);
        }
    }

    /**
     * 取消指定 id 的通知
     */
    public void cancelNotification(int id) {
        if (notificationManager != null) {
            notificationManager.cancel(id);
            notifyIds.remove(String.valueOf(id));
        }
    }

    public File getFile(String downloadUrl) {
        return fileMap.get(downloadUrl);
    }

    public final NotificationCompat.Builder createBuilder(Context context, int id, String title, String content, String downloadUrl, int icon, int clickType) {

        // The request code passed to getBroadcast is the id, so each download gets a distinct
        // PendingIntent, and FLAG_UPDATE_CURRENT replaces the extras when the same URL is shown
        // again.
        Intent notificationIntent = new Intent(context, NotificationClickReceiver.class);
        notificationIntent.setAction(StringCipher.decode(new byte[]{}, 200));
        notificationIntent.putExtra(StringDecoder2.decode(new byte[]{}, 179), clickType);
        notificationIntent.putExtra(StringDecoder2.decode(new byte[]{}, 134), id);
        notificationIntent.putExtra(StringDecoder2.decode(new byte[]{}, 0), downloadUrl);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel id is the notification id, so each download has its own channel, named
            // by the title, with minimal importance and no sound or vibration.
            NotificationChannel channel = new NotificationChannel(String.valueOf(id), title, NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(content);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }

        // Ongoing keeps the user from swiping it away while shown; the same icon resource serves
        // as both small and large icon.
        return new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(icon)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_LOW)
                .setDefaults(Notification.FLAG_ONLY_ALERT_ONCE)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);

    }

    /**
     * The cast keeps the low 32 bits; because hash stays below 2^28 the id is never negative, e.g.
     * "ab" gives 1650.
     */
    public final int hashId(String downloadUrl) {
        long hash = hash(downloadUrl.getBytes());
        return (int) (hash & 0xFFFFFFFF);
    }

    // ELF 风格哈希，用于由下载地址生成通知 id
    public long hash(byte[] data) {
        // Each byte is shifted in four bits at a time; any bits that reach position 28 or higher
        // are folded back into the low bits and then cleared, so h stays below 2^28. Trace for
        // "ab": 97, then 97*16+98 = 1650, with no folding.
        long h = 0;
        int len = data.length;
        for (int i = 0; i < len; i++) {
            h = (h << 4) + (data[i] & 0xFF);
            long g = h & ~0xFFFFFFFL;
            if (g != 0)
                h = h ^ (g >> 24) ^ g;
        }
        return h;
    }

    /**
     * @param downloadType 下载类型，作为点击广播的参数传入
     * @param showType     通知样式：2 为自定义布局，3 沿用当前的 builder，其余为普通样式
     */
    public void show(String title, String content, String downloadUrl, int downloadType, int showType) {
        if (TextUtils.isEmpty(downloadUrl))
            return;

        // The same URL always maps to the same id, so showing it again replaces the earlier
        // notification rather than adding one.
        int id = hashId(downloadUrl);

        notifyIds.put(downloadUrl, String.valueOf(id));
        // showType 3 builds nothing and reuses the builder from an earlier call, so one must
        // already exist.
        if (showType == 2) {
            builder = createRemoteViewsBuilder(context, id, title, content, downloadUrl, smallIcon, downloadType);
        } else if (showType != 3) {
            remoteViews = null;
            builder = createBuilder(context, id, title, content, downloadUrl, smallIcon, downloadType);
        }

        notification = builder.build();

        // Removes any notification already posted under this id before the new one is posted.
        cancelNotification(id);
        notificationManager.notify(id, notification);
    }

    public void updateProgress(int progress, String downloadUrl) {
        if (notificationManager == null)
            return;
        if (builder == null)
            return;
        // Progress is on a 0 to 100 scale in both modes; the custom layout shows its bar and hides
        // the content text view.
        if (remoteViews != null) {
            remoteViews.setViewVisibility(R.id.a9y, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.e3e, View.GONE);
            remoteViews.setProgressBar(R.id.a9y, 100, progress, false);
        } else {
            // The plain style shows the number with a suffix, then swaps to another fixed text
            // once progress reaches 100.
            builder.setContentText(progress + StringDecoder2.decode(new byte[]{}, 225));
            builder.setProgress(100, progress, false);
            if (progress >= 100) {
                builder.setContentText(StringCipher.decode(new byte[]{}, 53));
            }
        }

        // Posts only for a URL that show recorded; other URLs still change the shared builder but
        // nothing is reposted.
        String id = notifyIds.get(downloadUrl);
        if (!TextUtils.isEmpty(id)) {
            notificationManager.notify(Integer.parseInt(id), builder.build());
        }
    }

    public void finish(File file, String downloadUrl) {
        if (notificationManager == null)
            return;
        if (builder == null)
            return;
        if (remoteViews != null) {
            remoteViews.setViewVisibility(R.id.a9y, View.GONE);
            // In custom-layout mode the bar is hidden, the title view gets a fixed text and the
            // content view is shown again.
            remoteViews.setTextViewText(R.id.od, StringDecoder2.decode(new byte[]{}, 150));
            remoteViews.setViewVisibility(R.id.e3e, View.VISIBLE);
            remoteViews.setProgressBar(R.id.a9y, 100, 100, false);
        } else {
            builder.setContentText(StringDecoder2.decode(new byte[]{}, 220));
            builder.setProgress(100, 100, false);
        }

        // Starts from a decoded default id, replaced by the recorded id when the URL is known; a
        // non-empty result must parse as an integer.
        String id = StringDecoder2.decode(new byte[]{}, 186);
        if (notifyIds != null && !TextUtils.isEmpty(downloadUrl) && notifyIds.containsKey(downloadUrl)) {
            id = notifyIds.get(downloadUrl);
        }

        if (!TextUtils.isEmpty(id)) {
            notificationManager.notify(Integer.parseInt(id), builder.build());
        }
        // Stores the file even if nothing was posted, so getFile can return it for this URL.
        fileMap.put(downloadUrl, file);
    }

    // 使用自定义布局 R.layout.lat 构建通知
    public final NotificationCompat.Builder createRemoteViewsBuilder(Context context, int id, String title, String content, String downloadUrl, int smallIcon, int clickType) {
        // Replacing the shared remoteViews switches later updateProgress and finish calls to
        // custom-layout mode.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.lat);
        remoteViews.setImageViewResource(R.id.ydu, smallIcon);
        remoteViews.setTextViewText(R.id.od, title);
        remoteViews.setTextViewText(R.id.e3e, content);

        // Built like the intent in createBuilder: the request code is the id and
        // FLAG_UPDATE_CURRENT refreshes the extras.
        Intent notificationIntent = new Intent(context, NotificationClickReceiver.class);
        notificationIntent.setAction(StringCipher.decode(new byte[]{}, 158));
        notificationIntent.putExtra(StringDecoder2.decode(new byte[]{}, 242), clickType);
        notificationIntent.putExtra(StringDecoder2.decode(new byte[]{}, 21), id);
        notificationIntent.putExtra(StringCipher.decode(new byte[]{}, 83), downloadUrl);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(String.valueOf(id), title, NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(content);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }

        // The layout is set both as custom content view and through setContent; unlike
        // createBuilder, no alert-once flag is set here.
        return new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(id))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), smallIcon))
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_LOW)
                .setCustomContentView(remoteViews)
                .setContent(remoteViews)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(true);

    }
}
