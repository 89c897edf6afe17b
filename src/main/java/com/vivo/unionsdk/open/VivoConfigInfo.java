/*
 * Init options for initSdk: an app type (-1 until set), a process name, a privacy flag (true by
 * default) and a self-check flag (false). Only the app type and privacy flag can be changed here;
 * processName and selfCheck can only be read.
 */
package com.vivo.unionsdk.open;

public class VivoConfigInfo {
    private int appType = -1;
    private String processName;
    private boolean passPrivacy = true;
    private boolean selfCheck = false;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }
}
