/*
 * Builds a solid rounded background by passing an integer dp radius and a color string to
 * RoundedBackground.
 */
package com.vivo.ad.rating;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.vivo.ad.ui.shape.RoundedBackground;

public class RatingDrawables {

    public static Drawable createRoundBackground(Context context, int radius, String color) {
        return RoundedBackground.createBackground(context, radius, color);
    }
}
