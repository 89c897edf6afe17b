/*
 * Builds a ComponentRegistry for the running app by parsing the app's own installed archive
 * through reflection. loadPackageInfo looks up the ApplicationInfo, creates a parser from a class
 * named by a decoded string, and picks the parse method by API level. It then reads five fields of
 * the parsed result. These go to addActivities (called twice, once for activities and once for
 * receivers), addServices, addProviders and addMetaData, and each of them ignores a null value.
 * Any exception along the way is logged, and the method returns null instead of a partly filled
 * registry.
 */
package com.vivo.unionsdk.components;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.ComponentRegistry;
import com.vivo.unionsdk.utils.LogUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import stringguard.runtime.internal.codec.text.StringCipher;
import stringguard.runtime.internal.codec.text.StringDecoder;

public class PackageScanner {
    /**
     * getField searches public fields, including inherited ones. findDeclaredField, by contrast,
     * starts from fields declared on the target's own class.
     */
    private static Field findPublicField(Object target, String name) throws NoSuchFieldException {
        Field field = target.getClass().getField(name);
        field.setAccessible(true);
        return field;
    }

    public static ComponentRegistry loadPackageInfo(Context context) {
        ApplicationInfo applicationInfo = null;
        try {
            // Flags 0 request no extra data. An unknown package leaves applicationInfo null, and
            // the method then returns null.
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (applicationInfo == null) {
            return null;
        }
        try {
            ComponentRegistry componentRegistry = new ComponentRegistry();
            Method parseMethod;
            // Below API 21 the parser is constructed from the archive path and uses the longer parse signature.
            boolean legacyApi = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
            // Before API 21 the parser constructor takes the archive path. Otherwise both arrays
            // become null, so newInstanceOf uses the no-argument constructor.
            Class[] constructorTypes = new Class[]{String.class};
            Object[] constructorArgs = new Object[]{applicationInfo.sourceDir};
            if (!legacyApi) {
                constructorTypes = null;
                constructorArgs = null;
            }
            Object parser = newInstanceOf(StringCipher.decode(new byte[0], 231), constructorTypes, constructorArgs);
            if (legacyApi) {
                // The legacy parse method takes a file, a path, display metrics and flags; the
                // newer one takes only a file and flags. getDeclaredMethod finds only methods
                // declared on the parser's own class.
                parseMethod = findDeclaredMethod(parser, StringCipher.decode(new byte[]{(byte) 13, (byte) 108, (byte) 30, (byte) 109, (byte) 8, (byte) 88, (byte) 57, (byte) 90, (byte) 49, (byte) 80, (byte) 55, (byte) 82}, 125), File.class, String.class, DisplayMetrics.class, Integer.TYPE);
            } else {
                parseMethod = findDeclaredMethod(parser, StringCipher.decode(new byte[]{(byte) -15, (byte) -112, (byte) -30, (byte) -111, (byte) -12, (byte) -92, (byte) -59, (byte) -90, (byte) -51, (byte) -84, (byte) -53, (byte) -82}, 129), File.class, Integer.TYPE);
            }
            // The metrics are passed only in the legacy call. setToDefaults gives them default
            // display values.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            displayMetrics.setToDefaults();
            Object parsedPackage;
            if (legacyApi) {
                parsedPackage = parseMethod.invoke(parser, new Object[]{new File(applicationInfo.sourceDir), applicationInfo.sourceDir, displayMetrics, Integer.valueOf(0)});
            } else {
                parsedPackage = parseMethod.invoke(parser, new Object[]{new File(applicationInfo.sourceDir), Integer.valueOf(0)});
            }
            byte[] emptyBytes = new byte[0];
            // The Boolean argument routes entries: false adds them as activities, and true on the
            // next line adds them as receivers.
            addActivities(componentRegistry, findDeclaredField(parsedPackage, StringDecoder.decode(emptyBytes, 31)).get(parsedPackage), Boolean.valueOf(false));
            addActivities(componentRegistry, findDeclaredField(parsedPackage, StringDecoder.decode(emptyBytes, 238)).get(parsedPackage), Boolean.valueOf(true));
            addServices(componentRegistry, findDeclaredField(parsedPackage, StringCipher.decode(emptyBytes, 25)).get(parsedPackage));
            // The provider field is cast to ArrayList, and addProviders casts each entry to
            // String. A mismatch throws ClassCastException, which the catch below turns into a
            // null result.
            addProviders(componentRegistry, (ArrayList) findDeclaredField(parsedPackage, StringDecoder.decode(emptyBytes, 54)).get(parsedPackage));
            addMetaData(componentRegistry, (Bundle) findDeclaredField(parsedPackage, StringDecoder.decode(emptyBytes, 160)).get(parsedPackage));
            return componentRegistry;
        } catch (Exception e) {
            // The catch covers every failure in the try block: missing classes, methods or fields,
            // a failed invoke, and bad casts.
            LogUtils.e(StringDecoder.decode(new byte[0], 161), StringDecoder.decode(new byte[0], 81), e);
            return null;
        }
    }

    private static Object newInstanceOf(String className, Class[] parameterTypes, Object[] arguments) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class cls = Class.forName(className);
        // A null type array selects the no-argument constructor. Likewise, a null argument array
        // invokes the constructor with no arguments.
        Constructor declaredConstructor = parameterTypes == null ? cls.getDeclaredConstructor(new Class[0]) : cls.getDeclaredConstructor(parameterTypes);
        return arguments == null ? declaredConstructor.newInstance(new Object[0]) : declaredConstructor.newInstance(arguments);
    }

