/*
 * Shows a full-screen view for one numbered item and keeps the user on it until a 15-second
 * countdown ends. onCreate reads the item id from the launching intent, looks up its callback in
 * the ad factory and wraps it in an EventAgent. It then registers a BaseSlotManager whose track
 * callback places the delivered view in the content container and the agent's own view in the
 * fallback container. startTimers runs the countdown; after 15 seconds a close button replaces the
 * timer, and clicking it disposes the agent, removes the cached item and finishes the activity.
 */
package com.daldavel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ex.game.vivo.R;
import com.ixletro.CircleCountdownView;

import shield.ads.base.common.util.Logger2;
import shield.ads.base.common.util.TaskScheduler;
import shield.ads.core.reward.AdCallback;
import shield.ads.core.reward.agent.EventAgent;
import shield.ads.core.slot.AdCache;
import shield.ads.core.slot.AdFactory;
import ad.banner.view.BaseSlotManager;
import shield.core.text.codec.strings.StringDecoder;
import shield.core.text.codec.strings.StringDecoder2;

public class SplashActivity extends Activity {
    public static final String TAG = SplashActivity.class.getSimpleName();
    public EventAgent loader;
    public LinearLayout contentContainer;
    public LinearLayout timeoutLayout;
    public CircleCountdownView timerView;
    public ImageView closeButton;
    /**
     * Id of the item to show, read from the intent; -1 means the extra was absent.
     */
    public int itemId;
    public AdCallback service;

    /**
     * These static accessors let the anonymous callbacks below reach the fields through the
     * enclosing instance.
     */
    public static CircleCountdownView getTimerView(SplashActivity splashActivity) {
        return splashActivity.timerView;
    }

    public static LinearLayout getFallbackContainer(SplashActivity splashActivity) {
        return splashActivity.timeoutLayout;
    }

    public static ImageView getCloseButton(SplashActivity splashActivity) {
        return splashActivity.closeButton;
    }

    /**
     * Returns the value it stores; the close handler passes null here to drop the agent after
     * disposing it.
     */
    public static EventAgent setLoader(SplashActivity splashActivity, EventAgent rewardVideoLoader) {
        splashActivity.loader = rewardVideoLoader;
        return rewardVideoLoader;
    }

    public static LinearLayout getContentContainer(SplashActivity splashActivity) {
        return splashActivity.contentContainer;
    }

    public static EventAgent getLoader(SplashActivity splashActivity) {
        return splashActivity.loader;
    }

    public static int getItemId(SplashActivity splashActivity) {
        return splashActivity.itemId;
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger2.log(TAG, StringDecoder2.decode(new byte[]{}, 147));
        setContentView(R.layout.wxn);
        this.itemId = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, 3), -1);
        // With no id there is nothing to look up, so the activity finishes before any view or
        // timer is set up.
        if (this.itemId == -1) {
            Logger2.log(TAG, StringDecoder2.decode(new byte[]{}, 124));
            finish();
            return;
        }
        // The cast assumes the factory's object for this id implements AdCallback; otherwise a
        // ClassCastException ends onCreate.
        this.service = (AdCallback) AdFactory.getInstance().getNativeData(this.itemId);
        this.loader = new EventAgent(this, this.service);
        this.contentContainer = (LinearLayout) findViewById(R.id.crl);
        this.timeoutLayout = (LinearLayout) findViewById(R.id.zoh);
        this.timerView = (CircleCountdownView) findViewById(R.id.veg);
        this.closeButton = (ImageView) findViewById(R.id.hj3);
        // The callback is set only after the views are bound, because track reads both containers.
        this.loader.setCallback(new BaseSlotManager() {
            @Override
            public Activity getActivity() {
                return SplashActivity.this;
            }

            @Override
            public void track(View view, String value) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // A view without layout params gets MATCH_PARENT in both directions so it fills
                // the container; existing params are kept.
                view.setLayoutParams(layoutParams == null ? new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT) : layoutParams);
                // Clearing first means a repeated track call replaces the shown view rather than
                // stacking a second one.
                SplashActivity.getContentContainer(SplashActivity.this).removeAllViews();
                SplashActivity.getContentContainer(SplashActivity.this).addView(view);
                SplashActivity.getFallbackContainer(SplashActivity.this).removeAllViews();
                SplashActivity.getFallbackContainer(SplashActivity.this).addView(SplashActivity.getLoader(SplashActivity.this).getView());
            }
        });
        startTimers();
    }

    // Back presses are ignored on this screen
    @Override // android.app.Activity
    public void onBackPressed() {
    }

    /**
     * Reads timerView and closeButton directly, so it must run after onCreate has bound them.
     */
    public final void startTimers() {
        // After the 15-second countdown the close button replaces the timer
        TaskScheduler.schedule(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                SplashActivity.getCloseButton(SplashActivity.this).setVisibility(View.VISIBLE);
                SplashActivity.getTimerView(SplashActivity.this).setVisibility(View.GONE);
            }
        }, 15000L);
        this.timerView.setVisibility(View.VISIBLE);
        // Posting runs the countdown setup on the main thread after onCreate returns, once the
        // timer view has been made visible.
        this.timerView.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                SplashActivity.getTimerView(SplashActivity.this).setDuration(15000L);
                SplashActivity.getTimerView(SplashActivity.this).startCountDown(15L);
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                try {
                    // After the first click the loader is null, so later clicks do nothing.
                    if (SplashActivity.getLoader(SplashActivity.this) != null) {
                        SplashActivity.getLoader(SplashActivity.this).dispose();
                        // The cache entry for this item is removed and committed before the agent
                        // reference is cleared and the screen closes.
                        AdCache.getInstance().remove(SplashActivity.getItemId(SplashActivity.this)).commit();
                        SplashActivity.setLoader(SplashActivity.this, (EventAgent) null);
                        SplashActivity.this.finish();
                    }
                } catch (Exception e) {
                    // Any failure is only printed, and the activity stays open.
                    e.printStackTrace();
                }
            }
        });
    }
}
