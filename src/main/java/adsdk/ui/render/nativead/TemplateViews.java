package adsdk.ui.render.nativead;

import android.view.View;

public class TemplateViews {

    // Which views of a template's root hold the ad's text, image and ad mark
    public static class ViewHolder {
        public final View root;
        public int textId;
        public int imageId;
        public int containerId;

        public ViewHolder(View root) {
            this.root = root;
        }

        public void setTextId(int textId) {
            this.textId = textId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public void setContainerId(int containerId) {
            this.containerId = containerId;
        }
    }
}
