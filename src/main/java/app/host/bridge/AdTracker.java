/*
 * Relays a host Activity's lifecycle callbacks both to a LifecycleRegistry, which getLifecycle
 * exposes to observers, and to LifecycleDispatcher, and also handles ad display and deep-link
 * reporting. onCreate records the activity in HostContext, and onBackPressed later reads it back
 * from there. On resume and on each new intent, trackDeeplink turns the intent's extras and
 * data-URI query parameters into a string map for EventAgent. Gaining window focus shows the ad
 * through AdController unless EventAgent's hide flag is 1.
 */
package app.host.bridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;
import java.util.Set;

import app.host.sdk.sdk.bridge.HostContext;
import app.host.sdk.sdk.util.AppState;
import app.host.sdk.sdk.util.LifecycleDispatcher;
import app.host.sdk.util.log.Logger2;
import app.host.util.sdk.AdController;
import app.sdk.sdk.util.util.StringDecoder;
import app.sdk.sdk.util.util.TextDecoder;

/**
 * 广告桥接类
 */
public class AdTracker {
    /**
     * Each on* method that has a matching Lifecycle event feeds it here, so observers of
     * getLifecycle follow the host activity's state.
     */
    public LifecycleRegistry registry;

    public AdTracker(LifecycleOwner lifecycle) {
        registry = new LifecycleRegistry(lifecycle);
    }

    public void onRestart(){

    }

    // The back key goes to the parts that listen (an ad on screen takes it); otherwise the game keeps it.
    public void onBackPressed() {
        boolean taken = LifecycleDispatcher.onBackPressed(HostContext.getInstance().getActivity());
        // The result is only logged, and nothing else in this class depends on it.
        Logger2.log(AdTracker.class.getSimpleName(), "onBackPressed taken=" + taken);
    }

    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onCreate(Bundle savedInstanceState, final Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        LifecycleDispatcher.onCreate(activity);
        AppState.setState(4);
        // Later calls such as onBackPressed fetch the activity from HostContext, so onCreate must
        // have run before them.
        HostContext.getInstance().setActivity(activity);
    }

    public final void trackDeeplink(Intent intent){
        if (intent == null){
            return;
        }
        ComponentName componentName = intent.getComponent();
        // Only intents aimed at the host's own activity are read. The component class name must
        // contain the name HostContext holds, and intents with no component are dropped.
        if (componentName == null || !componentName.getClassName().contains(HostContext.getInstance().getActivityName())){
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null){
            return;
        }
        HashMap<String,String> params = new HashMap<>();
        // Each non-null extra becomes a string. For example, a Long 42 is stored as "42", and a
        // Boolean as "true" or "false"; any other type goes through String.valueOf.
        for (String key : bundle.keySet()) {
            Logger2.log(StringDecoder.decode(new byte[]{},229), TextDecoder.decode(new byte[]{},26) + key + StringDecoder.decode(new byte[]{},193) + bundle.get(key));
            Object value = bundle.get(key);
            if (value != null){
                if(value instanceof String){
                    params.put(key,bundle.getString(key));
                }else if(value instanceof Long){
                    params.put(key,String.valueOf(bundle.getLong(key)));
                }else if(value instanceof Integer){
                    params.put(key,String.valueOf(bundle.getInt(key)));
                }else if(value instanceof Boolean){
                    params.put(key,String.valueOf(bundle.getBoolean(key)));
                }else{
                    params.put(key,String.valueOf(bundle.get(key)));
                }
            }
        }
        //上报 append data 的参数
        Uri data = intent.getData();
        if (data != null) {
            Set<String> queryParameterNames = data.getQueryParameterNames();
            for (String QName : queryParameterNames) {
                String param = data.getQueryParameter(QName);
                // This is put after the extras, so a query parameter replaces an extra that has
                // the same key.
                params.put(QName, param);
                Logger2.log(StringDecoder.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 38) + QName + StringDecoder.decode(new byte[]{}, 228) + param);
            }
        }
        // EventAgent is not called when neither the extras nor the query parameters yield an
        // entry.
        if (params.size()>0){
            EventAgent.getInstance().setDeeplinkParams(params);
        }
    }

    public void onNewIntent(Activity activity,Intent intent) {
        LifecycleDispatcher.onNewIntent(activity,intent);
        Logger2.log(StringDecoder.decode(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 187) +intent);
        trackDeeplink(intent);
    }

    public void onResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        LifecycleDispatcher.onResume(activity);
        Logger2.log(StringDecoder.decode(new byte[]{}, 223), TextDecoder.decode(new byte[]{}, 51));
        // The activity's current intent is read on every resume, so the same deep-link parameters
        // are passed again each time the activity returns.
        trackDeeplink(activity.getIntent());
    }

    public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
        LifecycleDispatcher.onActivityResult(activity,requestCode,resultCode,data);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        int hideFlag = EventAgent.getInstance().getHideAdFlag();
        // For example, gaining focus with flag 0 shows the ad, while flag 1 or a loss of focus
        // does nothing.
        if (hasFocus && hideFlag != 1) {
            AdController.getInstance().show();
        }
    }

    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Logger2.log(TextDecoder.decode(new byte[]{}, 84), TextDecoder.decode(new byte[]{}, 65));
    }

    public void onPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        LifecycleDispatcher.onPause(activity);
    }

    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }
}
