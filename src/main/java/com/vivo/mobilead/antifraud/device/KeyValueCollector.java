/*
 * Builds a map of string values by calling a static method that takes one String key, on a class
 * loaded by name through the Context class loader. The class name, the method name and each key
 * come from a decoder call followed by hex decoding. Six keys are always queried, and five more
 * are added when includeExtended is true. Keys whose value is null or empty are left out. Any
 * exception stops the loop and returns the entries gathered so far, which may be an empty map.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;

import com.vivo.mobilead.antifraud.codec.HexDecoder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stringguard.core.core.decoder.decoder.StringDecoder2;
import stringguard.core.core.decoder.decoder.AdCallback;

public final class KeyValueCollector {

    public static HashMap<String, String> readValues(boolean includeExtended) {
        HashMap<String, String> values = new HashMap<>();
        try {
            Class<?> targetClass = Context.class.getClassLoader().loadClass(HexDecoder.decodeHex(StringDecoder2.decode(new byte[]{}, 156)));
            // static lookup method taking a single String key
            Method getter = targetClass.getMethod(HexDecoder.decodeHex(StringDecoder2.decode(new byte[]{}, 226)), new Class[]{String.class});
            getter.setAccessible(true);
            List<String> keys = new ArrayList<>();
            keys.add(HexDecoder.decodeHex(StringDecoder2.decode(new byte[]{}, 227)));
            keys.add(HexDecoder.decodeHex(StringDecoder2.decode(new byte[]{}, 65)));
            keys.add(HexDecoder.decodeHex(AdCallback.decode(new byte[]{}, 71)));
            keys.add(HexDecoder.decodeHex(AdCallback.decode(new byte[]{}, 41)));
            keys.add(HexDecoder.decodeHex(AdCallback.decode(new byte[]{}, 163)));
            keys.add(HexDecoder.decodeHex(StringDecoder2.decode(new byte[]{}, 185)));
            if (includeExtended) {
                keys.add(HexDecoder.decodeHex(AdCallback.decode(new byte[]{}, 46)));
                keys.add(HexDecoder.decodeHex(AdCallback.decode(new byte[]{}, 231)));
                keys.add(HexDecoder.decodeHex(StringDecoder2.decode(new byte[]{}, 54)));
                keys.add(HexDecoder.decodeHex(AdCallback.decode(new byte[]{}, 146)));
                keys.add(HexDecoder.decodeHex(AdCallback.decode(new byte[]{}, 66)));
            }
            for (String key : keys) {
                // The Class object is passed as the receiver, which Method.invoke ignores for a
                // static method; a non-String return would throw ClassCastException and end the
                // loop.
                String value = (String) getter.invoke(targetClass, key);
                if (value != null && !value.isEmpty()) {
                    values.put(key, value);
                }
            }
        } catch (Exception exception) {
            //ignore
        }
        return values;
    }
}
