/*
 * Thin wrappers over Java reflection that turn checked reflection exceptions into null or false
 * results, so callers test return values instead of catching. Lookups take an isPublic flag: true
 * searches public members, including inherited ones, while false searches members declared on the
 * class itself and, when invoking or setting, forces them accessible. Only the Class-based
 * setFieldValue reports failure by throwing its own ReflectException.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import obfuscation.text.text.decode.decode.AdCallback;

public class ReflectUtil {

	/**
	 * A missing class is logged and gives null; that null is handled by newInstance, getField and
	 * getMethod, which all return null for a null class.
	 */
	public static Class loadClass(final String className) {
		Class result = null;
		try {
			result = Class.forName(className);
		} catch (final ClassNotFoundException e) {
			Logger.log(e.toString());
		}

		return result;
	}

	/**
	 * Needs an accessible no-argument constructor; an access or instantiation failure prints a
	 * stack trace and gives null.
	 */
	public static Object newInstance(final Class clz) {
		if (clz != null) {
			try {
				return clz.newInstance();
			} catch (final IllegalAccessException e) {
				e.printStackTrace();
			} catch (final InstantiationException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * A null result means either a failure or a method that returns void or null, and callers
	 * cannot tell these apart. Because object must be non-null, static methods cannot be called
	 * through this. An argument mismatch throws IllegalArgumentException, which is not caught.
	 */
	public static Object invokeMethod(final Object object, final Method method,
			final boolean isPublic, final Object... parameters) {
		Object result = null;

		if (object != null && method != null) {
			try {
				if (!isPublic && !method.isAccessible()) {
					method.setAccessible(true);
				}
				result = method.invoke(object, parameters);
			} catch (final IllegalAccessException e) {
				e.printStackTrace();
			} catch (final InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static Object invokeMethod(final Object object, final Method method,
			final Object... parameters) {
		return invokeMethod(object, method, true, parameters);
	}

	public static Field getField(final Class clz, final String filedName) {
		return getField(clz, filedName, true);
	}

	public static Field getField(final Class clz, final String filedName,
			final boolean isPublic) {
		Field result = null;
		if (clz != null && !TextUtils.isEmpty(filedName)) {
			try {
				if (isPublic) {
					result = clz.getField(filedName);
				} else {
					result = clz.getDeclaredField(filedName);
				}
			} catch (final NoSuchFieldException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	public static Method getMethod(final Class clz, final String methodName,
			final boolean isPublic, final Class... parameterTypes) {
		Method result = null;
		if (clz != null && !TextUtils.isEmpty(methodName)) {
			try {
				if (isPublic) {
					result = clz.getMethod(methodName, parameterTypes);
				} else {
					result = clz.getDeclaredMethod(methodName, parameterTypes);
				}
			} catch (final NoSuchMethodException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	public static Method getMethod(final Class clz, final String methodName,
			final Class... parameterTypes) {
		return getMethod(clz, methodName, true, parameterTypes);
	}

	/**
	 * Never returns false: a missing field throws one ReflectException and a failed set throws
	 * another.
	 */
	public static boolean setFieldValue(final Class clz,
			final String fieldName, final Object object,
			final boolean isPublic, final Object objectValue)
			throws ReflectException {
		final Field field = getField(clz, fieldName, isPublic);
		if (field != null) {
			if (setFieldValue(field, object, isPublic, objectValue)) {
				return true;
			} else {
				throw new ReflectException(
						AdCallback.decode(new byte[] {}, 105));
			}
		}
		throw new ReflectException(AdCallback.decode(new byte[] {}, 35));
	}

	public static boolean setFieldValue(final Field field,
			final Object object, final Object objectValue) {
		return setFieldValue(field, object, true, objectValue);
	}

	public static boolean setFieldValue(final Field field,
			final Object object, final boolean isPublic, final Object objectValue) {
		// Gives false for a null field or target, so static fields cannot be set through this. A
		// value of the wrong type throws IllegalArgumentException, which is not caught.
		if (field != null && object != null) {
			try {
				if (!isPublic && !field.isAccessible()) {
					field.setAccessible(true);
				}
				field.set(object, objectValue);
				return true;
			} catch (final IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	public static class ReflectException extends Exception {

		public ReflectException(String msg) {
			super(msg);
		}
	}
}
