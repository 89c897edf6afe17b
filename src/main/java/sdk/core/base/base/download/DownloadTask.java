package sdk.core.base.base.download;

/** A file download the web screen hands to the system's download manager. */
public class DownloadTask {
    public long downloadId;
    public int progress;
    public int state;
    public String title;
    public String url;
    public int notifyId;
}
