/*
 * A StyleSpan fixed to Typeface.ITALIC, giving italic text its own span type.
 */
package com.zenreren.note.ui.widget.spans;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

public class AreItalicSpan extends StyleSpan {
    public AreItalicSpan() {
        super(Typeface.ITALIC);
    }
}
