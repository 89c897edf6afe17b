/*
 * Reads an ad's playback settings from JSON once, in the constructor, and exposes them through
 * getters. Several keys get non-zero defaults when absent: completion 80, check interval 5, reward
 * 30 and progress on. All other keys fall back to 0 or false. countInfos is parsed element by
 * element into AdCountInfo objects.
 */
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告的播放配置：奖励时长、完播比例、卡顿检查间隔、挽留弹窗样式等
 */
public class AdExtra {
    private int interactionType;
    private int dialogType;
    private int switches;
    private int completePercent;
    private int checkInterval;
    private int closeDelay;
    private int rewardSeconds;
    private long endCardDelay;
    private boolean progressEnabled;
    private List<AdCountInfo> countInfos = new ArrayList<>();

    public AdExtra(JSONObject json) {
        interactionType = json.optInt("interactionType");
        dialogType = json.optInt("dialogType");
        switches = json.optInt("switches");
        // optInt uses the fallback only when the key is missing or cannot be read as a number. A
        // config without completePercent acts as 80, while an explicit 0 stays 0.
        completePercent = json.optInt("completePercent", 80);
        checkInterval = json.optInt("checkInterval", 5);
        closeDelay = json.optInt("closeDelay");
        rewardSeconds = json.optInt("rewardSeconds", 30);
        endCardDelay = json.optLong("endCardDelay");
        progressEnabled = json.optBoolean("progressEnabled", true);
        JSONArray counts = json.optJSONArray("countInfos");
        // The null check in the loop condition leaves the list empty when the array is missing. A
        // non-object element still adds an AdCountInfo, with count 0.
        for (int i = 0; counts != null && i < counts.length(); i++) {
            countInfos.add(new AdCountInfo(counts.optJSONObject(i)));
        }
    }

    public int getInteractionType() {
        return interactionType;
    }

    public int getDialogType() {
        return dialogType;
    }

    /**
     * 按位的开关
     */
    public int getSwitches() {
        return switches;
    }

    public int getCompletePercent() {
        return completePercent;
    }

    public int getCheckInterval() {
        return checkInterval;
    }

    public int getCloseDelay() {
        return closeDelay;
    }

    public int getRewardSeconds() {
        return rewardSeconds;
    }

    public long getEndCardDelay() {
        return endCardDelay;
    }

    public boolean isProgressEnabled() {
        return progressEnabled;
    }

    /**
     * This returns the held list itself, so a caller's edits change this config.
     */
    public List<AdCountInfo> getCountInfos() {
        return countInfos;
    }
}
