/*
 * Builds a request that carries the given position id and the current timestamp, runs it when
 * invoked as a Callable, and reports the parsed AdResponse to an optional listener. The
 * constructor fixes the parameters once, so the timestamp reflects construction time rather than
 * call time. call() wraps the prepared request in a RequestTask and executes it synchronously on
 * the calling thread.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.parser.ObjectResponseParser;
import com.vivo.mobilead.util.TimeUtil;

import java.util.HashMap;
import java.util.concurrent.Callable;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class AdRequestTask implements Callable<AdResponse> {
   private ResponseListener listener;
   private ConfigRequest request;

   public AdRequestTask(String positionId, ResponseListener listener) {
      this.listener = listener;
      HashMap<String, String> params = new HashMap<>();
      // Position id and timestamp are stored under keys produced by the string helper;
      // ConfigRequest receives this map with an ObjectResponseParser, whose result call() casts to
      // AdResponse.
      params.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 32), positionId);
      String timestamp = String.valueOf(TimeUtil.getTimestamp());
      params.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 42), timestamp);
      this.request = new ConfigRequest(2, Constants.ClickInfo, params, null, new ObjectResponseParser());
   }

   @Override
   public AdResponse call() throws Exception {
      RequestTask task = new RequestTask(this.request);

      try {
         // Only RequestException is caught: the listener gets its code and message, and call()
         // returns null; other exceptions propagate out of call() without notifying the listener.
         AdResponse response = (AdResponse)task.execute();
         if (this.listener != null) {
            this.listener.onSuccess(response);
         }

         return response;
      } catch (RequestException e) {
         if (this.listener != null) {
            this.listener.onFailure(e.getCode(), e.getErrorMessage());
         }

         return null;
      }
   }
}
