/*
 * Turns Base64 strings, package resources, files and byte arrays into Bitmaps, and GIF files into
 * a Movie. For a file shown in an ImageView, decodeScaledFile first reads only the image bounds.
 * computeTargetSize then derives a target size from the view's measured size, its layout params
 * and the image's aspect ratio, using screen dimensions for any side still unknown.
 * computeSampleSize turns that size into an inSampleSize, and scaleBitmap resizes the decoded
 * result exactly only when the size was flagged as adjusted. ImageSize carries the width, height
 * and flag between these steps, and most failures end in null after a debug log.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import stringcrypt.runtime.core.decode.impl.StringDecoder;
import stringcrypt.runtime.core.decode.impl.StringTable;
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
        // Null or empty text returns null; malformed Base64 is not caught here, so Base64.decode's
        // IllegalArgumentException reaches the caller.
        if (TextUtils.isEmpty(encodedString)) {
            return null;
        }

        byte[] imageBytes = Base64.decode(encodedString, Base64.DEFAULT);
        if (imageBytes != null && imageBytes.length > 0) {
            // decodeByteArray returns null when the bytes are not an image format it can read.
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
        // A non-positive target width or height leaves the decoded bitmap at its own size.
        if (originalBitmap != null && newWidth > 0 && newHeight > 0) {
            if (originalBitmap.getWidth() != newWidth || originalBitmap.getHeight() != newHeight) {
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true);
                // createScaledBitmap can return the same object when no change is needed, and
                // recycling it then would destroy the result, so the original is recycled only
                // when a new bitmap was made.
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
        // A null context or an empty name returns null without a lookup.
        if (context == null || TextUtils.isEmpty(imgName)) {
            return null;
        }
        Resources r = context.getResources();
        if (r != null) {
            try {
                // getIdentifier returns 0 for an unknown name, and getDrawable then throws, which
                // ends in the catch and a null result.
                return r.getDrawable(r.getIdentifier(imgName, StringDecoder2.decode(new byte[]{}, 180),
                        context.getPackageName()));
            } catch (Exception ex) {
                LogUtil.print(StringDecoder2.decode(new byte[]{}, 51));
            }
        }
        return null;
    }

  private static int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
  {
    // Example: a 1200x800 image with a 400x400 request gives max(round(3.0), round(2.0)) = 3; an
    // image that already fits on both sides gives 1.
    int width = options.outWidth;
    int height = options.outHeight;
    if ((width <= reqWidth) && (height <= reqHeight)) {
      return 1;
    }
    return Math.max(Math.round(1.0F * width / reqWidth), Math.round(1.0F * height / reqHeight));
  }
  
  public static Bitmap decodeResource(Context context, int resId)
  {
    // Non-positive ids skip the lookup; decode errors are logged and also give null.
    if (resId > 0) {
      try
      {
        return BitmapFactory.decodeResource(context.getResources(), resId);
      }
      catch (Exception e)
      {
        Logger.debug(e.getMessage(), e);
      }
    }
    return null;
  }
  
  private static Bitmap scaleBitmap(Bitmap bitmap, int width, int height)
  {
    // A null bitmap, or a target of 0 on either side, is returned unchanged.
    if ((bitmap != null) && (width != 0) && (height != 0))
    {
      int srcWidth = bitmap.getWidth();
      int srcHeight = bitmap.getHeight();
      if ((srcWidth != width) || (height != srcHeight))
      {
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so the aspect ratio follows the target size; the source
        // bitmap is not recycled.
        matrix.postScale((float)width / srcWidth, (float)height / srcHeight);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
      }
    }
    return bitmap;
  }
  
  /**
   * The file must be non-null, because getAbsolutePath is called on it directly.
   */
  public static Bitmap decodeFileInto(File file, ImageView imageView)
  {
    return decodeScaledFile(file.getAbsolutePath(), imageView);
  }
  
  private static Bitmap decodeScaledFile(String path, ImageView imageView)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Because the same options object is reused, RGB_565 also applies to the second,
    // pixel-producing decode, which halves memory per pixel compared with ARGB_8888.
    options.inJustDecodeBounds = true;
    options.inPreferredConfig = Bitmap.Config.RGB_565;
    // bounds only: fills outWidth and outHeight
    BitmapFactory.decodeFile(path, options);
    // The aspect-ratio branches in computeTargetSize need positive image sizes; if the bounds pass
    // fails, they are skipped.
    ImageSize size = computeTargetSize(imageView, options.outWidth, options.outHeight);
    // computeSampleSize reads outWidth and outHeight from these same options, which the bounds
    // pass has just filled in.
    options.inSampleSize = computeSampleSize(options, ImageSize.widthOf(size), ImageSize.heightOf(size));
    // This must be reset before the second decode, or that decode would again return no pixels.
    options.inJustDecodeBounds = false;
    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
    // Only a size flagged as adjusted triggers an exact rescale; otherwise the subsampled bitmap
    // is returned as decoded, possibly larger than the target.
    return ImageSize.isAdjusted(size) ? scaleBitmap(bitmap, ImageSize.widthOf(size), ImageSize.heightOf(size)) : bitmap;
  }
  
  public static Bitmap decodeBytes(byte[] data)
  {
    // Null or empty data returns null without decoding.
    if ((data != null) && (data.length > 0)) {
      try
      {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
      }
      catch (Exception e)
      {
        Logger.debug(e.getMessage(), e);
      }
    }
    return null;
  }
  
  public static Movie decodeMovie(File file)
  {
    long start = System.currentTimeMillis();
    // Only files that pass the GIF header check are read; any other file returns null.
    if (isGif(file))
    {
      FileInputStream in = null;
      ByteArrayOutputStream out = null;
      Movie movie = null;
      try
      {
        in = new FileInputStream(file);
        out = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        // Reads the whole file into memory in 1 KB chunks until read returns -1 at the end of the
        // file.
        for (;;)
        {
          int read = in.read(buffer);
          if (read <= 0) {
            break;
          }
          out.write(buffer, 0, read);
        }
        out.flush();
        byte[] bytes = out.toByteArray();
        movie = Movie.decodeByteArray(bytes, 0, bytes.length);
      }
      catch (Throwable t)
      {
        // Catching Throwable means errors such as OutOfMemoryError on a large file also end with a
        // null movie.
        Logger.debug(StringDecoder.decode(new byte[0], 113) + t.getMessage(), t);
      }
      finally
      {
        if (in != null) {
          try
          {
            in.close();
          }
          catch (Exception e)
          {
            Logger.debug(e.getMessage(), e);
          }
        }
        if (out != null) {
          try
          {
            out.close();
          }
          catch (Exception e)
          {
            Logger.debug(e.getMessage(), e);
          }
        }
      }
      // The movie is null when reading failed or when Movie.decodeByteArray could not parse the
      // bytes.
      if (movie == null) {
        return null;
      }
      long end = System.currentTimeMillis();
      float sizeKb = file.length() / 1024.0F;
      int width = movie.width();
      int height = movie.height();
      // Logs the file size in KB, the dimensions, the duration and the elapsed milliseconds.
      Logger.debug(String.format(StringTable.decode(new byte[0], 216), Float.valueOf(sizeKb), Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(movie.duration()), Long.valueOf(end - start), file.getAbsoluteFile()), new Object[0]);
      // A Movie with a zero width or height is rejected.
      if ((width != 0) && (height != 0)) {
        return movie;
      }
      Logger.debug(StringDecoder.decode(new byte[0], 15) + width + StringTable.decode(new byte[0], 194) + height);
    }
    return null;
  }
  
  /**
   * Picks the size an image should be decoded to for an ImageView. The measured size comes first,
   * and layout params fill a side only while it is unmeasured and the param is positive, so
   * MATCH_PARENT and WRAP_CONTENT never count as sizes. Example: a view with width 0, layout width
   * 600, height WRAP_CONTENT and a 1200x800 image gives height round(800*600/1200) = 400, width
   * 600, and adjusted set to true because 1200 > 600.
   */
  public static ImageSize computeTargetSize(ImageView imageView, int imageWidth, int imageHeight)
  {
    ImageSize size = new ImageSize();
    int width = 0;
    int height;
    // A null view leaves both sides at 0, so the screen size is used for both.
    if (imageView != null)
    {
      int viewWidth = imageView.getWidth();
      height = imageView.getHeight();
      ViewGroup.LayoutParams params = imageView.getLayoutParams();
      if (params != null)
      {
        if ((viewWidth <= 0) && (params.width > 0)) {
          viewWidth = params.width;
        }
        if ((height <= 0) && (params.height > 0)) {
          height = params.height;
        }
        if ((imageWidth > 0) && (imageHeight > 0))
        {
          // fixed width with wrap_content height: derive height from the image ratio
          if ((viewWidth > 0) && (params.width != ViewGroup.LayoutParams.WRAP_CONTENT) && (params.height == ViewGroup.LayoutParams.WRAP_CONTENT))
          {
            height = Math.round((float)(imageHeight * viewWidth) / imageWidth);
            // The size is flagged as adjusted only when the image is wider than the view, so
            // smaller images are not scaled up later.
            ImageSize.setAdjusted(size, imageWidth > viewWidth);
            width = viewWidth;
          }
          // fixed height with wrap_content width: derive width from the image ratio
          else if ((height > 0) && (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) && (params.width == ViewGroup.LayoutParams.WRAP_CONTENT))
          {
            // Example: height 300, width WRAP_CONTENT and an 800-tall, 400-wide image give width
            // round(400*300/800) = 150, with adjusted true because 800 > 300; height keeps the
            // view's value.
            int scaledWidth = Math.round((float)(imageWidth * height) / imageHeight);
            ImageSize.setAdjusted(size, imageHeight > height);
            width = scaledWidth;
          }
          else
          {
            width = viewWidth;
          }
        }
        else
        {
          width = viewWidth;
        }
      }
      else
      {
        width = viewWidth;
      }
    }
    else
    {
      height = 0;
    }
    Context context = GDTADManager.getInstance().getAppContext();
    // Any side that is still 0 or negative is replaced by the matching screen dimension from
    // DisplayUtil.
    int targetWidth = width <= 0 ? DisplayUtil.getScreenWidth(context) : width;
    int targetHeight = height <= 0 ? DisplayUtil.getScreenHeight(context) : height;
    ImageSize.setWidth(size, targetWidth);
    ImageSize.setHeight(size, targetHeight);
    return size;
  }
  
  /**
   * The bitmap must be non-null. Compression finishes before the optional recycle, so the returned
   * bytes do not depend on the bitmap afterwards.
   */
  public static byte[] toPngBytes(Bitmap bitmap, boolean recycle)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // PNG is lossless, so the quality value 100 has no effect on the output.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    if (recycle) {
      bitmap.recycle();
    }
    byte[] bytes = out.toByteArray();
    try
    {
      out.close();
    }
    catch (Exception e)
    {
      Logger.debug(e.getMessage(), e);
    }
    return bytes;
  }
  
  /**
   * Returns true only for an existing file of at least 6 bytes whose first six bytes match a GIF
   * signature. A null, missing or short file, a short read or an I/O error all give false after a
   * debug log.
   */
  public static boolean isGif(File file)
  {
    boolean gif = false;
    if (file == null)
    {
      Logger.debug(StringTable.decode(new byte[0], 111));
    }
    else if (!file.exists())
    {
      Logger.debug(file.getAbsolutePath() + StringTable.decode(new byte[0], 168));
    }
    else if (file.length() < 6L)
    {
      Logger.debug(file.getAbsolutePath() + StringTable.decode(new byte[0], 229) + file.length());
    }
    else
    {
      FileInputStream in = null;
      try
      {
        in = new FileInputStream(file);
        byte[] header = new byte[6];
        // A single read may return fewer than 6 bytes; that case is logged and treated as not a
        // GIF.
        int read = in.read(header);
        if (read < 6)
        {
          Logger.debug(file.getAbsolutePath() + StringTable.decode(new byte[0], 72) + read + StringTable.decode(new byte[0], 220));
        }
        // "GIF87a" or "GIF89a" header
        else if ((header[0] == 71) && (header[1] == 73) && (header[2] == 70) && (header[3] == 56) && ((header[4] == 55) || (header[4] == 57)) && (header[5] == 97))
        {
          gif = true;
        }
      }
      catch (Exception e)
      {
        Logger.debug(e.getMessage(), e);
      }
      finally
      {
        if (in != null) {
          try
          {
            in.close();
          }
          catch (Exception e)
          {
            Logger.debug(e.getMessage(), e);
          }
        }
      }
    }
    return gif;
  }
  
  /**
   * Holds a target width and height plus a flag saying the size came from the aspect-ratio
   * derivation and is smaller than the image. The static accessors take the instance as an
   * argument, and each setter returns the value it stored.
   */
  public static class ImageSize
  {
    /**
     * Defaults to false, so only the two aspect-ratio branches of computeTargetSize can make
     * decodeScaledFile rescale.
     */
    private boolean adjusted;
    private int height;
    private int width;
    
    public static int widthOf(ImageSize size)
    {
      return size.width;
    }
    
    public static int setWidth(ImageSize size, int value)
    {
      size.width = value;
      return value;
    }
    
    public static boolean setAdjusted(ImageSize size, boolean adjusted)
    {
      size.adjusted = adjusted;
      return adjusted;
    }
    
    public static int heightOf(ImageSize size)
    {
      return size.height;
    }
    
    public static int setHeight(ImageSize size, int value)
    {
      size.height = value;
      return value;
    }
    
    public static boolean isAdjusted(ImageSize size)
    {
      return size.adjusted;
    }
    
    public final int getHeight()
    {
      return this.height;
    }
    
    public final int getWidth()
    {
      return this.width;
    }
  }
}
