/*
 * Immutable record of one download: its id, local file path, last-modified time and description
 * text, as filled in by DownloadManager.queryDownloads.
 */
package com.vivo.ic.dm;

/**
 * 一条下载任务
 */
public class DownloadInfo {
    private final long id;
    private final String fileName;
    /**
     * Zero when the source row has no last-modified column.
     */
    private final long lastMod;
    private final String hint;

    public DownloadInfo(long id, String fileName, long lastMod, String hint) {
        this.id = id;
        this.fileName = fileName;
        this.lastMod = lastMod;
        this.hint = hint;
    }

    public long getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public long getLastMod() {
        return lastMod;
    }

    public String getHint() {
        return hint;
    }
}
