package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.vivo.mobilead.antifraud.report.ApplicationContextHolder;
import com.vivo.mobilead.antifraud.util.ReflectionHelper;
import com.vivo.mobilead.antifraud.util.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import encoded.strings.pool.tables.data.StringDecoder2;
import encoded.strings.pool.tables.data.AdCallback;

public final class CellInfoHelper {

    private Object telephonyManager = null;
    private Context context = null;

    public CellInfoHelper() {
        try {
            Context appContext = ApplicationContextHolder.context;
            if (appContext != null) {
                this.context = appContext;
                this.telephonyManager = ReflectionHelper.invokeWithTypes(appContext, StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 40)), new Class[]{String.class}, new Object[]{Context.TELEPHONY_SERVICE});
            }
        } catch (Exception e) {}

    }

    private static int invokeIntMethod(Object target, String methodName, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method m = target.getClass().getDeclaredMethod(methodName);
        if (!m.isAccessible()) {
            m.setAccessible(true);
        }

        return (Integer)m.invoke(target, args);
    }

    private CellLocation cellLocationFromList(List<?> list) {
        if (list != null && !list.isEmpty()) {
            ClassLoader cl = ClassLoader.getSystemClassLoader();
            GsmCellLocation gsmLocation = null;
            CdmaCellLocation cdmaLocation = null;
            // 1-3 yield a GSM location, 4 a CDMA one; the last value decides which is returned
            int score = 0;

            for(int i = 0; i < list.size(); ++i) {
                Object o = list.get(i);
                if (o != null) {
                    try {
                        Class<?> gmsClass = cl.loadClass(StringUtils.decodeHex(StringDecoder2.decode(new byte[]{}, 167)));
                        Class<?> gsmVariantClass = cl.loadClass(StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 239)));
                        Class<?> otherGsmVariantClass = cl.loadClass(StringUtils.decodeHex(StringDecoder2.decode(new byte[]{}, 175)));
                        Class<?> cdmaClass = cl.loadClass(StringUtils.decodeHex(StringDecoder2.decode(new byte[]{}, 200)));
                        if (gmsClass.isInstance(o)) {
                            score = 1;
                        } else if (gsmVariantClass.isInstance(o)) {
                            score = 2;
                        } else if (otherGsmVariantClass.isInstance(o)) {
                            score = 3;
                        } else if (cdmaClass.isInstance(o)) {
                            score = 4;
                        } else {
                            score = 0;
                        }

                        if (score <= 0) {
                            continue;
                        }
                        Object identity = null;
                        if (score == 1) {
                            identity = invokeMethod(gmsClass.cast(o), StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 107)));
                        } else if (score == 2) {
                            identity = invokeMethod(gsmVariantClass.cast(o), StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 107)));
                        } else if (score == 3) {
                            identity = invokeMethod(otherGsmVariantClass.cast(o), StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 107)));
                        } else {
                            identity = invokeMethod(cdmaClass.cast(o), StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 107)));
                        }

                        if (identity == null) {
                            continue;
                        }
                        if (score == 4) {
                            cdmaLocation = new CdmaCellLocation();
                            int sid = invokeIntMethod(identity, StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 85)));
                            int nid = invokeIntMethod(identity, StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 60)));
                            int bid = invokeIntMethod(identity, StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 29)));
                            int bslon = invokeIntMethod(identity, StringUtils.decodeHex(StringDecoder2.decode(new byte[]{}, 243)));
                            cdmaLocation.setCellLocationData(bid, invokeIntMethod(identity, StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 168))), bslon, sid, nid);
                            break;
                        }

                        int lac;
                        int cid;
                        if (score == 3) {
                            lac = invokeIntMethod(identity, StringUtils.decodeHex(StringDecoder2.decode(new byte[]{}, 224)));
                            cid = invokeIntMethod(identity, StringUtils.decodeHex(StringDecoder2.decode(new byte[]{}, 173)));
                        } else {
                            lac = invokeIntMethod(identity, StringUtils.decodeHex(StringDecoder2.decode(new byte[]{}, 172)));
                            cid = invokeIntMethod(identity, StringUtils.decodeHex(StringDecoder2.decode(new byte[]{}, 57)));
                        }
                        gsmLocation = new GsmCellLocation();
                        gsmLocation.setLacAndCid(lac, cid);
                        break;
                    } catch (Exception e) {
                    }
                }
            }

            if (score == 4) {
                return cdmaLocation;
            }
            return gsmLocation;
        } else {
            return null;
        }
    }

    private Object getSystemServiceObject(String serviceName) {
        try {
            Context context;
            return (context = this.context) != null ? ReflectionHelper.invokeWithTypes(context.getApplicationContext(), StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 15)), new Class[]{String.class}, new Object[]{serviceName}) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static int getPhoneApiLevel() {
        try {
            Class.forName(StringUtils.decodeHex(StringDecoder2.decode(new byte[]{}, 23)));
            return 1;
        } catch (Exception e) {
            try {
                Class.forName(StringUtils.decodeHex(StringDecoder2.decode(new byte[]{}, 222)));
                return 2;
            } catch (SecurityException securityException) {
                return -1001;
            } catch (Exception other) {
                return 0;
            }
        }
    }

    private Object getTelephonyService() {
        String SERVICE_NAME;
        switch(getPhoneApiLevel()) {
            case -1001:
            default:
                return null;
            case 0:
                SERVICE_NAME = AdCallback.decode(new byte[]{}, 21);
                break;
            case 1:
                SERVICE_NAME = AdCallback.decode(new byte[]{}, 49);
                break;
            case 2:
                SERVICE_NAME = AdCallback.decode(new byte[]{}, 110);
        }

        return getSystemServiceObject(StringUtils.decodeHex(SERVICE_NAME));
    }

    private static Object invokeMethod(Object target, String methodName, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> cls = target.getClass();
        Class<?>[] type = new Class[args.length];

        for(int i = 0; i < args.length; ++i) {
            type[i] = args[i].getClass();
            if (type[i] == Integer.class) {
                type[i] = Integer.TYPE;
            }
        }

        Method m = cls.getDeclaredMethod(methodName, type);
        if (!m.isAccessible()) {
            m.setAccessible(true);
        }

        return m.invoke(target, args);
    }

    private Class<?> loadTelephonyClass() {
        ClassLoader cl = ClassLoader.getSystemClassLoader();
        String className;
        switch(getPhoneApiLevel()) {
            case 0:
                className = StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 166));
                break;
            case 1:
                className = StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 62));
                break;
            case 2:
                className = StringUtils.decodeHex(StringDecoder2.decode(new byte[]{}, 118));
                break;
            default:
                className = null;
        }

        try {
            return cl.loadClass(className);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean hasRuntimePermission() {
        Context context = ApplicationContextHolder.context;
        if (context == null) {
            return false;
        } else {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.checkSelfPermission(AdCallback.decode(new byte[]{}, 7)) == PackageManager.PERMISSION_GRANTED : true;
        }

    }

    private CellLocation getCellLocation() {
        try {
            String SERVICE_NAME;
            switch(getPhoneApiLevel()) {
                case 0:
                    SERVICE_NAME = AdCallback.decode(new byte[]{}, 53);
                    break;
                case 1:
                    SERVICE_NAME = StringDecoder2.decode(new byte[]{}, 184);
                    break;
                case 2:
                    SERVICE_NAME = StringDecoder2.decode(new byte[]{}, 3);
                    break;
                default:
                    return null;
            }

            Object telephonyManager = getSystemServiceObject(StringUtils.decodeHex(SERVICE_NAME));
            Object result = null;
            if (telephonyManager == null) {
                return null;
            } else {
                Class<?> telephonyClass = this.loadTelephonyClass();
                if (telephonyClass.isInstance(telephonyManager)) {
                    Object telephonyInstance = telephonyClass.cast(telephonyManager);
                    String methodName = StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 218));

                    // Try the lookup without arguments, then with 0 and 1, then the fallbacks
                    try {
                        result = invokeMethod(telephonyInstance, methodName);
                    } catch (Exception e) {
                    }

                    if (result == null) {
                        try {
                            result = invokeMethod(telephonyInstance, methodName, 0);
                            if (result == null) {
                                result = invokeMethod(telephonyInstance, methodName, 1);
                            }
                        } catch (Exception e) {
                        }
                    }

                    if (result == null) {
                        methodName = StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 91));

                        try {
                            result = invokeMethod(telephonyInstance, methodName, 1);
                        } catch (Exception e) {
                        }
                    }

                    if (result == null) {
                        methodName = StringUtils.decodeHex(StringDecoder2.decode(new byte[]{}, 155));

                        List<?> cells = null;

                        try {
                            cells = (List)invokeMethod(telephonyInstance, methodName);
                        } catch (Exception e) {
                        }

                        result = this.cellLocationFromList(cells);
                    }
                }

                return (CellLocation) result;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public final String getTelephonyValue() {
        String result = "";

        try {
            boolean hasPermission = ApplicationContextHolder.context == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ApplicationContextHolder.context.checkSelfPermission(StringDecoder2.decode(new byte[]{}, 129)) != PackageManager.PERMISSION_GRANTED ? false : true;
            result = "";
            if (hasPermission && this.telephonyManager != null) {
                result = (String)ReflectionHelper.invoke(this.telephonyManager, StringUtils.decodeHex(StringDecoder2.decode(new byte[]{}, 241)));
                if (result == null || result.isEmpty()) {
                    String s = (String)ReflectionHelper.invoke(this.telephonyManager, StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 81)));
                    if (s != null) {
                        result = s;
                    }
                }
            }

            return result;
        } catch (Exception e) {
            return result;
        }
    }

    public final HashMap<String, String> getCellInfoMap() {
        HashMap<String, String> data = new HashMap();
        // Stored under the error key when reading fails
        String errorValue = "";

        try {
            PackageManager pm = this.context.getPackageManager();
            String firstPermission = StringDecoder2.decode(new byte[]{}, 128);
            int firstCheck = pm.checkPermission(firstPermission, this.context.getPackageName());
            String secondPermission = AdCallback.decode(new byte[]{}, 246);
            int secondCheck = pm.checkPermission(secondPermission, this.context.getPackageName());
            if (firstCheck != 0 && secondCheck != 0) {
                return data;
            }
            errorValue = StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 73));

            CellLocation loc = this.getCellLocation();
            if (loc == null && this.telephonyManager != null) {
                loc = (CellLocation)ReflectionHelper.invoke(this.telephonyManager, StringUtils.decodeHex(StringDecoder2.decode(new byte[]{}, 13)));
            }

            if (loc == null) {
                return data;
            }

            String key;
            int i;
            if (loc instanceof GsmCellLocation) {
                key = AdCallback.decode(new byte[]{}, 71);
                String value = StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 118));
                data.put(key, value);
                GsmCellLocation loclation = (GsmCellLocation)loc;
                key = StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 124));
                i = loclation.getCid();
                data.put(key, String.valueOf(i));
                key = StringUtils.decodeHex(StringDecoder2.decode(new byte[]{}, 138));
                i = loclation.getLac();
                data.put(key, String.valueOf(i));
            } else {
                if (!(loc instanceof CdmaCellLocation)) {
                    return data;
                }

                key = StringDecoder2.decode(new byte[]{}, 89);
                String name = StringUtils.decodeHex(StringDecoder2.decode(new byte[]{}, 159));
                data.put(key, name);
                CdmaCellLocation loclation = (CdmaCellLocation)loc;
                key = StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 95));
                i = loclation.getBaseStationId();
                data.put(key, String.valueOf(i));
                key = StringUtils.decodeHex(StringDecoder2.decode(new byte[]{}, 191));
                i = loclation.getNetworkId();
                data.put(key, String.valueOf(i));
                key = StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 195));
                i = loclation.getSystemId();
                data.put(key, String.valueOf(i));
                key = StringUtils.decodeHex(StringDecoder2.decode(new byte[]{}, 242));
                i = loclation.getBaseStationLatitude();
                data.put(key, String.valueOf(i));
                key = StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 34));
                i = loclation.getBaseStationLongitude();
                data.put(key, String.valueOf(i));
            }
        } catch (Exception e) {
            data.put(StringDecoder2.decode(new byte[]{}, 194), errorValue);
        }

        return data;
    }
}
