/*
 * Process-wide holder that starts the vivo union SDK at most once and passes it the user's privacy
 * agreement read from AgreementManager. The single instance lives in the nested CacheEntry class.
 * init sets the initialized flag before calling initSdk, so later calls do nothing even if that
 * call throws.
 */
package app.agreement.net.params.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import app.agreement.ui.AgreementManager;
import app.agreement.core.util.log.Logger2;
import app.core.core.util.util.StringDecoder;
import app.core.core.util.util.StringDecoder2;

/**
 * 描述 ：统一SDK
 */
public class AdCallback {

    public boolean initialized = false;

    public static AdCallback getInstance() {
        return CacheEntry.getInstance();
    }

    // 静态内部类持有单例
    public static final class CacheEntry {
        public static AdCallback instance = new AdCallback();

        public static AdCallback getInstance() {
            return instance;
        }
    }

    public boolean privacyAgreed;
    public boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    public void init(Context context, String name) {
        // An empty or null name returns without setting the flag, so init can be called again
        // later with a valid name.
        if (!TextUtils.isEmpty(name) && !initialized) {
            initialized = true;
            AgreementManager privacyConfig = AgreementManager.getInstance(context);
            final boolean isAgree = privacyConfig.isAgreed();
            // Read only once, so isPrivacyAgreed keeps this value even if the agreement changes
            // afterwards.
            privacyAgreed = isAgree;
            StringBuilder key = new StringBuilder(StringDecoder.decode(new byte[]{}, 224));
            String appId = key.append(isAgree).toString();
            Logger2.log(StringDecoder2.decode(new byte[]{}, 155), appId);
            VivoConfigInfo config = new VivoConfigInfo();
            config.setPassPrivacy(isAgree);
            VivoUnionSDK.initSdk(context, name, false, config);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

}
