/*
 * Turns device tilt reported by an OrientationEventListener into requested screen orientations for
 * one Activity, which is held by weak reference. It switches among portrait, landscape and reverse
 * landscape and tells an optional callback on each switch. The listener reacts only while a system
 * setting reads 1, and only inside three angle bands with dead zones between them.
 * toggleOrientation flips the screen by hand and sets manualLock, which stops sensor switching
 * until the device is tilted into a band that the pending flags accept. No angles arrive until
 * setEnabled(true) is called.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class AutoOrientationManager {

   private OrientationEventListener orientationListener;
   // 0 = portrait, 1 = landscape, 2 = reverse landscape
   private int currentOrientation;
   private int pendingOrientation;

   private boolean manualLock;
   private boolean autoLockPending;
   private boolean reverseLockPending;

   private boolean enabled;
   private OrientationCallback callback;
   private WeakReference<Activity> activityRef;

   /**
    * Creates the listener but does not start it; call setEnabled(true) to begin receiving angles
    * and release() when done.
    */
   public AutoOrientationManager(Activity activity) {
      activityRef = new WeakReference<Activity>(activity);
      this.createListener(activity.getApplicationContext());
   }

   private void createListener(final Context context) {
      if (orientationListener == null) {
         // Built on the application context, so the listener holds no strong reference to the
         // Activity, which is reached only through activityRef.
         orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int rotation) {
               // A missing setting counts as 0, so no switching happens at all unless the stored
               // value is exactly 1.
               final boolean rotationEnabled = Settings.System.getInt(context.getContentResolver(),
                       u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 30), 0) == 1;
               if (rotationEnabled) {
                  // The portrait band is 0-30 and 330-359 degrees, and the >= 0 check keeps
                  // ORIENTATION_UNKNOWN (-1, device lying flat) out of it. Example: 345 lands
                  // here, while 45 matches no band and is ignored.
                  if ((rotation >= 0 && rotation <= 30) || rotation >= 330) {
                     // Under a manual lock, this band releases the lock only if the toggle chose
                     // portrait or an earlier release happened in a landscape band. A release sets
                     // reverseLockPending, and either way this event makes no switch.
                     if (manualLock) {
                        if (currentOrientation <= 0 || autoLockPending) {
                           reverseLockPending = true;
                           manualLock = false;
                           currentOrientation = 0;
                        }
                        return;
                     } else if (currentOrientation <= 0) {
                        return;
                     } else {
                        // Unlocked and not yet portrait, so the callback is notified first and
                        // then portrait is requested. currentOrientation changes only while the
                        // Activity is alive, so a collected Activity leaves the state as it was
                        // and the callback fires again on the next portrait event.
                        pendingOrientation = 1;
                        if (callback != null) {
                           callback.onPortrait();
                        }
                        if (activityRef != null && activityRef.get() != null) {
                           activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                           currentOrientation = 0;
                        }
                     }
                  } else if (rotation >= 240 && rotation <= 300) {
                     // The landscape band is 240-300. Under a lock it releases when the toggle
                     // chose landscape or an earlier release happened in portrait, and a release
                     // marks autoLockPending.
                     if (manualLock) {
                        if (currentOrientation == 1 || reverseLockPending) {
                           autoLockPending = true;
                           manualLock = false;
                           currentOrientation = 1;
                        }
                        return;
                     } else if (currentOrientation == 1) {
                        return;
                     } else {
                        pendingOrientation = 0;
                        if (callback != null) {
                           callback.onLandscape();
                        }
                        if (activityRef != null && activityRef.get() != null) {
                           activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                           currentOrientation = 1;
                        }
                     }
                  } else if (rotation > 60 && rotation < 120) {
                     // The reverse landscape band is 61-119 and shares both pending flags with the
                     // landscape band. A toggle never sets currentOrientation to 2, so under a
                     // lock this band releases only through reverseLockPending.
                     if (manualLock) {
                        if (currentOrientation == 2 || reverseLockPending) {
                           autoLockPending = true;
                           manualLock = false;
                           currentOrientation = 2;
                        }
                        return;
                     } else if (currentOrientation == 2) {
                        return;
                     } else {
                        pendingOrientation = 0;
                        if (callback != null) {
                           callback.onReverseLandscape();
                        }
                        if (activityRef != null && activityRef.get() != null) {
                           activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                           currentOrientation = 2;
                        }
                     }
                  } else {
                     // Angles 31-60, 120-239 and 301-329, plus -1, change nothing, so small
                     // wobbles near a band edge don't flip the screen.
                     return;
                  }
                  manualLock = false;
               }
            }
         };
      }
   }

   /**
    * Stops events and drops the Activity reference. After this, toggleOrientation only logs an
    * error, and a re-enabled listener skips its setRequestedOrientation calls.
    */
   public void release() {
      if (orientationListener != null) {
         orientationListener.disable();
         activityRef = null;
      }
   }

   public void setCallback(OrientationCallback callback) {
      this.callback = callback;
   }

   /**
    * Relies on the listener made in the constructor; enabling or disabling it leaves the
    * orientation state untouched.
    */
   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
      if (enabled)
         orientationListener.enable();
      else
         orientationListener.disable();
   }

   /**
    * Manual switch: from portrait (0) it requests landscape, and from landscape or reverse
    * landscape (1 or 2) it requests portrait. manualLock is set even when the Activity has been
    * collected and nothing changes.
    */
   public void toggleOrientation() {
      if (activityRef == null) {
         Logger.error(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 101));
         return;
      }
      manualLock = true;
      if (currentOrientation == 0) {
         if (activityRef != null && activityRef.get() != null) {
            activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (callback != null) {
               callback.onLandscape();
            }
            currentOrientation = 1;
            // With autoLockPending cleared and currentOrientation at 1, a portrait-band event
            // cannot release this lock. The device must first reach the landscape band, or the
            // reverse band if reverseLockPending is still set.
            autoLockPending = false;
         }
      } else {
         if (activityRef != null && activityRef.get() != null) {
            activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (callback != null) {
               callback.onPortrait();
            }
            currentOrientation = 0;
            // With reverseLockPending cleared, neither landscape band can release this lock; only
            // the portrait band can, since currentOrientation is now 0.
            reverseLockPending = false;
         }
      }
   }

   /**
    * The sensor path calls these before it requests a new orientation, while toggleOrientation
    * calls them after. onReverseLandscape comes only from the sensor path.
    */
   public interface OrientationCallback {
      void onReverseLandscape();
      void onPortrait();
      void onLandscape();
   }
}
