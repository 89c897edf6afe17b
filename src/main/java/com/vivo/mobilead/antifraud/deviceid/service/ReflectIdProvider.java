/*
 * Loads a class whose name is decoded at run time, creates it through its no-argument constructor
 * and calls a decoded method that takes a Context, casting the result to String.
 */
package com.vivo.mobilead.antifraud.deviceid.service;

import android.content.Context;

import java.lang.reflect.Method;

import stringguard.runtime.internal.codec.impl.StringDecoder;
import stringguard.runtime.internal.codec.impl.ByteStringDecoder;

public final class ReflectIdProvider extends IdProvider {
    private Context context;
    public ReflectIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getIdentifier() {
        try {
            Class<?> clazz = Class.forName(ByteStringDecoder.decode(new byte[]{}, 124));
            Object instance = clazz.newInstance();
            Method method = clazz.getMethod(StringDecoder.decode(new byte[]{}, 244), Context.class);
            return (String) method.invoke(instance, context);
        } catch (Exception e) {
        }
        // Any failure in lookup, construction or invocation ends here with an empty string.
        return "";
    }
}
