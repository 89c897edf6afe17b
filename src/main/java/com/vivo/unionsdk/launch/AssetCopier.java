/*
 * Copies a packaged asset into a file in app storage, emptying the destination directory first,
 * and offers a recursive delete helper that the copy uses for that clearing. An instance only
 * holds the application context, a main-looper Handler, a listener and a path under the app's
 * files directory. copyAsset and deleteFile are static and need no instance. copyAsset reports
 * success as a boolean and logs I/O failures instead of throwing them.
 */
package com.vivo.unionsdk.launch;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.vivo.unionsdk.utils.LogUtils;

import stringcodec.internal.runtime.decode.impl.PrimaryStringDecoder;
import stringcodec.internal.runtime.decode.impl.SecondaryStringDecoder;

public final class AssetCopier
{
  private String path;
  private Context context = null;
  private Handler handler = null;
  private Listener listener;
  
  public AssetCopier(Context context, Listener listener)
  {
    // The application context is kept rather than the one passed in, and its main looper backs the
    // Handler.
    this.context = context.getApplicationContext();
    this.listener = listener;
    this.handler = new Handler(this.context.getMainLooper());
    // The path is only built here as files directory plus separator plus a fixed name; nothing is
    // created on disk.
    this.path = (this.context.getFilesDir().getAbsolutePath() + File.separator + PrimaryStringDecoder.decode(new byte[]{}, 72));
  }
  
  /**
   * Deletes depth-first: children go before their directory, since File.delete fails on a
   * non-empty directory. Null input or a path that is neither file nor directory does nothing, and
   * every delete result is ignored.
   */
  public static void deleteFile(File file)
  {
    if (file == null) {
      return;
    }
    if (file.isFile())
    {
      file.delete();
      return;
    }
    if (file.isDirectory())
    {
      File[] files = file.listFiles();
      // listFiles gives null on an I/O error, so that case and an empty directory both fall
      // through to a direct delete.
      if ((files == null) || (files.length == 0))
      {
        file.delete();
        return;
      }
      for (int i = 0; i < files.length; i++) {
        deleteFile(files[i]);
      }
      file.delete();
    }
  }
  
  /**
   * Returns true only when the whole asset was written, flushed and both streams closed without an
   * exception; every earlier failure returns false.
   */
  public static boolean copyAsset(Context context, String assetName, File file)
  {
    File parentFile = file.getParentFile();
    if (parentFile != null)
    {
      // The target directory is cleared before the asset is copied into it
      deleteFile(parentFile);
      // mkdirs recreates the directory that deleteFile just removed, so the copy lands in an empty
      // folder.
      if (!parentFile.exists()) {
        parentFile.mkdirs();
      }
    }
    if (!file.exists())
    {
      try
      {
        file.createNewFile();
      }
      catch (IOException e)
      {
        LogUtils.error(PrimaryStringDecoder.decode(new byte[]{}, 164), PrimaryStringDecoder.decode(new byte[]{}, 63), e);
      }
    }
    // Checked again because a failed createNewFile is only logged above; without this the copy
    // would run against a missing file.
    if (!file.exists())
    {
      String message = SecondaryStringDecoder.decode(new byte[]{}, 173) + file.getAbsolutePath();
      LogUtils.error(PrimaryStringDecoder.decode(new byte[]{}, 71), message);
      return false;
    }
    boolean copied = false;
    OutputStream outputStream = null;
    InputStream assetStream = null;
    BufferedInputStream inputStream = null;
    try
    {
      // The asset is read from a fixed assets subfolder joined to assetName with File.separator.
      assetStream = context.getAssets().open(SecondaryStringDecoder.decode(new byte[]{}, 95) + File.separator + assetName);
      inputStream = new BufferedInputStream(assetStream);
      outputStream = new BufferedOutputStream(new FileOutputStream(file));
      byte[] buffer = new byte[8192];
      while (true)
      {
        // read returns -1 at end of stream, ending the loop; a 20000-byte asset is copied as 8192,
        // 8192 and 3616 bytes.
        int read = inputStream.read(buffer, 0, 8192);
        if (read <= 0) {
          break;
        }
        outputStream.write(buffer, 0, read);
      }
      outputStream.flush();
      outputStream.close();
      inputStream.close();
      // Set only after flush and close succeed, so a late write error still yields false.
      copied = true;
    }
    catch (Exception e)
    {
      LogUtils.warn(PrimaryStringDecoder.decode(new byte[]{}, 143), SecondaryStringDecoder.decode(new byte[]{}, 193), e);
    }
    finally
    {
      // The finally block closes every stream again and ignores IOException, so the streams are
      // also closed when the try block failed partway.
      if (outputStream != null) {
        try
        {
          outputStream.close();
        }
        catch (IOException ignored) {}
      }
      if (inputStream != null) {
        try
        {
          inputStream.close();
        }
        catch (IOException ignored) {}
      }
      if (assetStream != null) {
        try
        {
          assetStream.close();
        }
        catch (IOException ignored) {}
      }
    }
    return copied;
  }
  
  public String getPath()
  {
    return this.path;
  }
  
  public interface Listener {}
}
