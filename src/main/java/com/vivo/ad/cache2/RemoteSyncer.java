/*
 * Creates a random request id, stores it with the current time, and then asks a content provider
 * on a background thread for timing settings. The provider's reply carries JSON whose two timing
 * fields are saved through CacheStore.saveTimings. Failures are only logged, and nothing is passed
 * back to the caller, who already holds the id.
 */
package com.vivo.ad.cache2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import strguard.runtime.runtime.decoder.decoder.StringDecoder2;
import strguard.runtime.runtime.decoder.decoder.AdCallback;

/**
 * 远程同步器
 */
public class RemoteSyncer {
    
    /**
     * Created lazily on the first fetchAsync call and kept for the life of the process.
     */
    private static ExecutorService executor;
    
    public static void fetch(Context context, String requestId, CacheStore store) {
        syncFromProvider(context, requestId, store);
    }

    private static void syncFromProvider(Context context, String requestId, CacheStore store) {
        // Stays true whenever a reply arrived, even if its JSON fails to parse; only a missing
        // reply, empty text or an error outside parsing clears it.
        boolean success = true;

        try {
            // 构造ContentProvider URI并调用获取值
            Uri uri = Uri.parse(AdCallback.decode(new byte[]{}, 6));
            Bundle extras = new Bundle();
            extras.putString(AdCallback.decode(new byte[]{}, 201), requestId);

            // A null reply means the provider sent nothing back and counts as a failure.
            Bundle reply = context.getContentResolver().call(uri, AdCallback.decode(new byte[]{}, 22), null, extras);
            if (reply != null) {
                String jsonText = reply.getString(AdCallback.decode(new byte[]{}, 178));
                DebugLog.info(StringDecoder2.decode(new byte[]{}, 194), StringDecoder2.decode(new byte[]{}, 217) + jsonText);

                if (!TextUtils.isEmpty(jsonText)) {
                    try {
                        try {
                            // 解析JSON提取所需的字段值
                            JSONObject json = new JSONObject(jsonText);
                            int code = json.optInt(AdCallback.decode(new byte[]{}, 181));
                            String message = json.optString(StringDecoder2.decode(new byte[]{}, 22));
                            // A value of -1 marks a missing field, which saveTimings then skips.
                            long fdt = json.optLong(StringDecoder2.decode(new byte[]{}, 47), -1);
                            long adt = json.optLong(AdCallback.decode(new byte[]{}, 193), -1);
                            store.saveTimings(fdt, adt);

                            DebugLog.info(StringDecoder2.decode(new byte[]{}, 97),
                                AdCallback.decode(new byte[]{}, 70) + code +
                                AdCallback.decode(new byte[]{}, 136) + message +
                                AdCallback.decode(new byte[]{}, 211) + fdt +
                                AdCallback.decode(new byte[]{}, 246) + adt);
                        } catch (JSONException e) {
                            DebugLog.error(AdCallback.decode(new byte[]{}, 11), StringDecoder2.decode(new byte[]{}, 103), e);
                        }
                    } catch (Exception e) {
                        // 解析阶段的其他异常只记录，不视为失败
                        DebugLog.error(AdCallback.decode(new byte[]{}, 199), StringDecoder2.decode(new byte[]{}, 120), e);
                    }
                } else {
                    // 数据为空，无法解析
                    success = false;
                }
            } else {
                // 远端无响应
                success = false;
            }
        } catch (Exception e) {
            DebugLog.error(AdCallback.decode(new byte[]{}, 199), StringDecoder2.decode(new byte[]{}, 120), e);
            success = false;
        }

        if (!success) {
            // A single log entry at the end covers every failure path.
            DebugLog.info(AdCallback.decode(new byte[]{}, 51), StringDecoder2.decode(new byte[]{}, 222));
        }
    }
    
    public static String fetchAsync(Context context, CacheStore store, long now) {
        // 生成请求Id
        String requestId = Integer.toString(Math.abs(new Random().nextInt()));
        // Saved with the current time before the background request starts, so this write never
        // waits on the provider.
        store.saveValue(requestId, now);

        if (executor == null) {
            // Zero core threads, a maximum of one and an unbounded queue: tasks run one after
            // another on a single worker, which exits after 3 idle seconds.
            executor = new ThreadPoolExecutor(
                    0,
                    1,
                    3L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>()
            );
        }

        // The caller gets the id back without waiting, and the provider call happens on the worker
        // thread.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                fetch(context, requestId, store);
            }
        });
        return requestId;

    }
}
