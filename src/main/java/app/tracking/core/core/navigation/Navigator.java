/*
 * Maps each policy page to a page name and hands the built address to AppSettings, which starts a
 * view intent for it.
 */
package app.tracking.core.core.navigation;

import android.app.Activity;

import app.tracking.core.core.settings.AppSettings;

/**
 * Opens the agreement's policy pages for a company.
 */
public class Navigator {

    private static final Navigator instance = new Navigator();

    public static Navigator getInstance() {
        return instance;
    }

    public void openAgreement(Activity activity, int companyIndex) {
        open(activity, "agreement", companyIndex);
    }

    public void openPrivacy(Activity activity, int companyIndex) {
        open(activity, "privacy", companyIndex);
    }

    public void openChildPolicy(Activity activity, int companyIndex) {
        open(activity, "children", companyIndex);
    }

    // The agreement mode, -1 when none is set.
    public int readAgreementFlag() {
        // Returns -1 until AppSettings.init has run.
        return AppSettings.getInstance().getAgreementFlag();
    }

    /**
     * With pages set to base, openPrivacy(activity, 2) opens base/privacy?index=2.
     */
    private void open(Activity activity, String page, int companyIndex) {
        AppSettings.getInstance().openUrl(activity, AppSettings.getInstance().getPageUrl(page, companyIndex));
    }
}
