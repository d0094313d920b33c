/*
 * A StyleSpan fixed to Typeface.BOLD, giving bold text its own span type.
 */
package com.zenreren.note.ui.widget.spans;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

public class AreBoldSpan extends StyleSpan {
    public AreBoldSpan() {
        super(Typeface.BOLD);
    }
}
