/*
 * Scales and blurs bitmaps. blur writes its result into a new ARGB_8888 bitmap and passes it to
 * the callback on the calling thread, before blur returns.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

public class BitmapUtil {

    public interface BlurCallback {
        void onBlurred(Bitmap bitmap);

        void onBlurFailed();
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            // A null bitmap or a non-positive size returns the input unchanged.
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 先按scale缩小，再做半径为radius的均值模糊（横竖各一遍）
     */
    public static void blur(Bitmap bitmap, float scale, int radius, BlurCallback callback) {
        try {
            // Sizes are rounded and kept at least 1. For example, 400x200 at scale 0.25 gives
            // 100x50, and a tiny scale still gives a 1x1 bitmap.
            int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
            Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
            int[] pixels = new int[width * height];
            small.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] temp = new int[pixels.length];
            // The first pass treats each row as a line: height lines of width pixels, step 1. The
            // second pass treats each column as a line: width lines of height pixels, stride 1,
            // step width. Swapping the buffers leaves the final result in pixels.
            boxBlur(pixels, temp, height, width, radius, width, 1);
            boxBlur(temp, pixels, width, height, radius, 1, width);
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            callback.onBlurred(result);
        } catch (Throwable e) {
            callback.onBlurFailed();
        }
    }

    // averages each line of `length` pixels (step `step`) over a window of 2*radius+1; lines are `stride` apart
    private static void boxBlur(int[] in, int[] out, int lines, int length, int radius, int stride, int step) {
        for (int line = 0; line < lines; line++) {
            int start = line * stride;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so fewer pixels are averaged there. With
                // radius 2, pixel 0 averages pixels 0 to 2, so n = 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[start + k * step];
                    // The unsigned shift keeps alpha in 0 to 255 even when the sign bit is set.
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }
}
