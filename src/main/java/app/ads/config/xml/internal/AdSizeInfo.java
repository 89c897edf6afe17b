/*
 * Holds a width and height pair, exposed both as public fields and through getters.
 */
package app.ads.config.xml.internal;

public class AdSizeInfo {
    public int width;
    public int height;

    public AdSizeInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
