/*
 * Column keys for DownloadManager.start, plus helpers that sort numeric download status codes into
 * ranges.
 */
package com.vivo.ic.dm;

/**
 * 下载状态码（与系统下载服务的编号一致）
 */
public class Downloads {

    public static class Impl {
        public static final String COLUMN_URI = "uri";
        public static final String COLUMN_FILE_NAME_HINT = "hint";
        public static final String COLUMN_TITLE = "title";
        public static final String COLUMN_VISIBILITY = "visibility";

        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;

        /**
         * Any code from 200 to 299 counts as success, and any code from 400 to 599 counts as an
         * error.
         */
        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }

        // 193 应用暂停，194 等待重试，195 等待网络，196 等待WIFI
        public static boolean isStatusPause(int status) {
            return status >= 193 && status <= 196;
        }

        /**
         * Only 190 and 192 count as downloading; 193 to 196 fall under pause instead.
         */
        public static boolean isDownloading(int status) {
            return status == STATUS_PENDING || status == STATUS_RUNNING;
        }
    }
}
