/*
 * Gets the anonymous id by reflection. The constructor loads a named class and creates it through
 * its no-argument constructor. fetchId then invokes a method of that class that takes a Context.
 * Construction failures are only logged and leave the instance null, which isSupported reports and
 * fetchId turns into a failure callback.
 */
package com.vivo.mobilead.id.reflect;

import android.annotation.SuppressLint;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.vivo.mobilead.diagnostics.IdCallback;
import com.vivo.mobilead.diagnostics.IdException;
import com.vivo.mobilead.diagnostics.IdProvider;
import com.vivo.mobilead.diagnostics.Logger;

import guard.runtime.text.codec.impl.StringDecoder;

/**
 * 通过反射方式获取标识的方式
 */
public class ReflectIdFetcher implements IdProvider {

    private Class<?> idClass;
    private Object idInstance;
    private final Context context;

    /**
     * If loading or instantiation fails, idInstance stays null, while idClass may already be set.
     */
    @SuppressLint("PrivateApi")
    public ReflectIdFetcher(Context context) {
        this.context = context;
        try {
            idClass = Class.forName(StringDecoder.decode(new byte[]{}, 113));
            idInstance = idClass.newInstance();
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * The public method is looked up by name on every call; a non-String result throws a
     * ClassCastException that fetchId catches.
     */
    private String invokeGetId()
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Method getIdMethod = idClass.getMethod(StringDecoder.decode(new byte[]{}, 152), Context.class);
        return (String) getIdMethod.invoke(idInstance, context);
    }

    @Override
    public boolean isSupported() {
        return idInstance != null;
    }

    @Override
    public void fetchId(IdCallback callback) {
        // With a null context or callback, it returns without invoking any callback.
        if (context == null || callback == null) {
            return;
        }
        // This reports a failure instead of throwing when the constructor could not create the
        // instance.
        if (idClass == null || idInstance == null) {
            callback.onFailure(new IdException(StringDecoder.decode(new byte[]{}, 94)));
            return;
        }
        try {
            String id = invokeGetId();
            // A null or empty id becomes an IdException, so onSuccess only receives a non-empty
            // id.
            if (id == null || id.length() == 0) {
                throw new IdException(StringDecoder.decode(new byte[]{}, 225));
            }
            Logger.log(StringDecoder.decode(new byte[]{}, 12) + id);
            callback.onSuccess(id);
        } catch (Exception e) {
            Logger.log(e);
            callback.onFailure(e);
        }
    }
}
