/*
 * Contract for spans that expose one integer value, such as a size or color.
 */
package com.zenreren.note.ui.widget.spans;

public interface AreDynamicSpan {

    int getDynamicFeature();

}
