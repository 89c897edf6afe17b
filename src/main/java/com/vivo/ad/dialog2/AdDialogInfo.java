/*
 * Holds the state an ad dialog is shown from: title and description text, icon and image bitmaps,
 * a target URL, duration and progress counters, and skippable, loaded and clickable flags. Each of
 * these is read and written through a plain getter and setter that stores the value as given, with
 * no checks, so null strings and bitmaps pass straight through. hasDescriptionSuffix is the one
 * method that derives a value.
 */
package com.vivo.ad.dialog2;

import android.graphics.Bitmap;
import android.text.TextUtils;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;

public class AdDialogInfo {
    private String title;
    private String description;
    private Bitmap icon;
    /**
     * duration and progress are stored as raw ints with no range check, and nothing here keeps
     * progress within duration.
     */
    private int duration;
    private int progress;
    private Bitmap image;
    private String targetUrl;
    private boolean skippable;
    private boolean loaded;
    private boolean clickable;

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public void setIcon(Bitmap iconBitmap) {
        this.icon = iconBitmap;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isClickable() {
        return clickable;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public int getProgress() {
        return progress;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Returns true only when description is non-empty and ends with the string returned by the
     * helper call. The TextUtils.isEmpty test runs first, so a null description yields false
     * instead of throwing from endsWith.
     */
    public boolean hasDescriptionSuffix() {
        if (!TextUtils.isEmpty(description) &&
                description.endsWith(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 128))) {
            return true;
        }
        return false;
    }

    public void setPlayingFlag(boolean playing) {

    }

    public void setMutedFlag(boolean muted) {

    }

    public void setVisibleFlag(boolean visible) {

    }

    public void reportEvent(String event) {

    }

    public void reportWarning(String warning) {

    }

    public void reportError(String error) {

    }
}
