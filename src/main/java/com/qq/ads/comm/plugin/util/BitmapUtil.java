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

  private static int computeSampleSize(BitmapFactory.Options paramOptions, int paramInt1, int paramInt2)
  {
    int j = paramOptions.outWidth;
    int i = paramOptions.outHeight;
    if ((j <= paramInt1) && (i <= paramInt2)) {
      return 1;
    }
    return Math.max(Math.round(1.0F * j / paramInt1), Math.round(1.0F * i / paramInt2));
  }
  
  public static Bitmap decodeResource(Context paramContext, int paramInt)
  {
    if (paramInt > 0) {
      try
      {
        return BitmapFactory.decodeResource(paramContext.getResources(), paramInt);
      }
      catch (Exception localException)
      {
        Logger.debug(localException.getMessage(), localException);
      }
    }
    return null;
  }
  
  private static Bitmap scaleBitmap(Bitmap paramBitmap, int paramInt1, int paramInt2)
  {
    if ((paramBitmap != null) && (paramInt1 != 0) && (paramInt2 != 0))
    {
      int m = paramBitmap.getWidth();
      int k = paramBitmap.getHeight();
      if ((m != paramInt1) || (paramInt2 != k))
      {
        Matrix localMatrix = new Matrix();
        localMatrix.postScale((float)paramInt1 / m, (float)paramInt2 / k);
        paramBitmap = Bitmap.createBitmap(paramBitmap, 0, 0, m, k, localMatrix, true);
      }
    }
    return paramBitmap;
  }
  
  public static Bitmap decodeFileInto(File paramFile, ImageView paramImageView)
  {
    return decodeScaledFile(paramFile.getAbsolutePath(), paramImageView);
  }
  
  private static Bitmap decodeScaledFile(String paramString, ImageView paramImageView)
  {
    BitmapFactory.Options localOptions = new BitmapFactory.Options();
    localOptions.inJustDecodeBounds = true;
    localOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    // bounds only: fills outWidth and outHeight
    BitmapFactory.decodeFile(paramString, localOptions);
    ImageSize localImageSize = computeTargetSize(paramImageView, localOptions.outWidth, localOptions.outHeight);
    localOptions.inSampleSize = computeSampleSize(localOptions, ImageSize.widthOf(localImageSize), ImageSize.heightOf(localImageSize));
    localOptions.inJustDecodeBounds = false;
    Bitmap localBitmap = BitmapFactory.decodeFile(paramString, localOptions);
    return ImageSize.isAdjusted(localImageSize) ? scaleBitmap(localBitmap, ImageSize.widthOf(localImageSize), ImageSize.heightOf(localImageSize)) : localBitmap;
  }
  
  public static Bitmap decodeBytes(byte[] paramArrayOfByte)
  {
    if ((paramArrayOfByte != null) && (paramArrayOfByte.length > 0)) {
      try
      {
        return BitmapFactory.decodeByteArray(paramArrayOfByte, 0, paramArrayOfByte.length);
      }
      catch (Exception localException)
      {
        Logger.debug(localException.getMessage(), localException);
      }
    }
    return null;
  }
  
  public static Movie decodeMovie(File paramFile)
  {
    long l1 = System.currentTimeMillis();
    if (isGif(paramFile))
    {
      FileInputStream localFileInputStream = null;
      ByteArrayOutputStream localByteArrayOutputStream = null;
      Movie localMovie = null;
      try
      {
        localFileInputStream = new FileInputStream(paramFile);
        localByteArrayOutputStream = new ByteArrayOutputStream(1024);
        byte[] arrayOfByte = new byte[1024];
        for (;;)
        {
          int i = localFileInputStream.read(arrayOfByte);
          if (i <= 0) {
            break;
          }
          localByteArrayOutputStream.write(arrayOfByte, 0, i);
        }
        localByteArrayOutputStream.flush();
        byte[] arrayOfByte1 = localByteArrayOutputStream.toByteArray();
        localMovie = Movie.decodeByteArray(arrayOfByte1, 0, arrayOfByte1.length);
      }
      catch (Throwable localThrowable)
      {
        Logger.debug(StringDecoder.decode(new byte[0], 113) + localThrowable.getMessage(), localThrowable);
      }
      finally
      {
        if (localFileInputStream != null) {
          try
          {
            localFileInputStream.close();
          }
          catch (Exception localException)
          {
            Logger.debug(localException.getMessage(), localException);
          }
        }
        if (localByteArrayOutputStream != null) {
          try
          {
            localByteArrayOutputStream.close();
          }
          catch (Exception localException)
          {
            Logger.debug(localException.getMessage(), localException);
          }
        }
      }
      if (localMovie == null) {
        return null;
      }
      long l2 = System.currentTimeMillis();
      float f1 = paramFile.length() / 1024.0F;
      int i = localMovie.width();
      int j = localMovie.height();
      Logger.debug(String.format(StringTable.decode(new byte[0], 216), Float.valueOf(f1), Integer.valueOf(i), Integer.valueOf(j), Integer.valueOf(localMovie.duration()), Long.valueOf(l2 - l1), paramFile.getAbsoluteFile()), new Object[0]);
      if ((i != 0) && (j != 0)) {
        return localMovie;
      }
      Logger.debug(StringDecoder.decode(new byte[0], 15) + i + StringTable.decode(new byte[0], 194) + j);
    }
    return null;
  }
  
  public static ImageSize computeTargetSize(ImageView paramImageView, int paramInt1, int paramInt2)
  {
    ImageSize localImageSize = new ImageSize();
    int k = 0;
    int i;
    if (paramImageView != null)
    {
      int m = paramImageView.getWidth();
      i = paramImageView.getHeight();
      ViewGroup.LayoutParams localLayoutParams = paramImageView.getLayoutParams();
      if (localLayoutParams != null)
      {
        if ((m <= 0) && (localLayoutParams.width > 0)) {
          m = localLayoutParams.width;
        }
        if ((i <= 0) && (localLayoutParams.height > 0)) {
          i = localLayoutParams.height;
        }
        if ((paramInt1 > 0) && (paramInt2 > 0))
        {
          // fixed width with wrap_content height: derive height from the image ratio
          if ((m > 0) && (localLayoutParams.width != -2) && (localLayoutParams.height == -2))
          {
            i = Math.round((float)(paramInt2 * m) / paramInt1);
            ImageSize.setAdjusted(localImageSize, paramInt1 > m);
            k = m;
          }
          // fixed height with wrap_content width: derive width from the image ratio
          else if ((i > 0) && (localLayoutParams.height != -2) && (localLayoutParams.width == -2))
          {
            int n = Math.round((float)(paramInt1 * i) / paramInt2);
            ImageSize.setAdjusted(localImageSize, paramInt2 > i);
            k = n;
          }
          else
          {
            k = m;
          }
        }
        else
        {
          k = m;
        }
      }
      else
      {
        k = m;
      }
    }
    else
    {
      i = 0;
    }
    Context localContext = GDTADManager.getInstance().getAppContext();
    int j = k <= 0 ? DisplayUtil.getScreenWidth(localContext) : k;
    int n = i <= 0 ? DisplayUtil.getScreenHeight(localContext) : i;
    ImageSize.setWidth(localImageSize, j);
    ImageSize.setHeight(localImageSize, n);
    return localImageSize;
  }
  
  public static byte[] toPngBytes(Bitmap paramBitmap, boolean paramBoolean)
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    paramBitmap.compress(Bitmap.CompressFormat.PNG, 100, localByteArrayOutputStream);
    if (paramBoolean) {
      paramBitmap.recycle();
    }
    byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
    try
    {
      localByteArrayOutputStream.close();
    }
    catch (Exception localException)
    {
      Logger.debug(localException.getMessage(), localException);
    }
    return arrayOfByte;
  }
  
  public static boolean isGif(File paramFile)
  {
    boolean bool = false;
    if (paramFile == null)
    {
      Logger.debug(StringTable.decode(new byte[0], 111));
    }
    else if (!paramFile.exists())
    {
      Logger.debug(paramFile.getAbsolutePath() + StringTable.decode(new byte[0], 168));
    }
    else if (paramFile.length() < 6L)
    {
      Logger.debug(paramFile.getAbsolutePath() + StringTable.decode(new byte[0], 229) + paramFile.length());
    }
    else
    {
      FileInputStream localFileInputStream = null;
      try
      {
        localFileInputStream = new FileInputStream(paramFile);
        byte[] arrayOfByte = new byte[6];
        int i = localFileInputStream.read(arrayOfByte);
        if (i < 6)
        {
          Logger.debug(paramFile.getAbsolutePath() + StringTable.decode(new byte[0], 72) + i + StringTable.decode(new byte[0], 220));
        }
        // "GIF87a" or "GIF89a" header
        else if ((arrayOfByte[0] == 71) && (arrayOfByte[1] == 73) && (arrayOfByte[2] == 70) && (arrayOfByte[3] == 56) && ((arrayOfByte[4] == 55) || (arrayOfByte[4] == 57)) && (arrayOfByte[5] == 97))
        {
          bool = true;
        }
      }
      catch (Exception localException)
      {
        Logger.debug(localException.getMessage(), localException);
      }
      finally
      {
        if (localFileInputStream != null) {
          try
          {
            localFileInputStream.close();
          }
          catch (Exception localException)
          {
            Logger.debug(localException.getMessage(), localException);
          }
        }
      }
    }
    return bool;
  }
  
  public static class ImageSize
  {
    private boolean adjusted;
    private int height;
    private int width;
    
    public static int widthOf(ImageSize paramImageSize)
    {
      return paramImageSize.width;
    }
    
    public static int setWidth(ImageSize paramImageSize, int paramInt)
    {
      paramImageSize.width = paramInt;
      return paramInt;
    }
    
    public static boolean setAdjusted(ImageSize paramImageSize, boolean paramBoolean)
    {
      paramImageSize.adjusted = paramBoolean;
      return paramBoolean;
    }
    
    public static int heightOf(ImageSize paramImageSize)
    {
      return paramImageSize.height;
    }
    
    public static int setHeight(ImageSize paramImageSize, int paramInt)
    {
      paramImageSize.height = paramInt;
      return paramInt;
    }
    
    public static boolean isAdjusted(ImageSize paramImageSize)
    {
      return paramImageSize.adjusted;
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
