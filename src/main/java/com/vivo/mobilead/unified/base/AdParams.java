/*
 * Immutable ad request parameters built through Builder. The position id is required by the
 * Builder constructor, and every other field has a default. Builder only has setters for refresh
 * interval, fetch timeout and splash orientation. Native express width, source append and video
 * policy therefore always keep their defaults of -1, null and 0.
 */
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String positionId;
    private final int refreshIntervalSeconds;
    private final int fetchTimeout;
    private final int splashOrientation;
    private final int nativeExpressWidth;
    private final String sourceAppend;
    private final int videoPolicy;

    /**
     * Every builder field is copied here, so changing the builder later does not affect an
     * AdParams that was already built.
     */
    private AdParams(Builder builder) {
        this.positionId = builder.positionId;
        this.refreshIntervalSeconds = builder.refreshIntervalSeconds;
        this.fetchTimeout = builder.fetchTimeout;
        this.splashOrientation = builder.splashOrientation;
        this.nativeExpressWidth = builder.nativeExpressWidth;
        this.sourceAppend = builder.sourceAppend;
        this.videoPolicy = builder.videoPolicy;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getRefreshIntervalSeconds() {
        return refreshIntervalSeconds;
    }

    public int getFetchTimeout() {
        return fetchTimeout;
    }

    public int getSplashOrientation() {
        return splashOrientation;
    }

    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    /**
     * 媒体附加的来源标记，随上报发送
     */
    public String getSourceAppend() {
        return sourceAppend;
    }

    public int getVideoPolicy() {
        return videoPolicy;
    }

    public static class Builder {
        private final String positionId;
        private int refreshIntervalSeconds;
        private int fetchTimeout;
        /**
         * Splash orientation starts at 1 instead of 0, so a built AdParams reports 1 unless
         * setSplashOrientation is called.
         */
        private int splashOrientation = 1;
        private int nativeExpressWidth = -1;
        private String sourceAppend;
        private int videoPolicy;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            this.refreshIntervalSeconds = seconds;
            return this;
        }

        public Builder setFetchTimeout(int timeout) {
            this.fetchTimeout = timeout;
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            this.splashOrientation = orientation;
            return this;
        }

        /**
         * Each call makes a new AdParams from the builder's current values, so one builder can
         * produce several.
         */
        public AdParams build() {
            return new AdParams(this);
        }
    }
}
