package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

/**
 * A page of the SDK shown in its host activity (UnionActivity), with the page's parameters.
 */
public class BaseActivityView {
    protected Activity mActivity;
    protected Map mParams;

    public BaseActivityView(Activity activity, Map params) {
        this.mActivity = activity;
        this.mParams = params;
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    // true when the page handled the back key itself
    public boolean onBackPressed() {
        return false;
    }

    public void setPortrait() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public Window getWindow() {
        return mActivity.getWindow();
    }

    public void finish() {
        mActivity.finish();
    }
}
