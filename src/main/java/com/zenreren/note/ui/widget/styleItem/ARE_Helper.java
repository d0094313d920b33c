/*
 * Keeps a style's checked flag and its button's look in step, painting the image view a darker
 * grey when checked and a lighter grey when not.
 */
package com.zenreren.note.ui.widget.styleItem;

import android.graphics.Color;

import com.zenreren.note.ui.widget.styleHandler.IARE_Style;

public class ARE_Helper {
    public static void updateCheckStatus(IARE_Style style, boolean isChecked) {
        style.setChecked(isChecked);
        style.getImageView().setBackgroundColor(Color.parseColor(isChecked ? "#C4C4C4" : "#F0F0F0"));
    }
}
