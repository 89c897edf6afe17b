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
    com.qq.e.comm.plugin.report.ReportUtil.report(1408000, null);
    String str;
    try
    {
      JSONObject localJSONObject = new JSONObject();
      Pair localPair = NetworkInfo2.getInfo();
      if (localPair != null) {
        localJSONObject.put(StringTable.decode(new byte[0], 42), localPair.first);
      }
      localJSONObject.put(StringDecoder.decode(new byte[0], 59), SDKStatus.getSDKVersion() + StringTable.decode(new byte[0], 108) + GDTADManager.getInstance().getPM().getPluginVersion());
      String localObject = localJSONObject.toString();
      str = gzipBase64(localObject);
      Logger.debug(logTag, StringDecoder.decode(new byte[0], 147), new Object[] { localObject, str });
    }
    catch (Exception localException)
    {
      Logger.error(logTag, localException.getMessage());
      str = "";
    }
    return str;
  }
  
  public static String buildReportPayload(String paramString)
  {
    String str1;
    try
    {
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put(StringDecoder.decode(new byte[0], 213), com.qq.e.comm.plugin.apkmanager.PackageChecker.check(GDTADManager.getInstance().getAppContext(), StringDecoder.decode(new byte[0], 101)));
      localJSONObject.put(StringDecoder.decode(new byte[0], 130), com.qq.e.comm.plugin.client.ClientInfo.get());
      localJSONObject.put(StringTable.decode(new byte[0], 253), AdFlagsHelper.getPlacementFlags(paramString));
      localJSONObject.put(StringTable.decode(new byte[0], 161), AppVersionUtil.getAppVersion());
      String str2 = localJSONObject.toString();
      str1 = gzipBase64(str2);
      Logger.debug(logTag, StringDecoder.decode(new byte[0], 176), new Object[] { str2, str1 });
    }
    catch (Exception localException)
    {
      Logger.error(logTag, localException.getMessage());
      str1 = "";
    }
    return str1;
  }
  
  public static String gzipBase64(String paramString)
    throws CipherUtil.EncryptException
  {
    String str = "";
    if (TextUtils.isEmpty(paramString))
    {
      Logger.error(StringDecoder.decode(new byte[0], 228), StringTable.decode(new byte[0], 174));
    }
    else
    {
      // 10 = Base64.NO_WRAP | Base64.URL_SAFE
      str = Base64.encodeToString(CipherUtil.pack(paramString.getBytes(CharsetHolder.CHARSET)), Base64.NO_WRAP | Base64.URL_SAFE).replaceAll(StringTable.decode(new byte[0], 233), "");
      Logger.debug(StringDecoder.decode(new byte[0], 81) + paramString + StringTable.decode(new byte[0], 158) + str, new Object[0]);
    }
    return str;
  }
  
  public static String decodeGzipBase64(String paramString)
    throws CipherUtil.EncryptException
  {
    if (TextUtils.isEmpty(paramString)) {
      return "";
    }
    return new String(CipherUtil.unpack(Base64.decode(paramString, Base64.NO_WRAP | Base64.URL_SAFE)), CharsetHolder.CHARSET);
  }
}
