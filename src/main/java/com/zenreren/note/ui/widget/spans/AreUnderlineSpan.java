/*
 * An UnderlineSpan subclass that gives underlined text its own span type.
 */
package com.zenreren.note.ui.widget.spans;

import android.text.style.UnderlineSpan;

public class AreUnderlineSpan extends UnderlineSpan {

}
