/*
 * Pins an Activity to the orientation it is showing now and later puts back what it had requested
 * before. applyOrientationLock acts only when the requested orientation follows the sensor or the
 * user setting. It turns the configuration orientation plus the display rotation into a fixed
 * ActivityInfo value and records the old value for each Activity in a weak map.
 * restoreSavedOrientations writes each recorded value back and empties the map, so lock and
 * restore go in pairs. lockOrientation and restoreOrientation wrap these two and log an
 * IllegalStateException instead of throwing it.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class OrientationHelper {

   /**
    * Weak keys let a finished Activity be collected without a restore call; a capacity of 1
    * matches the single entry that restoreSavedOrientations expects.
    */
   private Map<Activity, Integer> savedOrientations = new WeakHashMap<Activity, Integer>(1);
   // Requested orientations that follow the sensor or the user's setting and may be locked
   private static final Set<Integer> allowedOrientations;
   
   static {
      // FULL_USER is added only from API 18, where that constant exists.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
         allowedOrientations = Collections.unmodifiableSet(new HashSet<Integer>(Arrays.asList(
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, 
            ActivityInfo.SCREEN_ORIENTATION_USER, 
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, 
            ActivityInfo.SCREEN_ORIENTATION_SENSOR, 
            ActivityInfo.SCREEN_ORIENTATION_FULL_USER)));
      } else {
         allowedOrientations = Collections.unmodifiableSet(new HashSet<Integer>(Arrays.asList(
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, 
            ActivityInfo.SCREEN_ORIENTATION_USER, 
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, 
            ActivityInfo.SCREEN_ORIENTATION_SENSOR)));
      }
   }
   
   /**
    * True from API 9, the level that has the reverse landscape and reverse portrait constants;
    * below it, only plain landscape or portrait is requested.
    */
   private boolean supportsReverseLandscape() {
      return (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO);
   }
   
   /**
    * Only IllegalStateException is caught; any other exception from the lock still propagates.
    */
   public void lockOrientation(Activity activity) {
      try {
         applyOrientationLock(activity);
      } catch (IllegalStateException ex) {
         Logger.error(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 154), ex);
      }
   }
   
   public void restoreOrientation() {
      try {
         restoreSavedOrientations();
      } catch (IllegalStateException ex) {
         Logger.error(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 142), ex);
      }
   }
   
   public void applyOrientationLock(Activity activity) {
      int currentRequestedOrientation = activity.getRequestedOrientation();

      // A fixed request such as PORTRAIT is left alone and nothing is saved for it, so a later
      // restore does not touch this Activity.
      if (!allowedOrientations.contains(currentRequestedOrientation)) {
         return;
      }

      // The configuration tells landscape from portrait, and the display rotation tells which way
      // round.
      int currentDeviceOrientation = activity.getResources().getConfiguration().orientation;
      int deviceRotation = activity.getWindowManager().getDefaultDisplay().getRotation();

      StringBuilder message = new StringBuilder()
            .append(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 53));
      // The label chosen here feeds only the debug message and has no effect on the lock.
      byte[] labelBytes = new byte[9];
      String orientationLabel;
      if (currentDeviceOrientation == Configuration.ORIENTATION_LANDSCAPE) {
         labelBytes[0] = -75;
         labelBytes[1] = -44;
         labelBytes[2] = -70;
         labelBytes[3] = -34;
         labelBytes[4] = -83;
         labelBytes[5] = -50;
         labelBytes[6] = -81;
         labelBytes[7] = -33;
         labelBytes[8] = -70;
         orientationLabel = u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(labelBytes, 217);
      } else {
         labelBytes[0] = 48;
         labelBytes[1] = 98;
         labelBytes[2] = 68;
         labelBytes[3] = 69;
         labelBytes[4] = 116;
         labelBytes[5] = 103;
         labelBytes[6] = 61;
         labelBytes[7] = 61;
         labelBytes[8] = 10;
         orientationLabel = u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(labelBytes, 161);
      }
      Logger.debug(message.append(orientationLabel)
            .append(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 227)).append(deviceRotation).toString(), new Object[0]);
      // Example: a landscape configuration with ROTATION_270 gives REVERSE_LANDSCAPE, and with
      // ROTATION_90 gives plain LANDSCAPE. A non-landscape configuration with ROTATION_180 gives
      // REVERSE_PORTRAIT. Any configuration other than landscape, including undefined, takes the
      // portrait branch.
      if (currentDeviceOrientation == Configuration.ORIENTATION_LANDSCAPE) {
         if (supportsReverseLandscape() && (deviceRotation == Surface.ROTATION_180 || deviceRotation == Surface.ROTATION_270)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
         } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
         }
      } else {
         if (supportsReverseLandscape() && (deviceRotation == Surface.ROTATION_180 || deviceRotation == Surface.ROTATION_90)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
         } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
         }
      }
      
      // Saves the value from before the lock, not the new one. A second lock on the same Activity
      // returns early at the allowed-set check because its request is now fixed, so the first
      // saved value is kept.
      savedOrientations.put(activity, Integer.valueOf(currentRequestedOrientation));
   }
   
   /**
    * Restores every saved Activity, not just one, and expects to follow applyOrientationLock; with
    * nothing saved it does nothing.
    */
   public void restoreSavedOrientations() {
      if (savedOrientations == null)  {
            Logger.error(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 201));
            return;
         }

         // More than one entry is logged as an error, but all entries are still restored.
         if (savedOrientations.size() > 1) {
            Logger.error(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 38));
         }

         for (Activity activity : savedOrientations.keySet()) {
            if (activity != null) {
               activity.setRequestedOrientation(savedOrientations.get(activity).intValue());
            }
         }

         // Clearing the map makes a repeated restore a no-op until the next lock.
         savedOrientations.clear();
   }
}
