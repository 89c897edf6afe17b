/*
 * getBitmap does the asset lookup; decodeResource returns the same result, and getDrawable wraps
 * it with the context's resources.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * SDK自带的图片：assets 下的 <name>.png，找不到时返回null
 */
public class DrawableUtil {

    public static Bitmap getBitmap(Context context, String name) {
        if (context == null || name == null) {
            return null;
        }
        // try-with-resources closes the stream, and any exception, including a missing asset,
        // turns into null.
        try (InputStream in = context.getAssets().open(name + ".png")) {
            // decodeStream itself returns null for data it cannot decode.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap decodeResource(Context context, String name) {
        return getBitmap(context, name);
    }

    public static Drawable getDrawable(Context context, String name) {
        Bitmap bitmap = getBitmap(context, name);
        // Passing the resources lets the drawable scale for the screen density.
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
