/*
 * Holds one shared set of anonymous device identifiers (OAID, VAID) and a support-type code,
 * filled in by init along one of two paths chosen by the device manufacturer. For matching brands
 * it reads stored values through DeviceHelper, using the context saved by setContext. Otherwise it
 * checks that three classes can be loaded, then registers a dynamic-proxy listener with
 * MdidSdkHelper.InitSdk that copies both ids from the IdSupplier it receives. After that it also
 * asks IdRegistry for an id through listener. The getters return whatever the fields hold at call
 * time: null, or -1 for the support type, until a path has written them, and callbacks may arrive
 * after init returns.
 */
package com.vivo.mobilead.id.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.diagnostics.IdCallback;
import com.vivo.mobilead.diagnostics.IdRegistry;
import com.vivo.mobilead.provider.DeviceHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import guard.runtime.text.codec.impl.TextDecoder;
import guard.runtime.text.codec.impl.StringDecoder;

/**
 * 匿名标识符工具类
 */
public class IdentifierManager {
	/**
	 * Volatile, together with the double-checked locking in getInstance, ensures a thread that
	 * sees a non-null instance also sees it fully constructed.
	 */
	private static volatile IdentifierManager instance;

	private String oaid;
	private String vaid;

    /**
     * -1 means not yet resolved; resolveSupportType only ever yields 0, 1 or 2.
     */
    private int supportType = -1;

    private Context context;

	private IdentifierManager() {

	}

	public static IdentifierManager getInstance() {
		// The outer check avoids locking once the instance exists; the inner check stops two
		// racing threads from each creating one.
		if (instance == null) {
			synchronized (IdentifierManager.class) {
				if (instance == null) {
					instance = new IdentifierManager();
				}
			}
		}
		return instance;
	}


	public String getOaid() {
		return oaid;
	}

	public String getVaid() {
		return vaid;
	}

	public int getSupportType() {
		return supportType;
	}

    /**
     * On success this overwrites oaid, including any value the MDID proxy wrote, and sets
     * supported; on failure only the flag is cleared and the ids keep their values.
     */
    private IdCallback listener = new IdCallback() {
        @Override
        public void onSuccess(String id) {
            supported = true;
            oaid = id;
        }

        @Override
        public void onFailure(Exception e) {
            supported = false;
        }
    };


    private boolean supported; //是否通过回调成功获取标识

    /**
     * True only when the manufacturer string is non-empty and its lowercase form either contains
     * one marker or starts with another; an empty manufacturer gives false.
     */
    private static boolean isSupportedBrand() {
        String s;
        s = Build.MANUFACTURER;
        return !(TextUtils.isEmpty(s) || !(s.toLowerCase().contains(StringDecoder.decode(new byte[]{}, 193))
                || s.toLowerCase().startsWith(StringDecoder.decode(new byte[]{}, 231))));
    }

    private void loadCachedIds() {
        DeviceHelper.init(context);
        oaid = DeviceHelper.getOaid(context);
        vaid = DeviceHelper.getVaid(context);
        supportType = resolveSupportType(context);
    }

    /**
     * The status is compared against two constants: the first match gives 1, the second gives 0,
     * and anything else gives 2, including a null status or any exception.
     */
    private int resolveSupportType(Context ctx) {
        try {
            String status = DeviceHelper.getSupportStatus(ctx);
            if (TextDecoder.decode(new byte[]{}, 226).equals(status)) {
                return 1;
            } else {
                return StringDecoder.decode(new byte[]{}, 39).equals(status) ? 0 : 2;
            }
        } catch (Exception e) {
            return 2;
        }
    }

    /**
     * Every exception is swallowed, so callers learn the outcome only through the getters.
     */
    public void init(Context context) {
        try {
            if (isSupportedBrand()) {
                 // This must run before loadCachedIds, which reads the context field rather than
                 // its argument.
                 setContext(context);
                 loadCachedIds();
            } else {
                try {
                    // If any of these classes is missing, control jumps to the catch at 145,
                    // InitSdk is skipped and an error is reported, but requestId at 149 still
                    // runs.
                    Class.forName(TextDecoder.decode(new byte[]{}, 227));
                    Class.forName(StringDecoder.decode(new byte[]{}, 46));
                    Class.forName(StringDecoder.decode(new byte[]{}, 108));
                    // 通过动态代理实现 IIdentifierListener 回调
                    MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(), new Class[]{IIdentifierListener.class}, new InvocationHandler() {
                        // Arguments that are not an IdSupplier are ignored; if getVAID throws
                        // after getOAID has succeeded, oaid is already updated while vaid keeps
                        // its old value.
                        private void applyIds(Object arg) {
                            if (arg instanceof IdSupplier) {
                                IdSupplier supplier;
                                supplier = (IdSupplier) arg;
                                try {
                                    oaid = supplier.getOAID();
                                    vaid = supplier.getVAID();
                                } catch (Throwable t) {
                                    return;
                                }
                            }

                        }

                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // 回调参数中的最后一个为 IdSupplier
                            if (args != null) {
                                // A one-argument callback carries the supplier at index 0 and a
                                // two-argument callback at index 1; other lengths are ignored.
                                if (args.length == 1) {
                                    applyIds(args[0]);
                                } else if (args.length == 2) {
                                    applyIds(args[1]);
                                }
                            }
                            return null;
                        }
                    }));
                } catch (Throwable t) {
                    com.vivo.mobilead.manager.ErrorReporter.report(TextDecoder.decode(new byte[]{}, 67),
                            StringDecoder.decode(new byte[]{}, 61));
                }
                IdRegistry.requestId(context, listener);
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * The caller's own context is stored, not its application context, and only when both are
     * non-null; otherwise the previous value stays.
     */
    public void setContext(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            this.context = context;
        }
    }
}
