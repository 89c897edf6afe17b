package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

// Stand-in: opens pages of the platform client app (and its game center); the platform
// stand-in (CommandClient) answers as the page would.
public class JumpUtils {
    public static void jumpToClientActivity(Context context, String url, String packageName, Map params) {
        CommandClient.getInstance().onClientPage();
    }

    public static void jumpToGameCenter(Activity activity, String url, String packageName, Map params) {
    }

    public static void jumpTo(Activity activity, String url, String packageName, Map params) {
        CommandClient.getInstance().onClientPage();
    }

    public static void jumpTo(Activity activity, int type, String packageName, Map params) {
        CommandClient.getInstance().onClientPage();
    }
}
