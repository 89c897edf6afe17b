/*
 * Reads static fields, through reflection, from a class whose name is decoded at runtime, and
 * returns the ones whose lower-cased names appear in a decoded list of names. The flag selects
 * which list is used, and when set it first stores one extra named field value under its own
 * decoded key. Any failure ends collection quietly and returns whatever entries were gathered so
 * far.
 */
package com.vivo.mobilead.antifraud.device;

import java.lang.reflect.Field;
import java.util.HashMap;

import com.vivo.mobilead.antifraud.util.ReflectionHelper;
import com.vivo.mobilead.antifraud.util.StringUtils;

import obfuscation.strings.strings.decoder.decoder.StringDecoder1;
import obfuscation.strings.strings.decoder.decoder.StringDecoder2;

/**
 * Collects the values of selected static fields of a class looked up by name.
 */
public final class StaticFieldInfo {

    public static HashMap<String, String> getStaticFieldValues(boolean isClear) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        try {
            // The class name is decoded from the byte table, and the same name is used for the
            // field listing and for the single value lookup below.
            String logoKey = StringUtils.decodeHex(StringDecoder2.timer(new byte[]{49, 114, 79, 75, 117, 52, 76, 103, 50, 76, 121, 70, 116, 89, 121, 54, 103, 43, 71, 70, 116, 73, 50, 57, 104, 101, 97, 67, 115, 57, 71, 49, 106, 101, 122, 86, 52, 57, 114, 112, 48, 76, 73, 61, 10}, 239));

            Field[] fields = ReflectionHelper.getFields(logoKey);

            // list of lower-case field names to collect
            String keyList;
            if (isClear) {
                try {
                    // The inner catch keeps a failed lookup of this one field from stopping the
                    // field loop that follows.
                    Object value = ReflectionHelper.getFieldValue(logoKey, StringUtils.decodeHex(StringDecoder1.timer(new byte[]{}, 130)));
                    if (value != null) {
                        hashMap.put(StringUtils.decodeHex(StringDecoder1.timer(new byte[]{}, 190)), value.toString());
                    }
                } catch (Throwable t) {
                }
                keyList = StringDecoder1.timer(new byte[]{}, 219);
            } else {
                keyList = StringDecoder2.timer(new byte[]{}, 192);
            }
            String valueStr = StringUtils.decodeHex(keyList);
            // Names are matched by substring containment, so a field name that is part of any
            // listed name is also collected.
            for (Field field : fields) {
                field.setAccessible(true);
                String key = field.getName().toLowerCase();
                if (valueStr.contains(key)) {
                    // Because get(null) is used, only static fields can be read. A null value
                    // throws here, and the outer catch then keeps the entries already stored and
                    // skips the remaining fields.
                    hashMap.put(key, field.get(null).toString());
                }
            }
        } catch (Exception e) {
        }
        return hashMap;
    }
}
