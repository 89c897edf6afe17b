/*
 * Produces a hex digest signature over an HTTP method, a URL path and a parameter map. sign()
 * reduces the URL to its path, joins the upper-cased method, the path and the query from
 * buildQuery with '\r', and hashes the result with DigestUtil.digestHex. Because buildQuery sorts
 * keys, equal inputs yield the same signature regardless of the caller's map iteration order.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class RequestSigner {
   public static String sign(String method, String requestPath, Map<String, String> requestParams) throws Exception {
      requestPath = (new URL(requestPath)).getPath();
      LogUtil.info(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 2), u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 19) + requestPath);
      // Canonical form: upper-case method, URL path and the sorted query, separated by '\r'
      String canonicalString = method.toUpperCase() + "\r" + requestPath + "\r" + buildQuery(requestParams);
      return DigestUtil.digestHex(canonicalString);
   }

   private static String buildQuery(Map<String, String> requestParams) throws Exception {
      // TreeMap orders keys in natural String order, making the query independent of the input
      // map's order; a null key makes put throw NullPointerException.
      SortedMap<String, String> params = new TreeMap<>();
      StringBuilder result = new StringBuilder();

      try {
         Iterator<Entry<String, String>> paramIterator = requestParams.entrySet().iterator();

         while(paramIterator.hasNext()) {
            Entry<String, String> entry = paramIterator.next();
            // Null or empty values are kept unencoded, and StringBuilder.append writes a null
            // value as the text "null"; non-empty values are URL-encoded with the charset named by
            // the helper string.
            String value = TextUtils.isEmpty(entry.getValue()) ? entry.getValue() : URLEncoder.encode(entry.getValue(), u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 62));
            params.put(entry.getKey(), value);
         }

         Set<Entry<String, String>> set = params.entrySet();
         Iterator<Entry<String, String>> iterator = set.iterator();

         while(iterator.hasNext()) {
            Entry<String, String> entry = iterator.next();
            // The separator goes only between pairs, never before the first one.
            if (result.length() > 0) {
               result.append(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 221));
            }

            result.append(entry.getKey());
            result.append(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 76));
            result.append(entry.getValue());
         }

         // These four helper strings are appended unconditionally after the pairs, even when the
         // map is empty.
         result.append(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 176));
         result.append(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 22));
         result.append(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 249));
         result.append(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 153));
         return result.toString();
      } catch (UnsupportedEncodingException e) {
         // UnsupportedEncodingException from URLEncoder.encode is wrapped in a plain Exception,
         // matching the throws clause of sign().
         throw new Exception(e);
      }
   }
}
