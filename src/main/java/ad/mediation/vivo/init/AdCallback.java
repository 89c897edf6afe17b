/*
 * Starts the vivo ad SDK once, behind a lazily created shared instance. init checks its arguments,
 * marks itself and the banner mediator as initialised, builds an ad config from the media id and
 * starts the SDK. The SDK's result callback then records success and the time it happened, and
 * notifies the listener given to setInitCallback. Register that listener before init, because the
 * callback only reaches whatever listener is set when the SDK reports back and never replays to a
 * later one.
 */
package ad.mediation.vivo.init;

import android.app.Application;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

import ad.common.data.text.codec.StringCodec;
import ad.mediation.common.base.log.Logger2;
import ad.banner.view.AdMediator;

public class AdCallback {
    private static AdCallback instance;
    /**
     * Set before the SDK is called, so a failed start still blocks every later init call.
     */
    private boolean inited = false;
    private AppRuntime initCallback;
    private boolean initSuccess = false;
    /**
     * Milliseconds since the epoch when success was recorded; stays 0 until then.
     */
    private long initTime;

    public static AdCallback getInstance() {
        if (instance == null) {
            instance = new AdCallback();
        }

        return instance;
    }

    public long getInitTime() {
        return initTime;
    }

    public void init(Application application, String appId) {
        // An appId shorter than two characters, such as "7", is rejected and leaves every flag
        // unchanged, so init can be retried.
        if (inited || application == null || appId == null || appId.length() < 2) {
            return;
        }

        inited = true;
        AdMediator.getInstance().setInitFlag(true);
        AdMediator.getInstance().setLogLevel(1);
        VAdConfig adConfig = new VAdConfig.Builder().setMediaId(appId).setDebug(false).setCustomController(new VCustomController() {

        }).build();
        VivoAdManager.getInstance().init(application, adConfig, new VInitCallback() {
            @Override
            public void suceess() {
                Logger2.debug(StringCodec.decode(new byte[]{}, 162), StringCodec.decode(new byte[]{}, 68));
                initSuccess = true;
                initTime = System.currentTimeMillis();
                if (initCallback != null) {
                    initCallback.onSuccess();
                }
            }

            @Override
            public void failed(VivoAdError vivoAdError) {
                // Any other failure code leaves initSuccess false and never notifies the listener.
                Logger2.error(StringCodec.decode(new byte[]{}, 118), StringCodec.decode(new byte[]{}, 164) + vivoAdError.toString());
                // this error code is still treated as a successful init
                if (vivoAdError.getCode() == 402133) {
                    initSuccess = true;
                    initTime = System.currentTimeMillis();
                    if (initCallback != null) {
                        initCallback.onSuccess();
                    }
                }
            }
        });
        VOpenLog.setEnableLog(false);
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void setInitCallback(AppRuntime callBack) {
        this.initCallback = callBack;
    }

    public interface AppRuntime {
        void onSuccess();
    }
}
