package com.vivo.mobilead.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.view.AdLogoView;

import org.json.JSONObject;
import com.vivo.mobilead.testutil.AdSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stringprotect.core.internal.text.decode.StringDecoder2;

/**
 * Tests the app-download task that an ad drives, and the file cache's trimming, under Robolectric
 * with shadowed toast, download, notification and package services. Each test builds its task from
 * the same ad JSON, so the app name "Game" and the package "com.example.game" recur in toasts,
 * notification titles and install checks. Work the task posts to the main thread only runs when a
 * test idles the main looper, so the tests idle it before reading views, toasts or dialogs. The
 * trim tests plant downloads and files with rising modification times and check which ones
 * survive.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadTaskTest {
    /**
     * The Robolectric application, used to reach the shadowed system services and the cache
     * directory.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AdSdk.start();
    }

    /**
     * The ad's download URL points at the loopback address, and its app name "Game" is the text
     * the toast and notification title are checked against.
     */
    private static AdItem adItem() throws Exception {
        return new AdItem(new JSONObject("{\"adId\":\"ad1\",\"appInfo\":{\"appName\":\"Game\",\"packageName\":\"com.example.game\","
                + "\"appUrl\":\"Game\",\"downloadUrl\":\"http://127.0.0.1/game.apk\",\"size\":100}}"));
    }

    @Test
    public void startDownloadStopsAtTheHiddenColumnsAndTellsTheUser() throws Exception {
        new AppDownloadTask(adItem()).startDownload();
        // Up to 100 rounds of 50 ms. Each round idles the main looper, so a toast posted from a
        // background thread gets shown.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Game"));
        // The system download manager received no request, so the task stopped before enqueueing
        // anything.
        assertEquals(0, shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void buttonStateFollowsTheDownloadStatus() throws Exception {
        AppDownloadTask task = new AppDownloadTask(adItem());
        // A new task starts in button state 1. The status codes below map as follows: 192 to 3,
        // 193 to 2, 495 to 5, 200 to 4.
        assertEquals(1, task.getButtonState());
        task.resetStatus(192);
        assertEquals(3, task.getButtonState());
        task.resetStatus(193);
        assertEquals(2, task.getButtonState());
        task.resetStatus(495);
        assertEquals(5, task.getButtonState());
        task.resetStatus(200);
        assertEquals(4, task.getButtonState());
    }

    @Test
    public void progressUpdatesTheViewsAndTheNotification() throws Exception {
        AppDownloadTask task = new AppDownloadTask(adItem());
        AdLogoView view = new AdLogoView(context);
        task.addView(view);
        // 30 of 120 bytes: the notification below reports 30 * 100 / 120 = 25 percent.
        task.updateProgress(30, 120);
        // The view and notification updates are posted to the main thread, so the looper is idled
        // before reading them.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.getText().toString().startsWith("#FF"));
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(25, notification.extras.getInt(Notification.EXTRA_PROGRESS));
        // The notification is titled with the ad's app name.
        assertEquals("Game", notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void trimKeepsTheNewestDownloadsAndFiles() throws Exception {
        DownloadManager system = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long[] ids = new long[7];
        for (int i = 0; i < 7; i++) {
            // Seven system downloads, app0 to app6, each with its own file in the cache directory.
            ids[i] = system.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/app" + i + ".apk"))
                    .setDestinationUri(Uri.fromFile(new File(context.getCacheDir(), "app" + i + ".apk"))).setDescription("app" + i));
        }
        // The trimmed directory is the cache directory with a string-table suffix appended.
        File dir = new File(context.getCacheDir() + StringDecoder2.decode(new byte[]{}, 104));
        dir.mkdirs();
        for (int i = 0; i < 7; i++) {
            File file = new File(dir, "app" + i + StringDecoder2.decode(new byte[]{}, 148));
            file.createNewFile();
            // Modification times of 1,000,000 ms times (i + 1), so app0 is the oldest and app6 the
            // newest.
            file.setLastModified(1000000L * (i + 1));
        }
        FileCache.trimCache();
        // Seven downloads go down to five, queried through the SDK's own download manager: the two
        // oldest, app0 and app1, are gone.
        assertEquals(5, com.vivo.ic.dm.DownloadManager.getInstance().queryDownloads(null, null, null).size());
        // The first download left is the third one enqueued, ids[2].
        assertEquals(ids[2], com.vivo.ic.dm.DownloadManager.getInstance().queryDownloads(null, null, null).get(0).getId());
        String[] names = dir.list();
        java.util.Arrays.sort(names);
        assertEquals(5, names.length);
        // The files are trimmed the same way: after sorting, app2 comes first, so app0 and app1
        // were deleted.
        assertTrue(names[0].startsWith("app2"));
    }

    @Test
    public void trimSkipsALiveDownloadAndLeavesTheNewestFiles() throws Exception {
        File dir = new File(context.getCacheDir() + StringDecoder2.decode(new byte[]{}, 104));
        dir.mkdirs();
        for (int i = 0; i < 8; i++) {
            File file = new File(dir, "part" + i);
            file.createNewFile();
            // Eight files, part0 oldest through part7 newest.
            file.setLastModified(1000000L * (i + 1));
        }
        // the oldest file is a download under way
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/part0"))
                .setDestinationUri(Uri.fromFile(new File(dir, "part0"))).setDescription("part0"));
        FileCache.trimCache();
        String[] names = dir.list();
        java.util.Arrays.sort(names);
        // Out of eight files, five remain. The live download part0 is kept, although it is the
        // oldest, and it counts toward the five, so only the four newest others survive and part1
        // to part3 are deleted.
        assertEquals("[part0, part4, part5, part6, part7]", java.util.Arrays.toString(names));
    }

    @Test
    public void anInstalledAppIsReportedInstalled() throws Exception {
        AppDownloadTask task = new AppDownloadTask(adItem());
        AdLogoView view = new AdLogoView(context);
        task.addView(view);
        // the installer's start stops at its hidden content URI authority; the task waits for the install
        task.launchInstall();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        // Installing the ad's package through the shadow package manager gives checkDownloadState
        // an installed app to find.
        shadowOf(context.getPackageManager()).installPackage(info);
        task.checkDownloadState();
        shadowOf(Looper.getMainLooper()).idle();
        // After the check and a looper idle, the view shows the text of string-table entry 166.
        assertEquals(strings.obfuscation.runtime.decode.core.StringDecoder2.decode(new byte[]{}, 166), view.getText().toString());
    }
}
