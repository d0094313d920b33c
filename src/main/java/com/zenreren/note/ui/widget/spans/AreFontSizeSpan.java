/*
 * An absolute size span whose size is counted in sp (the true flag), exposing that size through
 * getDynamicFeature.
 */
package com.zenreren.note.ui.widget.spans;

import android.text.style.AbsoluteSizeSpan;

public class AreFontSizeSpan extends AbsoluteSizeSpan implements AreDynamicSpan {
    public AreFontSizeSpan(final int size) {
        super(size, true);
    }

    /**
     * 获取字体大小
     *
     * @return sp
     */
    public int getDynamicFeature() {
        return getSize();
    }
}
