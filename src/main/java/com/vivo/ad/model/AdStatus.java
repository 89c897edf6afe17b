/*
 * Records whether the ad's options were submitted. The flag is volatile, so a value set on one
 * thread is seen on others.
 */
package com.vivo.ad.model;

/**
 * 广告在本次展示中的状态：选项是否已提交
 */
public class AdStatus {
    private volatile boolean submitted;

    public boolean isSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }
}
