/*
 * Holds font size presets in sp and colors as ARGB hex strings. Each instance records one text
 * style's flags, size and color.
 */
package com.zenreren.note.ui.widget.style;

public class FontStyle {

    public static final int SMALL = 14;
    public static final int NORMAL = 16;
    public static final int BIG = 18;

    // 颜色
    public static final String BLUE = "#FF007AFF";
    public static final String RED = "#FFF64C4C";
    public static final String GREY = "#FF878787";
    public static final String BLACK = "#FF212121";

    public boolean isBold, isItalic, isUnderline, isStreak;

    // 字体大小
    public int fontSize; // sp

    // 颜色
    public int color;

}
