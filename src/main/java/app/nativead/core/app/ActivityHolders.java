package app.nativead.core.app;

import android.view.View;

/**
 * Holders of a popup's views: the root and the ids of its media view and bottom bar.
 */
public class ActivityHolders {
    public static class ActivityHolderBase {
        public View root;
        public int mediaId;
        public int bottomId;

        public ActivityHolderBase(View root) {
            this.root = root;
        }

        public void setMediaId(int mediaId) {
            this.mediaId = mediaId;
        }

        public void setBottomId(int bottomId) {
            this.bottomId = bottomId;
        }

        public View getMediaView() {
            return root.findViewById(mediaId);
        }

        public View getBottomView() {
            return root.findViewById(bottomId);
        }
    }
}
