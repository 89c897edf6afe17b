/*
 * Static helpers for fire-and-forget HTTP GET requests. Every overload ends in getWithHeaders,
 * which builds a BasicRequest, copies any headers onto it and submits it to the shared
 * RequestDispatcher at high or low priority. When the caller passes no callback, a default one is
 * used that only logs the status code or the exception message.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.plugin.network.NetworkClient;
import com.qq.e.comm.plugin.network.RequestCallback;
import com.qq.e.comm.plugin.network.RequestDispatcher;
import com.qq.e.comm.plugin.network.http.BasicRequest;
import com.qq.e.comm.plugin.network.http.Request;
import com.qq.e.comm.plugin.network.http.Response;

import java.util.Map;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class HttpUtil {

   /**
    * Uses high priority and no callback, so only the logging callback sees the result.
    */
   public static void get(String url) {
      getWithPriorityAndCallback(url, true, null);
   }

   public static void getWithCallback(String url, RequestCallback httpRequestListener) {
      getWithPriorityAndCallback(url, true, httpRequestListener);
   }

   public static void getWithPriority(String url, boolean isHighPriority) {
      getWithPriorityAndCallback(url, isHighPriority, null);
   }

   /**
    * Adds no headers; the priority and callback pass straight through.
    */
   public static void getWithPriorityAndCallback(final String url, boolean isHighPriority, final RequestCallback httpRequestListener) {
      getWithHeaders(url, isHighPriority, null, httpRequestListener);
   }

   /**
    * A null or empty url is logged and dropped before anything is built, and the callback is never
    * called for it.
    */
   public static void getWithHeaders(final String url, boolean isHighPriority, Map<String, String> headers, final RequestCallback httpRequestListener) {
      if (TextUtils.isEmpty(url)) {
         Logger.debug(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 20), new Object[0]);
         return;
      }
      Logger.debug(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 190) + url, new Object[0]);
      // A GET with a null body argument.
      Request request = new BasicRequest(url, Request.Method.GET, null);
      // A null map means no extra headers; each entry is passed to addHeader in the map's
      // iteration order.
      if (headers != null) {
         for (Map.Entry<String, String> entry : headers.entrySet()) {
            request.addHeader(entry.getKey(), entry.getValue());
         }
      }
      Logger.debug(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 106), Logger.describe(request));
      // true maps to Priority.High and false to Priority.Low. A supplied callback replaces the
      // logging one entirely, so nothing is logged here for its response or failure.
      RequestDispatcher.getInstance().submit(request, isHighPriority ? NetworkClient.Priority.High : NetworkClient.Priority.Low, httpRequestListener == null ? new RequestCallback() {
         @Override
         public void onResponse(Request httpRequest, Response httpResponse) {
            // Logs the url with the status code only; the response body is not read.
            Logger.debug(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 2) + url + u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 47) + httpResponse.getStatusCode(), new Object[0]);
         }

         @Override
         public void onException(Exception e) {
            Logger.error(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 51) + url + u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 137) + e.getMessage());
         }
      } : httpRequestListener);
   }
}
