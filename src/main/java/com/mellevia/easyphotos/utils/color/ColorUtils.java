/*
 * Static brightness test on RGB only, ignoring alpha: gray 230 gives about 0.902 and counts as
 * white, gray 229 does not.
 */
package com.mellevia.easyphotos.utils.color;

import android.graphics.Color;

public class ColorUtils {

    /**
     * 是否为白色（或接近白色）：亮度高于 0.9 视为白色
     */
    public static boolean isWhiteColor(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.9;
    }
}
