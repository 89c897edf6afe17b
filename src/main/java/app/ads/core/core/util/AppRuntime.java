/*
 * Gives the attribution channels the app context and saves the install campaign's values under
 * fixed keys in PrefsStore.
 */
package app.ads.core.core.util;

import android.app.Application;
import android.content.Context;

import app.ads.config.xml.util.PrefsStore;

/** The app context for the attribution channels, and the campaign they were installed from. */
public class AppRuntime {
    private static final AppRuntime instance = new AppRuntime();

    public static AppRuntime getInstance() {
        return instance;
    }

    public Context getContext() {
        // The context is taken from the platform's own AppRuntime on each call and is not kept
        // here.
        return platform.core.common.app.runtime.AppRuntime.getInstance().getContext();
    }

    public Application getApplication() {
        // The cast throws ClassCastException if the application context is not an Application.
        return (Application) getContext().getApplicationContext();
    }

    /**
     * Writes the three values one after another, under campaign_id, ad_group_id and organic.
     */
    public void storeCredentials(String campaignId, String adGroupId, int organic) {
        PrefsStore.putString("campaign_id", campaignId);
        PrefsStore.putString("ad_group_id", adGroupId);
        PrefsStore.putInt("organic", organic);
    }
}
