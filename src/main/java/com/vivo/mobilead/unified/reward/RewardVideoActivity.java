/*
 * Shows a reward video ad. start stores the ad, view holder, listener and source string in static
 * fields, then launches the activity. onCreate reads those fields to build a RewardVideoView, so
 * start must run before the activity is created. If the fields are empty at that point, the
 * activity closes itself.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdViewHolder;
import com.vivo.mobilead.unified.base.view.bar.RewardVideoView;

/**
 * 激励视频播放页：承载 RewardVideoView 并转发生命周期。
 * 广告、模板与监听在打开前由 start 交给它。
 */
public class RewardVideoActivity extends Activity {
    /**
     * These slots are filled by start and read in onCreate, because the launching Intent carries
     * no extras.
     */
    private static AdItem pendingAd;
    private static AdViewHolder pendingHolder;
    private static UnifiedVivoRewardVideoAdListener pendingListener;
    private static String pendingSource;

    private RewardVideoView rewardVideoView;

    public static void start(Context context, AdItem adItem, AdViewHolder holder, UnifiedVivoRewardVideoAdListener listener, String sourceAppend) {
        pendingAd = adItem;
        pendingHolder = holder;
        pendingListener = listener;
        pendingSource = sourceAppend;
        Intent intent = new Intent(context, RewardVideoActivity.class);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This covers a launch without start, or one after the slots were already used. With no ad
        // to play, the activity finishes at once and rewardVideoView stays null, which every
        // forwarding callback below checks.
        if (pendingAd == null || pendingHolder == null) {
            finish();
            return;
        }
        rewardVideoView = new RewardVideoView(this, pendingHolder, 0);
        // The listener is attached before setData so it is already in place for anything setData
        // triggers.
        rewardVideoView.setRewardVideoAdListener(pendingListener);
        setContentView(rewardVideoView);
        rewardVideoView.setData(pendingAd, null, pendingSource, 0, 0);
        // These are cleared so that a later launch without a fresh start finishes instead of
        // replaying this ad.
        pendingAd = null;
        pendingHolder = null;
        pendingListener = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rewardVideoView != null) {
            rewardVideoView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (rewardVideoView != null) {
            rewardVideoView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (rewardVideoView != null) {
            rewardVideoView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rewardVideoView != null) {
            rewardVideoView.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // The view handles back itself; the default back behaviour runs only when no view was
        // built.
        if (rewardVideoView != null) {
            rewardVideoView.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (rewardVideoView != null) {
            rewardVideoView.onWindowFocusChanged(hasFocus);
        }
    }
}
