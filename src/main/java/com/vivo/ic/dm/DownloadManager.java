/*
 * Maps the SDK's download calls onto the system download service, reached through the AdManager
 * context. start turns content values keyed by Downloads.Impl columns into a system request and
 * returns the system's id. cancel takes that same id, and DownloadInfo carries it too.
 * queryDownloads reads every system download, keeps those matching an optional address and returns
 * them sorted by id. init only loads the config and raises the flag that isInit reports; the
 * system calls do not check it.
 */
package com.vivo.ic.dm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ic.dm.config.ConfigManager;
import com.vivo.mobilead.manager.AdManager;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK的下载管理：任务交给系统下载服务（android.app.DownloadManager）
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    /**
     * volatile, so a thread other than the one that ran init sees the flag.
     */
    private volatile boolean init;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * 下载模块的启动：读取下载配置
     */
    public void init(Context context) {
        ConfigManager.getInstance().init(context);
        init = true;
    }

    public boolean isInit() {
        return init;
    }

    private android.app.DownloadManager system() {
        // Each call looks the service up again from AdManager's context, so that context must be
        // set before any download call.
        Context context = AdManager.getInstance().getContext();
        return (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public long start(ContentValues values) {
        String uri = values.getAsString(Downloads.Impl.COLUMN_URI);
        // A missing or empty address throws before anything is queued.
        if (TextUtils.isEmpty(uri)) {
            throw new IllegalArgumentException("no download uri");
        }
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(uri));
        // The hint becomes the request's description, which queryDownloads later reads back as the
        // DownloadInfo hint.
        String hint = values.getAsString(Downloads.Impl.COLUMN_FILE_NAME_HINT);
        if (hint != null) {
            request.setDescription(hint);
        }
        String title = values.getAsString(Downloads.Impl.COLUMN_TITLE);
        if (title != null) {
            request.setTitle(title);
        }
        Integer visibility = values.getAsInteger(Downloads.Impl.COLUMN_VISIBILITY);
        if (visibility != null) {
            request.setNotificationVisibility(visibility);
        }
        return system().enqueue(request);
    }

    // 系统下载服务没有公开的暂停与继续接口：任务保持下载
    public void pause(long id) {
    }

    public void resume(long id) {
    }

    public void cancel(long id) {
        system().remove(id);
    }

    /**
     * 按创建顺序返回下载任务；selectionArgs[0] 为下载地址时只返回该地址的任务
     */
    public List<DownloadInfo> queryDownloads(String selection, String[] selectionArgs, String sortOrder) {
        List<DownloadInfo> list = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        // Only the first argument is read, as an address filter; selection and sortOrder do not
        // change the query.
        String uri = selectionArgs != null && selectionArgs.length > 0 ? selectionArgs[0] : null;
        Cursor cursor = system().query(new android.app.DownloadManager.Query());
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                if (uri != null && !uri.equals(cursor.getString(cursor.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_URI)))) {
                    continue;
                }
                String localUri = cursor.getString(cursor.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_LOCAL_URI));
                int lastModIndex = cursor.getColumnIndex(android.app.DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP);
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_ID));
                // An insertion sort keeps ids and list in step and in ascending order. With ids
                // [3, 7] and a row with id 5, pos moves from 2 to 1 and the result is [3, 5, 7].
                // Equal ids keep their arrival order.
                int pos = ids.size();
                while (pos > 0 && ids.get(pos - 1) > id) {
                    pos--;
                }
                ids.add(pos, id);
                // A null local URI gives a null file name; otherwise the path part of the URI is
                // used.
                list.add(pos, new DownloadInfo(id,
                        localUri == null ? null : Uri.parse(localUri).getPath(),
                        lastModIndex < 0 ? 0 : cursor.getLong(lastModIndex),
                        cursor.getString(cursor.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_DESCRIPTION))));
            }
        } finally {
            // Closed in finally, so that a missing column, which throws, still frees the cursor.
            cursor.close();
        }
        return list;
    }
}
