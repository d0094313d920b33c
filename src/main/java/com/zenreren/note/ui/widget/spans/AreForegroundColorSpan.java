/*
 * A foreground color span that reports its color integer through getDynamicFeature, matching how
 * font size spans report their size.
 */
package com.zenreren.note.ui.widget.spans;

import android.text.style.ForegroundColorSpan;

public class AreForegroundColorSpan extends ForegroundColorSpan implements AreDynamicSpan {
    public AreForegroundColorSpan(final int color) {
        super(color);
    }

    public int getDynamicFeature() {
        return getForegroundColor();
    }
}
