/*
 * Turns a pixel inset into a Rect on one screen edge, chosen by the default display's current
 * rotation. Subclasses share computeInsets for this step. getStatusBarInsets looks up a platform
 * dimension resource by name and passes its pixel size through computeInsets. The base hasCutout
 * returns false for every context.
 */
package ad.splash.controller.screen.notch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;

import ad.common.text.codec.strings.StringDecoder;
import ad.common.text.codec.strings.TextDecoder;
import core.util.checks.ContextUtil;

public class AdCallback {
    // Puts the inset on the screen edge that the notch faces in the current rotation.
    public final Rect computeInsets(Context context, int inset) {
        ContextUtil.checkNotNullParameter(context, StringDecoder.decode(new byte[0], 172));

        // If the window service is missing, the call throws a NullPointerException instead of
        // returning an empty Rect.
        Object service = context.getSystemService(TextDecoder.decode(new byte[0], 214));
        if (service == null) {
            throw new NullPointerException(TextDecoder.decode(new byte[0], 156));
        }

        Display display = ((WindowManager) service).getDefaultDisplay();
        ContextUtil.checkNotNullExpressionValue(display, TextDecoder.decode(new byte[0], 12));

        int rotation = display.getRotation();
        // Rect takes left, top, right, bottom. With inset 80, rotation 0 gives (0,80,0,0), 90
        // gives (80,0,0,0), 270 gives (0,0,80,0), and 180 or any other value gives all zeros.
        return rotation != Surface.ROTATION_0
                ? rotation != Surface.ROTATION_90
                ? rotation != Surface.ROTATION_270
                ? new Rect(0, 0, 0, 0) : new Rect(0, 0, inset, 0)
                : new Rect(inset, 0, 0, 0)
                : new Rect(0, inset, 0, 0);
    }

    public boolean hasCutout(Context context) throws IllegalAccessException, InvocationTargetException {
        ContextUtil.checkNotNullParameter(context, StringDecoder.decode(new byte[0], 183));
        return false;
    }

    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public Rect getStatusBarInsets(Context context) {
        ContextUtil.checkNotNullParameter(context, StringDecoder.decode(new byte[0], 57));

        int resourceId = context.getResources().getIdentifier(
                TextDecoder.decode(new byte[0], 140),
                StringDecoder.decode(new byte[0], 91),
                StringDecoder.decode(new byte[0], 62));

        // getIdentifier returns 0 when the resource is absent, so height becomes 0 and
        // computeInsets returns an all-zero Rect.
        int height = resourceId > 0
                ? context.getResources().getDimensionPixelOffset(resourceId)
                : 0;

        return computeInsets(context, height);
    }
}
