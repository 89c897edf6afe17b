package app.plugin.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import app.plugin.lib.common.base.BaseSingleton;
import app.plugin.lib.common.util.Logger2;
import app.plugin.lib.common.util.ParameterUtils;
import app.plugin.lib.internal.config.ConfigProvider;
import app.plugin.lib.internal.context.ContextHolder;
import app.support.strings.codec.impl.StringDecoder;
import app.support.strings.codec.impl.StringDecoder2;

public final class PluginManager extends BaseSingleton {

    private final ArrayList<AdCallback> extClassNames = new ArrayList<>();
    private final ArrayList<String> lifecycleListeners = new ArrayList<>();
    private boolean initialized = false;

    private boolean reInitialized = false;

    private PayResultListener payResultListener = null;    // 支付对像

    private HashMap<String, BaseLifeCycle> loadedExts = new HashMap<String, BaseLifeCycle>();    // 缓存业务对像

    public static PluginManager getInstance() {
        return (PluginManager) BaseSingleton.getInstance(PluginManager.class);
    }

    public void loadConfig(Context context) {
        lifecycleListeners.clear();
        try {
            String param = ConfigProvider.getInstance().getParam(StringDecoder.decode(new byte[]{}, 140));
            List<String> values = ParameterUtils.getList(context, param);
            final String TAG = StringDecoder2.decode(new byte[]{}, 53);
            Logger2.i(TAG, StringDecoder.decode(new byte[]{}, 99) + values.size());
            for (int i = 0; i < values.size(); i++) {
                String listValue = values.get(i);
                if (!TextUtils.isEmpty(listValue)) {
                    JSONObject entry = new JSONObject(listValue);
                    if (entry.has(StringDecoder.decode(new byte[]{}, 58))) {
                        lifecycleListeners.add(entry.getString(StringDecoder2.decode(new byte[]{}, 96)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String tag = StringDecoder.decode(new byte[]{}, 55) + lifecycleListeners.size();
        Logger2.i(StringDecoder2.decode(new byte[]{}, 29), tag);
    }

    public void activityOnCreate(Activity activity) {
        for (AdCallback callback : extClassNames) {
            if (callback != null) {
                callback.onActivityCreate(activity);
            }
        }
    }

    public void activityOnPause(Activity activity) {
        for (AdCallback callback : extClassNames) {
            if (callback != null) {
                callback.onActivityPause(activity);
            }
        }
    }

    public void activityOnResume(Activity activity) {
        for (AdCallback callback : extClassNames) {
            if (callback != null) {
                callback.onActivityResume(activity);
            }
        }
    }

    public void addLifeCycleListener(AdCallback callback) {
        extClassNames.add(callback);
    }

    public void applicationAttachBaseContext(Application app) {
        Logger2.i(StringDecoder2.decode(new byte[]{}, 56), StringDecoder.decode(new byte[]{}, 7));
        loadConfig(app);
        reInit();
        for (AdCallback callback : extClassNames) {
            if (callback != null) {
                callback.attachBaseContext(app);
            }
        }
    }

    public void applicationOnCreate(Application app) {
        Logger2.i(StringDecoder2.decode(new byte[]{}, 40), StringDecoder2.decode(new byte[]{}, 184));
        for (AdCallback callback : extClassNames) {
            if (callback != null) {
                callback.onApplicationCreate(app);
            }
        }
    }

    public void init() {
        String tag = StringDecoder.decode(new byte[]{}, 11) + lifecycleListeners.toString();
        Logger2.d(StringDecoder.decode(new byte[]{}, 19), tag);
        if (!initialized) {
            initialized = true;
            for (String value : lifecycleListeners) {
                initExts(value);
            }
        }
    }

    public void initExts(String name) {
        String tag = StringDecoder.decode(new byte[]{}, 187) + name;
        Logger2.d(StringDecoder.decode(new byte[]{}, 105), tag);
        ClassLoader classloader = PluginManager.class.getClassLoader();
        try {
            if (loadedExts.containsKey(name)) {
                String TAG = StringDecoder.decode(new byte[]{}, 128);
                Logger2.e(TAG, StringDecoder.decode(new byte[]{}, 223) + name);
                BaseLifeCycle lifeCycle = loadedExts.get(name);
                if (lifeCycle != null && !lifeCycle.initialized) {
                    Logger2.e(StringDecoder.decode(new byte[]{}, 53), StringDecoder2.decode(new byte[]{}, 192));
                    lifeCycle.init(ContextHolder.getHolder().getApplication());
                }
            } else {
                Class cls = classloader.loadClass(name);
                Object instance = cls.newInstance();
                if (instance == null) {
                    return;
                }
                if (instance instanceof BaseLifeCycle) {
                    String TAG = StringDecoder2.decode(new byte[]{}, 207);
                    Logger2.e(TAG, StringDecoder2.decode(new byte[]{}, 195));
                    BaseLifeCycle lifeCycle = (BaseLifeCycle) instance;
                    lifeCycle.initialized = true;
                    lifeCycle.init(ContextHolder.getHolder().getApplication());
                    loadedExts.put(name, lifeCycle);
                } else {
                    // 其它插件通过反射调用其初始化方法
                    String method_name = StringDecoder2.decode(new byte[]{}, 133);
                    Method method = cls.getDeclaredMethod(method_name, Context.class);
                    if (method != null) {
                        method.invoke(instance, ContextHolder.getHolder().getContext());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onPayResult(int result, long amount) {
        if (payResultListener != null) {
            payResultListener.onPayResult(result, amount);
        }
    }

    /**
     * 重新初始化已配置的插件
     */
    public void reInit() {
        if (reInitialized) return;
        reInitialized = true;
        for (String value : lifecycleListeners) {
            ClassLoader classloader = PluginManager.class.getClassLoader();
            try {
                if (loadedExts.containsKey(value)) {
                    String TAG = StringDecoder.decode(new byte[]{}, 112);
                    Logger2.e(TAG, StringDecoder.decode(new byte[]{}, 206) + value);
                    BaseLifeCycle lifeCycle = loadedExts.get(value);
                    if (lifeCycle != null && !lifeCycle.reInitialized) {
                        Logger2.e(StringDecoder.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 114));
                        lifeCycle.reInit(ContextHolder.getHolder().getApplication());
                    }
                    continue;
                } else {
                    Class cls = classloader.loadClass(value);
                    Object instance = cls.newInstance();
                    if (instance == null) {
                        continue;
                    }
                    if (instance instanceof BaseLifeCycle) {
                        String TAG = StringDecoder2.decode(new byte[]{}, 28);
                        Logger2.e(TAG, StringDecoder2.decode(new byte[]{}, 205));
                        BaseLifeCycle lifeCycle = (BaseLifeCycle) instance;
                        lifeCycle.reInitialized = true;
                        lifeCycle.reInit(ContextHolder.getHolder().getApplication());
                        loadedExts.put(value, lifeCycle);
                    } else {
                        // 其它插件通过反射调用其初始化方法
                        String method_name = StringDecoder.decode(new byte[]{}, 255);
                        Method method = cls.getDeclaredMethod(method_name, Context.class);
                        if (method != null) {
                            method.invoke(instance, ContextHolder.getHolder().getContext());
                        }
                    }
                }
            } catch (Exception e) {
                // 忽略，继续处理下一个插件
            }
        }
    }


    public void setOnPayResult(PayResultListener listener) {
        payResultListener = listener;
    }


    public interface AdCallback {

        void attachBaseContext(Application context);

        void onApplicationCreate(Application context);

        void onActivityCreate(Activity context);

        void onActivityResume(Activity context);

        void onActivityPause(Activity context);

    }

    public interface PayResultListener {
        void onPayResult(int source, long amount);
    }

}
