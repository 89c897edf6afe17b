/*
 * Ensures the resource at a URL is present in the disk cache, downloading it when absent, and
 * reports the outcome both through an optional callback and as the returned Integer: 0 on success,
 * 1 on failure. The source argument is not stored. A null URL fails at once with error 402122, a
 * cache hit succeeds without any network request, and otherwise a DownloadRequest runs through
 * RequestTask with a retry count of 3.
 */
package com.vivo.mobilead.request;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache3.DiskCacheManager;
import com.vivo.mobilead.util.LogUtil;

import java.util.concurrent.Callable;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class PreloadTask implements Callable<Integer> {
   private String url;
   private PreloadCallback callback;

   public PreloadTask(String source, String url, PreloadCallback callback) {
      this.url = url;
      this.callback = callback;
   }

   @Override
   public Integer call() throws Exception {
      if (this.url == null) {
         if (this.callback != null) {
            this.callback.onFailed(new AdError(402122, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 161), null, null));
         }

         return 1;
      } else {
         // The cache lookup is keyed by the URL string itself; a hit skips the download entirely.
         boolean zipExsit = DiskCacheManager.getInstance().hasEntry(this.url);
         LogUtil.debug(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 173), u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 46) + zipExsit);
         if (zipExsit) {
            if (this.callback != null) {
               this.callback.onSuccess();
            }

            return 0;
         } else {
            DownloadRequest request = new DownloadRequest(this.url, null);
            RequestTask task = new RequestTask(request);

            try {
               // A RequestException from the retried download becomes an AdError with the same
               // code and message and a result of 1; any other exception propagates out of call()
               // with no callback.
               task.retryRequest(3);
            } catch (RequestException e) {
               if (this.callback != null) {
                  this.callback.onFailed(new AdError(e.getCode(), e.getErrorMessage(), null, null));
               }

               return 1;
            }

            // Success is reported as soon as retryRequest returns normally; the cache is not
            // checked again afterwards.
            if (this.callback != null) {
               this.callback.onSuccess();
            }

            return 0;
         }
      }
   }
}
