/*
 * Reports whether the screen has a cutout and the status bar height for the AdCallback methods it
 * overrides. hasCutout compares a string fetched by reflectValue with a fixed value.
 * getStatusBarInsets passes a resource pixel size to computeInsets, deferring to the superclass
 * when none is found.
 */
package app.ad.splash.controller.device;

import PromptRegistry.runtime.checks.ContextUtil;
import ad.splash.controller.screen.notch.AdCallback;
import app.ads.config.xml.codec.StringCodec;
import app.ads.config.xml.codec.TextCodec;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.Method;

public final class AdTracker extends AdCallback {
    /**
     * Evaluated once per instance, and every reflective lookup in reflectValue uses this class
     * name.
     */
    public final String className = StringCodec.configName(new byte[]{}, 68);

    // Calls a static (String, String) method of the class named by className; returns defaultValue on failure.
    @SuppressLint("PrivateApi")
    public final String reflectValue(String key, String defaultValue) {
        ContextUtil.check(key, StringCodec.configName(new byte[]{}, 187));
        ContextUtil.check(defaultValue, StringCodec.configName(new byte[]{}, 104));
        try {
            Class<?> targetClass = Class.forName(className);
            ContextUtil.trace(targetClass, StringCodec.configName(new byte[]{}, 155));
            Method method = targetClass.getMethod(StringCodec.configName(new byte[]{}, 197), String.class, String.class);
            ContextUtil.trace(method, StringCodec.configName(new byte[]{}, 179));
            // Passing targetClass as the receiver is harmless because invoke ignores the receiver
            // for a static method.
            Object result = method.invoke(targetClass, key, defaultValue);
            // A null result becomes an exception so the catch returns defaultValue and callers
            // never see a null string.
            if (result == null) {
                throw new NullPointerException(StringCodec.configName(new byte[]{}, 165));
            }
            return (String) result;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        } catch (Throwable unused) {
            return defaultValue;
        }
    }

    @Override // ad.splash.controller.screen.notch.AdCallback
    public boolean hasCutout(Context context) {
        ContextUtil.check(context, TextCodec.configName(new byte[]{}, 19));
        return ContextUtil.matches(reflectValue(TextCodec.configName(new byte[]{}, 159), StringCodec.configName(new byte[]{}, 134)), TextCodec.configName(new byte[]{}, 80));
    }

    @Override // ad.splash.controller.screen.notch.AdCallback
    public Rect getStatusBarInsets(Context context) {
        ContextUtil.check(context, StringCodec.configName(new byte[]{}, 152));
        int identifier = context.getResources().getIdentifier(TextCodec.configName(new byte[]{}, 6), TextCodec.configName(new byte[]{}, 55), TextCodec.configName(new byte[]{}, 49));
        // Stays 0 when the resource is missing (identifier 0) or sized zero, and both cases fall
        // back to the superclass.
        int i = 0;
        if (identifier > 0) {
            i = context.getResources().getDimensionPixelSize(identifier);
        }
        if (i == 0) {
            return super.getStatusBarInsets(context);
        }
        return computeInsets(context, i);
    }
}
