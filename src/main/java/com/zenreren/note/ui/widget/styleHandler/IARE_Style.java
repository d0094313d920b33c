/*
 * Contract for a style handler that applies formatting to a range of an Editable and keeps a
 * checked state that it shows through a linked ImageView.
 */
package com.zenreren.note.ui.widget.styleHandler;

import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageView;

public interface IARE_Style {
    void applyStyle(Editable aEditable, int aStart, int aEnd);
    EditText getEditText();
    boolean getIsChecked();
    void setChecked(boolean isChecked);
    ImageView getImageView();
    void setListenerForImageView(ImageView imageView);
}
