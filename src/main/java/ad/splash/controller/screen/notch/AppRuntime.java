/*
 * Answers notch questions by calling methods on classes loaded by name through the context's class
 * loader with reflection. hasCutout defers to isNotchByReflection. getStatusBarInsets calls a
 * boolean check and then a size query, and passes the height it derives to the inherited
 * computeInsets, so the rotation still picks the edge. A missing class or method is caught and
 * gives false or zero.
 */
package ad.splash.controller.screen.notch;

import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import ad.common.text.codec.strings.StringDecoder;
import ad.common.text.codec.strings.TextDecoder;
import core.util.checks.ContextUtil;

public final class AppRuntime extends AdCallback {
    // Asks a vendor class, loaded by reflection, whether the screen has a notch.
    public final boolean isNotchByReflection(Context context) throws IllegalAccessException, InvocationTargetException {
        // Only a missing class or method is caught here. IllegalAccessException and
        // InvocationTargetException from invoke reach the caller, as the throws clause declares.
        try {
            Class<?> clazz = context.getClassLoader().loadClass(StringDecoder.decode(new byte[0], 209));
            String methodName = StringDecoder.decode(new byte[0], 251);
            Method method = clazz.getMethod(methodName);
            Object result = method.invoke(clazz);
            if (result == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[0], 21));
            }
            boolean hasNotch = (Boolean) result;
            return hasNotch;
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean hasCutout(Context context) throws IllegalAccessException, InvocationTargetException {
        ContextUtil.checkNotNullParameter(context, TextDecoder.decode(new byte[0], 218));
        return isNotchByReflection(context);
    }



    @Override
    public Rect getStatusBarInsets(Context context) {
        ContextUtil.checkNotNullParameter(context, StringDecoder.decode(new byte[0], 235));

        // Stays 0 unless both reflective calls succeed and the device reports a notch; otherwise
        // the result is an all-zero Rect.
        int topPadding = 0;

        try {
            Class<?> clazz = context.getClassLoader().loadClass(TextDecoder.decode(new byte[0], 134));

            String hasBangsMethodName = StringDecoder.decode(new byte[0], 82);
            Method hasBangs = clazz.getMethod(hasBangsMethodName);
            Object hasBangsResult = hasBangs.invoke(clazz);

            if (hasBangsResult == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[0], 179));
            }

            boolean isNotchScreen = (Boolean) hasBangsResult;

            String getScreenSizeMethodName = StringDecoder.decode(new byte[0], 220);
            Method getScreenSize = clazz.getMethod(getScreenSizeMethodName);
            Object screenSizeResult = getScreenSize.invoke(clazz);

            if (screenSizeResult == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[0], 223));
            }

            int[] screenSize = (int[]) screenSizeResult;

            // The second entry of the reported size is used as the notch height.
            if (isNotchScreen) {
                // The String round trip leaves the value unchanged. A reported size of {1080, 80}
                // with a notch gives topPadding 80, which becomes Rect(0, 80, 0, 0) at rotation 0.
                topPadding = Integer.parseInt(String.valueOf(screenSize[1]));
            }

        } catch (ClassNotFoundException | NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return computeInsets(context, topPadding);
    }


}
