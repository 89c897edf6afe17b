/*
 * Activity that hosts one WebPageView, built in onCreate from the launching intent's extras
 * converted to strings. Back presses, permission results and destruction are forwarded to the
 * page, and the page gets the first chance to handle back.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.unionsdk.web.WebPageView;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts the SDK's web page; the intent's extras are the page's parameters.
 */
public class UnionActivity extends Activity {
    private BaseActivityView page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> params = new HashMap<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Each extra becomes its String.valueOf text: an int 5 becomes "5" and a boolean true
            // becomes "true", while a null value stays null.
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                params.put(key, value == null ? null : String.valueOf(value));
            }
        }
        page = new WebPageView(this, params);
        page.onCreate();
    }

    @Override
    public void onBackPressed() {
        // Only when the page returns false does the default back handling run and finish the
        // activity.
        if (!page.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        page.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The page is torn down before the activity's own onDestroy runs.
        page.onDestroy();
        super.onDestroy();
    }
}
