package adsdk.ui.render.nativead;

// The native ad a template view is made for
public class ActivityHolder {
}
