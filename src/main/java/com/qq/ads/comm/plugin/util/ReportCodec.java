/*
 * Builds compact report strings. Each of the two builders collects fields into a JSONObject,
 * serializes it and passes the text to gzipBase64, which packs the bytes through CipherUtil and
 * Base64-encodes them. decodeGzipBase64 runs those steps in reverse. Each builder logs the JSON
 * next to its encoding and returns an empty string if any step throws.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.text.CharsetHolder;

import org.json.JSONObject;

import stringcrypt.runtime.core.decode.impl.StringDecoder;
import stringcrypt.runtime.core.decode.impl.StringTable;

public class ReportCodec
{
  private static final String logTag = StringTable.decode(new byte[0], 135);
  
  public static String collectSdkInfo()
  {
    // The report event fires before any work, so it is sent even when building the payload later
    // fails.
    com.qq.e.comm.plugin.report.ReportUtil.report(1408000, null);
    String payload;
    try
    {
      JSONObject json = new JSONObject();
      Pair networkInfo = NetworkInfo2.getInfo();
      // The network entry is added only when NetworkInfo2 returns a pair, and only the pair's
      // first element is stored.
      if (networkInfo != null) {
        json.put(StringTable.decode(new byte[0], 42), networkInfo.first);
      }
      // The value is the SDK version and the plugin version joined by a fixed separator.
      json.put(StringDecoder.decode(new byte[0], 59), SDKStatus.getSDKVersion() + StringTable.decode(new byte[0], 108) + GDTADManager.getInstance().getPM().getPluginVersion());
      String jsonText = json.toString();
      payload = gzipBase64(jsonText);
      Logger.debug(logTag, StringDecoder.decode(new byte[0], 147), new Object[] { jsonText, payload });
    }
    catch (Exception e)
    {
      Logger.error(logTag, e.getMessage());
      payload = "";
    }
    return payload;
  }
  
  /**
   * posId selects the placement flags; the other fields are the package check result, the client
   * info and the app version.
   */
  public static String buildReportPayload(String posId)
  {
    String payload;
    try
    {
      JSONObject json = new JSONObject();
      json.put(StringDecoder.decode(new byte[0], 213), com.qq.e.comm.plugin.apkmanager.PackageChecker.check(GDTADManager.getInstance().getAppContext(), StringDecoder.decode(new byte[0], 101)));
      json.put(StringDecoder.decode(new byte[0], 130), com.qq.e.comm.plugin.client.ClientInfo.get());
      json.put(StringTable.decode(new byte[0], 253), AdFlagsHelper.getPlacementFlags(posId));
      json.put(StringTable.decode(new byte[0], 161), AppVersionUtil.getAppVersion());
      String jsonText = json.toString();
      payload = gzipBase64(jsonText);
      Logger.debug(logTag, StringDecoder.decode(new byte[0], 176), new Object[] { jsonText, payload });
    }
    catch (Exception e)
    {
      Logger.error(logTag, e.getMessage());
      payload = "";
    }
    return payload;
  }
  
  public static String gzipBase64(String text)
    throws CipherUtil.EncryptException
  {
    String encoded = "";
    // Empty or null text is logged as an error and yields an empty string instead of throwing;
    // other text is packed, encoded without line wraps in the URL-safe alphabet, and stripped of
    // matches of a fixed pattern.
    if (TextUtils.isEmpty(text))
    {
      Logger.error(StringDecoder.decode(new byte[0], 228), StringTable.decode(new byte[0], 174));
    }
    else
    {
      // 10 = Base64.NO_WRAP | Base64.URL_SAFE
      encoded = Base64.encodeToString(CipherUtil.pack(text.getBytes(CharsetHolder.CHARSET)), Base64.NO_WRAP | Base64.URL_SAFE).replaceAll(StringTable.decode(new byte[0], 233), "");
      Logger.debug(StringDecoder.decode(new byte[0], 81) + text + StringTable.decode(new byte[0], 158) + encoded, new Object[0]);
    }
    return encoded;
  }
  
  public static String decodeGzipBase64(String encoded)
    throws CipherUtil.EncryptException
  {
    // Empty or null input returns an empty string; other input is Base64-decoded with the same
    // flags gzipBase64 uses, then unpacked by CipherUtil.
    if (TextUtils.isEmpty(encoded)) {
      return "";
    }
    return new String(CipherUtil.unpack(Base64.decode(encoded, Base64.NO_WRAP | Base64.URL_SAFE)), CharsetHolder.CHARSET);
  }
}
