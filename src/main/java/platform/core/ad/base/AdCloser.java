/*
 * Gives each ad channel adapter a shared start-up path through the AdMediator singleton and leaves
 * loading, showing, checking, closing and timing out ads to subclasses.
 */
package platform.core.ad.base;

import android.app.Activity;
import android.app.Application;

import ad.banner.view.AdItem;
import ad.banner.view.AdMediator;
import ad.banner.view.AdRequest;
import ad.mediation.base.common.AdListener;

// The base of an ad channel's adapter: what the game's ad calls go through
public abstract class AdCloser {

    /**
     * Hands the application to the shared mediator so it is ready for later calls.
     */
    public void applicationOnCreate(Application application) {
        AdMediator.getInstance().init(application);
    }

    /**
     * Records the activity as the mediator's top activity and reports success unconditionally;
     * subclasses may override it.
     */
    public boolean init(Activity activity) {
        AdMediator.getInstance().setTopActivity(activity);
        return true;
    }

    public abstract void clearTimeOutAd(AdItem adInfo);

    public abstract void closeAD(AdItem adInfo);

    public abstract void checkAD(AdItem adInfo);

    public abstract String getName();

    public abstract void loadAD(AdItem adInfo);

    public abstract void loadAdSource(AdRequest adRequest);

    public abstract boolean onBackPressed();

    public abstract void openAD(AdItem adInfo, AdListener callback);

    public abstract void openSplash(String slotId, String appId, String ksAppKey, String channel);
}
