package com.vivo.mobilead.model;

/** What the media lets the ad SDK read; the app overrides nothing, so every default stays. */
public abstract class VCustomController {
}
