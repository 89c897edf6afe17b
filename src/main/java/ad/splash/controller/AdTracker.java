package ad.splash.controller;

import ad.splash.controller.screen.notch.AdCallback;

// The cutout helper for Xiaomi devices: the notch is as tall as the status bar, on the edge it faces
public class AdTracker extends AdCallback {
}
