/*
 * Reads and restores fullscreen-related UI state for the activity behind a context, packed as bit
 * flags for video playback, action bar visibility and the window's FLAG_FULLSCREEN.
 * getFullScreenState builds the mask. enterFullScreen pauses the video, hides the action bar and
 * sets the flag. A mask saved before entering can be passed to applyFullScreenState to put those
 * parts back. Parts whose player, activity or action bar cannot be found are left out of the mask
 * and untouched on apply.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.WindowManager;

import com.qq.e.comm.plugin.video.H5VideoPlayer;
import com.qq.e.comm.plugin.video.VideoController;

import obfuscation.strings.runtime.codec.impl.StringDecoder2;

public class FullScreenUtil {

	// State bits: 1/2 action bar shown/hidden, 4/8 video playing/not playing,
	// 16/32 window without/with the full screen flag
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static int getFullScreenState(Context context) {

		int state = 0;
		H5VideoPlayer h5VideoPlayer = H5VideoPlayer.from(context);
		if (h5VideoPlayer != null) {
			// Example: a playing video, a shown action bar and no fullscreen flag give 4 | 1 | 16
			// = 21.
			state |= isPlaying(h5VideoPlayer) ? 4 : 8;
		}
		Activity activity = findActivity(context);
		if (activity != null) {
			ActionBar actionBar = activity.getActionBar();
			if (actionBar != null) {
				state |= actionBar.isShowing() ? 1 : 2;
			}
			WindowManager.LayoutParams params = activity.getWindow().getAttributes();
			if (params != null) {
				if ((params.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0) {
					state |= 32;
				} else
					state |= 16;
			}
		}
		return state;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void applyFullScreenState(Context context, int state) {

		H5VideoPlayer h5VideoPlayer = H5VideoPlayer.from(context);
		if (h5VideoPlayer != null) {
			// Within each pair, the first bit checked wins if both are set. A mask with neither
			// bit of a pair leaves that part unchanged, so 0 changes nothing.
			if ((state & 4) > 0) {
				setPlaybackState(h5VideoPlayer, true);
			} else if ((state & 8) > 0) {
				setPlaybackState(h5VideoPlayer, false);
			}
		}

		Activity activity = findActivity(context);
		if (activity != null) {
			ActionBar actionBar = activity.getActionBar();
			if (actionBar != null) {
				// If both action bar bits are set, hiding takes precedence over showing.
				if ((state & 2) > 0) {
					actionBar.hide();
				} else if ((state & 1) > 0) {
					actionBar.show();
				}
			}

			// Clearing the flag takes precedence over adding it when both 16 and 32 are set.
			if ((state & 16) > 0) {
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else if ((state & 32) > 0) {
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}

	}

	private static void setPlaybackState(H5VideoPlayer h5VideoPlayer, boolean play) {

		VideoController mediaPlayer = h5VideoPlayer.getController();
		if (mediaPlayer != null) {
			// Autoplay is switched off on every call, whether playing or pausing, so after any
			// apply or enter the controller's autoplay stays off.
			mediaPlayer.setAutoPlay(false);
			if (play) {
				mediaPlayer.play();
			} else {
				mediaPlayer.pause();
			}
		}
	}

	public static boolean isApiLevel14() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	private static boolean isPlaying(H5VideoPlayer h5VideoPlayer) {

		VideoController mediaPlayer = h5VideoPlayer.getController();
		return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void enterFullScreen(Context context) {

		H5VideoPlayer player = H5VideoPlayer.from(context);
		if (player != null) {
			setPlaybackState(player, false);
		}
		Activity activity = findActivity(context);
		if (activity != null) {
			ActionBar actionBar = activity.getActionBar();
			if (actionBar != null) {
				actionBar.hide();
			}
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

	}

	/**
	 * True only when a named class can be loaded and the API level is at least 14; a missing class
	 * yields false.
	 */
	public static boolean isFullScreenSupported() {
		try {
			Class.forName(StringDecoder2.decode(new byte[] { }, 122));
			if (isApiLevel14()) {
				return true;
			}
		} catch (ClassNotFoundException e) {
		}
		return false;
	}

	public static boolean isImmersiveSupported() {
		try {
			Class.forName(StringDecoder2.decode(new byte[] { }, 4));
			if (isApiLevel14()) {
				return true;
			}
		} catch (ClassNotFoundException e) {
		}
		return false;
	}

	/**
	 * Unwraps ContextWrapper base contexts recursively until an Activity is found. It returns null
	 * for a null context or when the chain ends at a context that is not a wrapper.
	 */
	public static Activity findActivity(Context context) {
		if (context != null) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			if ((context instanceof ContextWrapper)) {
				return findActivity(((ContextWrapper) context).getBaseContext());
			}
		}
		return null;
	}
}