    /**
     * Resolves the field on the target's runtime class and makes it accessible, so that non-public
     * fields of the parsed objects can be read.
     */
    private static Field findDeclaredField(Object target, String name) throws NoSuchFieldException {
        Field field = target.getClass().getDeclaredField(name);
        if (field == null) {
            field = target.getClass().getField(name);
        }
        field.setAccessible(true);
        return field;
    }

    private static Method findDeclaredMethod(Object target, String name, Class... parameterTypes) throws NoSuchMethodException {
        Method declaredMethod = target.getClass().getDeclaredMethod(name, parameterTypes);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }

    private static void addMetaData(ComponentRegistry componentRegistry, Bundle bundle) {
        if (bundle != null) {
            componentRegistry.addMetaData(bundle);
        }
    }

    private static void addServices(ComponentRegistry componentRegistry, Object services) throws IllegalAccessException, NoSuchFieldException {
        ArrayList arrayList = (ArrayList) services;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                // Each service entry holds a ServiceInfo in a field, and only that info's name is
                // kept in the registry.
                ServiceInfo serviceInfo = (ServiceInfo) findDeclaredField(next, StringCipher.decode(new byte[0], 178)).get(next);
                componentRegistry.addService(new ComponentEntry(serviceInfo.name));
            }
        }
    }

    private static void addActivities(ComponentRegistry componentRegistry, Object activities, Boolean asReceivers) throws IllegalAccessException, NoSuchFieldException {
        ArrayList arrayList = (ArrayList) activities;
        if (arrayList != null) {
            for (Object next : arrayList) {
                // Each entry holds an ActivityInfo. Its name and theme are copied into a new
                // ActivityComponent.
                ActivityInfo activityInfo = (ActivityInfo) findDeclaredField(next, StringCipher.decode(new byte[0], 54)).get(next);
                ActivityComponent activityComponent = new ActivityComponent(activityInfo.name);
                activityComponent.setTheme(activityInfo.theme);
                // The filter list is read through the public-field lookup, while the info object
                // above is read through the declared-field lookup.
                ArrayList<IntentFilter> intentFilters = (ArrayList) findPublicField(next, StringCipher.decode(new byte[0], 145)).get(next);
                if (intentFilters != null) {
                    for (IntentFilter intentFilter : intentFilters) {
                        activityComponent.addIntentFilter(intentFilter);
                    }
                }
                if (asReceivers.booleanValue()) {
                    componentRegistry.addReceiver(activityComponent);
                } else {
                    componentRegistry.addActivity(activityComponent);
                }
            }
        }
    }

    private static void addProviders(ComponentRegistry componentRegistry, ArrayList arrayList) {
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                // Each provider entry is used directly as a component name. A non-String entry
                // throws, and the exception propagates to the caller.
                componentRegistry.addProvider(new ComponentEntry((String) it.next()));
            }
        }
    }
}
