/*
 * Loads the agreement screen's values from resources when init runs and builds policy page
 * addresses from a base address, which a system property can override. Until init, region and
 * pages are empty, lines is null and the agreement flag is -1.
 */
package app.tracking.core.core.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.Uri;

import com.ex.game.vivo.R;

/**
 * The agreement screen's settings (res/values/agreement.xml): region, age-tip lines and flag,
 * the agreement mode and the address of the policy pages (system property agreement.pages).
 */
public class AppSettings {

    private static final AppSettings instance = new AppSettings();

    private String region = "";
    private String[] lines;
    private int flag;
    private int agreementFlag = -1;
    private String pages = "";

    public static AppSettings getInstance() {
        return instance;
    }

    public void init(Context context) {
        Resources res = context.getResources();
        region = res.getString(R.string.agreement_region);
        lines = res.getStringArray(R.array.agreement_lines);
        flag = res.getInteger(R.integer.agreement_age_flag);
        agreementFlag = res.getInteger(R.integer.agreement_flag);
        // The property wins when it is set; the resource string is only the fallback.
        pages = System.getProperty("agreement.pages", res.getString(R.string.agreement_pages));
    }

    public String getRegion() {
        return region;
    }

    public String[] getLines() {
        return lines;
    }

    public int getFlag() {
        return flag;
    }

    public int getAgreementFlag() {
        return agreementFlag;
    }

    /**
     * Always unspecified, so the system picks the orientation.
     */
    public int getOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    public String getPageUrl(String page, int index) {
        // Plain concatenation with no encoding: page age with index 3 gives pages followed by
        // /age?index=3.
        return pages + "/" + page + "?index=" + index;
    }

    public String getPolicyUrl(Context context, int flag) {
        return getPageUrl("age", flag);
    }

    public void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed so that startActivity works from a non-activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
