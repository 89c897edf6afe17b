package com.daldavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ex.game.vivo.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import shield.ads.core.reward.AdCallback;
import shield.ads.core.slot.AdFactory;
import shield.core.text.codec.strings.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    static class NativeAd implements AdCallback {
        View view;
        boolean released;

        public View getAdView(Context context) {
            view = new View(context);
            view.setBackgroundColor(Color.BLUE);
            return view;
        }

        public String getTitle() {
            return "Native ad";
        }

        public void release() {
            released = true;
        }
    }

    private static Intent item(int id) {
        return new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra(StringDecoder.decode(new byte[]{}, 3), id);
    }

    @Test
    public void showsTheHeldAdThenLetsItBeClosedAfterTheCountdown() {
        NativeAd ad = new NativeAd();
        AdFactory.getInstance().putNativeData(5, ad);
        SplashActivity screen = Robolectric.buildActivity(SplashActivity.class, item(5)).setup().get();
        assertSame(ad.view, screen.contentContainer.getChildAt(0));
        assertEquals("Native ad", ((TextView) screen.timeoutLayout.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.veg).getVisibility());
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(View.GONE, screen.timerView.getVisibility());
        assertEquals(View.VISIBLE, screen.closeButton.getVisibility());
        screen.closeButton.performClick();
        assertTrue(ad.released);
        assertNull(AdFactory.getInstance().getNativeData(5));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutAnItemIdItCloses() {
        SplashActivity screen = Robolectric.buildActivity(SplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)).setup().get();
        assertTrue(screen.isFinishing());
    }
}
