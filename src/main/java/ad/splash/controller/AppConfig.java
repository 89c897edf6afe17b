package ad.splash.controller;

import ad.splash.controller.screen.notch.AdCallback;

// The cutout helper for OPPO devices: the notch is as tall as the status bar, on the edge it faces
public class AppConfig extends AdCallback {
}
