package com.vivo.unionsdk.ui;

import android.app.Activity;

import com.vivo.sdkplugin.click.PayExitDialog;
import com.vivo.sdkplugin.click.TipDialog;

import java.util.Map;

/**
 * Builds the platform plugin's UI component that the platform asks for, by its type (the
 * verification prompt "PayExitDialog": retry or purchase to unlock; a tip "TipDialog"), sets it up
 * over the game's activity and shows it when it is a dialog (type 1) that has not exited.
 */
public class UiComponentFactory {
    public void open(Activity activity, String type, Map params) {
        BaseUiComponent component;
        if ("PayExitDialog".equals(type)) {
            component = new PayExitDialog(activity, params);
        } else if ("TipDialog".equals(type)) {
            component = new TipDialog(activity, params);
        } else {
            return;
        }
        component.setupViews();
        if (component.getType() == 1 && !component.isExited()) {
            component.showDialog();
        }
    }
}
