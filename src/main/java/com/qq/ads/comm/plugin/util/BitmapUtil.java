package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import stringcrypt.runtime.runtime.decoder.decoder.StringDecoder2;

/**
 * <p>图片相关的辅助类</p>
 *
 */
public class BitmapUtil {
    /**
     * <p>讲一个base64格式的图片字符串转化为Bitmap</p>
     *
     * @param encodedString base64格式的图片字符串
     * @return {@link Bitmap}
     */
    public static Bitmap decodeBitmap(String encodedString) {
        if (TextUtils.isEmpty(encodedString)) {
            return null;
        }

        byte[] imageBytes = Base64.decode(encodedString, Base64.DEFAULT);
        if (imageBytes != null && imageBytes.length > 0) {
            return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        }

        return null;
    }

    /**
     * <p>讲一个base64格式的图片字符串转化为Bitmap，然后按照一个大小缩放并返回缩放后的Bitmap</p>
     *
     * @param encodedString base64格式的图片字符串
     * @param newWidth      需要的Bitmap的宽度
     * @param newHeight     需要的Bitmap的高度
     * @return {@link Bitmap}
     */
    public static Bitmap decodeScaledBitmap(String encodedString, int newWidth, int newHeight) {
        Bitmap originalBitmap = decodeBitmap(encodedString);
        if (originalBitmap != null && newWidth > 0 && newHeight > 0) {
            if (originalBitmap.getWidth() != newWidth || originalBitmap.getHeight() != newHeight) {
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true);
                if (resizedBitmap != originalBitmap) {
                    originalBitmap.recycle();
                    originalBitmap = resizedBitmap;
                }
            }
        }

        return originalBitmap;
    }

    /**
     * 通过图片名字获取该图片的Drawable，仅从包资源中获取
     *
     * @return 对应的Drawable或者null
     */
    public static Drawable getDrawableByName(Context context, String imgName) {
        if (context == null || TextUtils.isEmpty(imgName)) {
            return null;
        }
        Resources r = context.getResources();
        if (r != null) {
            try {
                return r.getDrawable(r.getIdentifier(imgName, StringDecoder2.decode(new byte[]{}, 180),
                        context.getPackageName()));
            } catch (Exception ex) {
                LogUtil.print(StringDecoder2.decode(new byte[]{}, 51));
            }
        }
        return null;
    }
}
