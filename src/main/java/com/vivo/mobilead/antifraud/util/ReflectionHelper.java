/*
 * Looks up classes by name and reads fields or calls methods through java.lang.reflect; every
 * lookup or access failure reaches the caller as an exception.
 */
package com.vivo.mobilead.antifraud.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

// Reflection calls of the anti-fraud collectors: fields of a class named by a string, methods by name.
public final class ReflectionHelper {

    /**
     * Declared fields include private ones but not inherited ones; getFields below returns only
     * public fields, inherited ones included.
     */
    public static Field[] getDeclaredFields(String className) throws ClassNotFoundException {
        return Class.forName(className).getDeclaredFields();
    }

    public static Field[] getFields(String className) throws ClassNotFoundException {
        return Class.forName(className).getFields();
    }

    public static Object getStaticFieldValue(String className, String fieldName) throws Exception {
        // get(null) reads a static field; on an instance field it throws.
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }

    public static Object getFieldValue(String className, String fieldName) throws Exception {
        return Class.forName(className).getField(fieldName).get(null);
    }

    public static Object invokeWithTypes(Object target, String methodName, Class<?>[] types, Object[] args) throws Exception {
        // getMethod finds only public methods of the target's runtime class, inherited ones
        // included, matched on the exact parameter types.
        Method method = target.getClass().getMethod(methodName, types);
        method.setAccessible(true);
        return method.invoke(target, args);
    }

    public static Object invoke(Object target, String methodName) throws Exception {
        return invokeWithTypes(target, methodName, new Class[0], new Object[0]);
    }
}
