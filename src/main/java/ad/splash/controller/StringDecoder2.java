/*
 * Computes whether an activity's screen has a display cutout, and the part of its visible window
 * frame that is clear of it. On releases after Android P it reads the cutout from the decor view's
 * root window insets. On Android O and P it defers to a helper chosen by device brand in
 * resolveHelper, and below O it reports no cutout and zero insets. The shared instance holds no
 * state, so the static entry points simply delegate to it.
 */
package ad.splash.controller;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import PromptRegistry.runtime.checks.ContextUtil;
import ad.core.common.text.codec.EncodedStrings;
import ad.core.common.text.codec.EncodedText;
import ad.splash.controller.screen.notch.AdCallback;
import ad.splash.controller.screen.notch.AppRuntime;

public final class StringDecoder2 {
    public static final StringDecoder2 instance = new StringDecoder2();

    public static final boolean hasNotch(Activity activity) throws IllegalAccessException, InvocationTargetException {
        ContextUtil.checkNotNullParameter(activity, EncodedText.configName(new byte[]{}, 28));
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // The cutout is null while the decor view has no root insets (for example before the
            // window is attached), so an early call returns false here.
            if (instance.getDisplayCutout(activity) != null) {
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return instance.resolveHelper().hasCutout(activity);
        }
        return false;
    }

    public static final Rect getSafeDisplayRect(Activity activity) throws IllegalAccessException, InvocationTargetException {
        ContextUtil.checkNotNullParameter(activity, EncodedStrings.configName(new byte[]{}, 198));
        Rect visibleFrame = instance.getVisibleFrame(activity);
        // Picks the inset source by release: real safe insets after P, the brand helper's
        // rectangle on O and P, and an all-zero rectangle below O.
        Rect cutoutInsets = Build.VERSION.SDK_INT > Build.VERSION_CODES.P ? instance.getCutoutInsets(activity) : Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? instance.getCutoutRect(activity) : new Rect(0, 0, 0, 0);
        // Each edge moves inward by its inset; for example, a frame of (0,0,1080,2340) with a top
        // inset of 80 becomes (0,80,1080,2340).
        visibleFrame.left += cutoutInsets.left;
        visibleFrame.top += cutoutInsets.top;
        visibleFrame.right -= cutoutInsets.right;
        visibleFrame.bottom -= cutoutInsets.bottom;
        return visibleFrame;
    }

    public final Rect getCutoutRect(Activity activity) throws IllegalAccessException, InvocationTargetException {
        AdCallback resolveHelper = resolveHelper();
        // When the helper reports a cutout, its status-bar insets serve as the cutout rectangle;
        // otherwise an empty Rect leaves the frame unchanged.
        return resolveHelper.hasCutout(activity) ? resolveHelper.getStatusBarInsets(activity) : new Rect();
    }

    public final String getBrand() {
        String brand = Build.BRAND;
        ContextUtil.check(brand, EncodedStrings.configName(new byte[]{}, 141));
        return brand;
    }

    // Picks a vendor-specific cutout helper by the upper-cased device brand.
    public final AdCallback resolveHelper() {
        String brand = getBrand();
        Locale locale = Locale.ROOT;
        ContextUtil.check(locale, EncodedStrings.configName(new byte[]{}, 196));
        if (brand == null) {
            throw new NullPointerException(EncodedText.configName(new byte[]{}, 183));
        }
        // Locale.ROOT keeps the case mapping independent of the device's language, so the
        // comparisons below match on every locale.
        String upperCase = brand.toUpperCase(locale);
        ContextUtil.check(upperCase, EncodedText.configName(new byte[]{}, 136));
        // The hash picks a candidate branch cheaply, and equals then confirms it, so a different
        // brand sharing the hash still falls through to the default.
        int hashCode = upperCase.hashCode();
        if (hashCode != -1706170181) {
            if (hashCode != 2432928) {
                if (hashCode != 2634924) {
                    if (hashCode == 2141820391
                            && upperCase.equals(EncodedText.configName(new byte[]{}, 18))) {
                        return new AppRuntime();
                    }
                } else if (upperCase.equals(EncodedStrings.configName(new byte[]{}, 39))) {
                    return new EventAgent();
                }
            } else if (upperCase.equals(EncodedText.configName(new byte[]{}, 82))) {
                return new AppConfig();
            }
        } else if (upperCase.equals(EncodedStrings.configName(new byte[]{}, 121))) {
            return new AdTracker();
        }
        // Any brand not matched above gets the base helper.
        return new AdCallback();
    }

    public final DisplayCutout getDisplayCutout(Activity activity) {
        Window window = activity.getWindow();
        ContextUtil.check(window, EncodedStrings.configName(new byte[]{}, 56));
        View decorView = window.getDecorView();
        ContextUtil.check(decorView, EncodedText.configName(new byte[]{}, 26));
        WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
        // Root insets exist only once the view is attached, which is why a null result here is
        // passed on rather than treated as an error.
        if (rootWindowInsets != null) {
            return rootWindowInsets.getDisplayCutout();
        }
        return null;
    }

    public final Rect getCutoutInsets(Activity activity) {
        DisplayCutout displayCutout = getDisplayCutout(activity);
        // Uses the safe insets, the distances each edge must move to avoid the cutout; a missing
        // cutout gives all zeros.
        return displayCutout == null ? new Rect() : new Rect(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
    }

    public final Rect getVisibleFrame(Activity activity) {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        ContextUtil.check(window, EncodedStrings.configName(new byte[]{}, 120));
        // Fills rect with the part of the window not covered by system decorations, in screen
        // coordinates.
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }
}
