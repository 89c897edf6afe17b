package com.vivo.unionsdk.web;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import strings.guard.runtime.codec.impl.AdCallback;
import strings.guard.runtime.codec.impl.StringDecoder2;

public class SignedQueryBuilder {
    private static String signAndEncodeList(Context context, ArrayList<String> arrayList) {
        if (arrayList == null || arrayList.size() <= 0) {
            return "";
        }
        Collections.sort(arrayList);
        String[] strArr = new String[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            strArr[i] = arrayList.get(i);
        }
        return signAndEncodeValues(context, strArr);
    }

    public static String signAndEncodeMap(Context context, HashMap<String, String> hashMap) {
        if (hashMap == null) {
            Throwable th = new Throwable();
            LogUtils.error(StringDecoder2.decode(new byte[0], 87), StringDecoder2.decode(new byte[0], 219), th);
            return "";
        }
        return signAndEncodeList(context, mapToValues(hashMap, true));
    }

    private static String signAndEncodeValues(Context context, Object... objArr) {
        if (context == null || objArr == null) {
            LogUtils.error(AdCallback.decode(new byte[0], 76), AdCallback.decode(new byte[0], 211));
            return "";
        }
        try {
            StringBuffer stringBuffer = new StringBuffer();
            if (objArr != null) {
                for (Object obj : objArr) {
                    if (obj == null) {
                        obj = "";
                    }
                    stringBuffer.append(AdCallback.decode(new byte[0], 109)).append(obj.toString());
                }
            }
            return URLEncoder.encode(AdCallback.decode(new byte[0], 43) + Wave.waveStringNet(dropFourByteChars(stringBuffer.toString())), StringDecoder2.decode(new byte[0], 99));
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    // Skips every four-byte sequence (lead byte 11110xxx) of the encoded string.
    private static String dropFourByteChars(String str) {
        try {
            ArrayList arrayList = new ArrayList();
            byte[] bytes = str.getBytes(StringDecoder2.decode(new byte[0], 129));
            int length = bytes.length;
            int i = 0;
            while (i < length) {
                int current = bytes[i];
                if ((current & 0xf8) == 240 && length - i >= 4) {
                    i += 3;
                } else {
                    arrayList.add(Byte.valueOf((byte) current));
                }
                i++;
            }
            byte[] bArr = new byte[arrayList.size()];
            for (int j = 0; j < bArr.length; j++) {
                bArr[j] = ((Byte) arrayList.get(j)).byteValue();
            }
            return new String(bArr, StringDecoder2.decode(new byte[0], 35));
        } catch (Exception e) {
            String message = e.getMessage();
            Throwable th = new Throwable();
            LogUtils.error(AdCallback.decode(new byte[0], 202), message, th);
            return "";
        }
    }

    private static ArrayList mapToValues(HashMap<String, String> hashMap, boolean urlDecode) {
        ArrayList arrayList = new ArrayList();
        if (hashMap != null && !hashMap.isEmpty()) {
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                if (urlDecode) {
                    try {
                        value = URLDecoder.decode(value, StringDecoder2.decode(new byte[0], 176));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                arrayList.add(value);
            }
        }
        return arrayList;
    }
}
