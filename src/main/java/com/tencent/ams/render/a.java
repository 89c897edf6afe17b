/*
 * Holds one shared instance that loads a base parameter map once during initialization and then
 * turns a source text into an assembled parameter string. The b method triggers the one-time
 * setup, which stores the application context, loads the base map and starts a background thread
 * for the given string. After that, the single-argument a method picks the first config item whose
 * suffix matches the trimmed text, merges its parameters into a copy of the base map, and joins
 * prefix, parameter names, affix and values into the result. It returns null when setup has not
 * run, because the base map is only loaded there.
 */
package com.tencent.ams.render;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.plugin.D.v;
import com.tencent.ams.a.a.b.g;
import com.tencent.ams.a.a.c.c;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import runtime.text.strings.codec.decoders.StringDecoder2;
import runtime.text.strings.codec.decoders.TextDecoder;

public class a {
    /**
     * Created eagerly when the class loads, so a() never returns null.
     */
    private static a c_3 = new a();
    /**
     * Set to true only after setup succeeds; if an exception escapes first, it stays false and a
     * later call to b retries setup.
     */
    private boolean a_4;
    private Map<String, String> b_3;
    public static Context d;

    private a() {
    }

    public static a a() {
        return c_3;
    }

    /**
     * The body runs under the instance lock, so concurrent callers perform setup at most once. The
     * base map is loaded only while it is still null, which means a retry keeps a map that was
     * already loaded.
     */
    private void a(final Context context, final String str) {
        synchronized (this){
            if (!a_4) {
                try {
                    d = context.getApplicationContext();
                    if (b_3 == null) {
                        b_3 = com.tencent.ams.a.a.c.b.a(d);
                    }
                    c.c(d);
                    a_4 = true;
                    // The background task receives the caller's original context rather than the
                    // application context, and any exception it throws is ignored.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                c.c(context, str);
                            } catch (Exception ignored) {
                            }
                        }
                    }).start();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Returns null for empty input, before setup, for an empty trimmed text, when there are no
     * config items, when no item suffix matches, or after any Throwable.
     */
    public String a(String sourceText) {
        com.tencent.ams.a.b.a.a(StringDecoder2.decode(new byte[]{}, 219) + sourceText);
        try {
            if (TextUtils.isEmpty(sourceText) || b_3 == null) {
                return null;
            }
            String trimEndSource = com.tencent.ams.a.a.c.a.b(sourceText);
            if (TextUtils.isEmpty(trimEndSource)) {
                return null;
            }
            StringBuilder result = new StringBuilder();
            g adConfigGroup = c.a();
            if (adConfigGroup != null && adConfigGroup.b != null && adConfigGroup.b.size() != 0) {
                // Working on a copy lets the per-item parameters be merged in without changing the
                // shared base map across calls.
                HashMap<String, String> globalParamMap = new HashMap<>(b_3);
                // One timestamp is taken per call, so every timestamp-type parameter in a result
                // carries the same value.
                long timestamp = System.currentTimeMillis();
                String prefix = "";
                String affix = "";
                // 只处理第一个后缀匹配的配置项
                for (com.tencent.ams.a.a.b.b adConfigItem : adConfigGroup.b) {
                    // The method returns inside this branch, so later items are never examined
                    // even if they also match.
                    if (adConfigItem.b != null && !TextUtils.isEmpty(adConfigItem.b.a) && trimEndSource.endsWith(adConfigItem.b.a)) {
                        globalParamMap.putAll(com.tencent.ams.a.a.c.b.d(d, adConfigItem.a, adConfigItem.i));
                        List<String> textParamList = new ArrayList<>();
                        if(adConfigItem.e != null && adConfigItem.e.a != null){
                            for(com.tencent.ams.a.a.b.a paramItem : adConfigItem.e.a){
                                if(paramItem != null && paramItem.d){
                                    // Prefix and affix are taken from the item only when at least
                                    // one parameter is enabled; otherwise the helper receives
                                    // empty strings.
                                    prefix = adConfigItem.f;
                                    affix = adConfigItem.g;
                                    textParamList.add(paramItem.b);
                                }
                            }
                        }
                        Map<String, String> paramMap = com.tencent.ams.a.a.c.a.a(sourceText, textParamList, prefix, affix, "");
                        result.append(paramMap.get(StringDecoder2.decode(new byte[]{}, 156)));
                        if(adConfigItem.e != null && adConfigItem.e.a != null){
                            for(com.tencent.ams.a.a.b.a paramItem : adConfigItem.e.a){
                                if(paramItem != null && paramItem.d){
                                    String name;
                                    if (TextDecoder.decode(new byte[]{}, 140).equals(paramItem.a)) {
                                        // Each enabled parameter adds prefix + name + affix (a
                                        // null affix becomes empty) + a value. The first branch
                                        // uses the call's timestamp, the second formats an empty
                                        // value, and the third formats the value looked up in the
                                        // merged map under the parameter's key.
                                        name = adConfigItem.f + paramItem.b + (adConfigItem.g == null ? "" : adConfigItem.g) + timestamp;
                                    } else if (TextDecoder.decode(new byte[]{}, 18).equals(paramItem.a)) {
                                        name = adConfigItem.f + paramItem.b + (adConfigItem.g == null ? "" : adConfigItem.g) + com.tencent.ams.a.a.c.a.a("", paramItem, adConfigItem);
                                    } else {
                                        name = adConfigItem.f + paramItem.b + (adConfigItem.g == null ? "" : adConfigItem.g) + com.tencent.ams.a.a.c.a.a(globalParamMap.get(paramItem.a), paramItem, adConfigItem);
                                    }
                                    result.append(name);
                                }
                            }
                        }
                        ArrayList<String> totoalList = new ArrayList<>();
                        // The assembled text is passed through the helper again with an empty
                        // list, and a new builder holding the returned text replaces the old one.
                        String text = com.tencent.ams.a.a.c.a.a(result.toString(), totoalList, prefix, affix);
                        result = new StringBuilder(text);
                        result.append("");
                        // The report segment is derived from the text built so far, so it must be
                        // appended last and is never part of its own input.
                        if (adConfigItem.c != null && adConfigItem.c.b != null) {
                            String reportSource = com.tencent.ams.a.a.c.a.a(d, result.toString());
                            String sd = adConfigItem.f + adConfigItem.c.b + (adConfigItem.g == null ? "" : adConfigItem.g) + com.tencent.ams.a.a.c.a.a(reportSource);
                            result.append(sd);
                        }
                        com.tencent.ams.a.b.a.a(TextDecoder.decode(new byte[]{}, 198) + result.toString());
                        return result.toString();
                    }
                }
                return null;
            }
            return null;
        } catch (Throwable e) {
            // Any failure is logged and reported with code 100182, and the method then falls
            // through to return null.
            com.tencent.ams.a.b.a.a(StringDecoder2.decode(new byte[]{}, 145), StringDecoder2.decode(new byte[]{}, 184), e);
            v.a(100182, null);
        }
        return null;
    }


    /**
     * 初始化数据，仅首次调用生效
     *
     * @param context 上下文
     * @param str     交给后台线程处理的参数
     */
    public void b(final Context context, final String str) {
        // This unsynchronized check only skips setup that has already finished; the private method
        // checks the flag again under its lock. A null context is ignored, so setup waits for a
        // later call.
        if (!a_4 && context != null) {
            a(context, str);
        }
    }
}
