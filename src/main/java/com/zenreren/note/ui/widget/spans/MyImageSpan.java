/*
 * An ImageSpan that can be built either from a bitmap with a context or from a drawable tagged
 * with a source string.
 */
package com.zenreren.note.ui.widget.spans;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class MyImageSpan extends ImageSpan {

    public MyImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    public MyImageSpan(Drawable drawable, String source) {
        // ImageSpan keeps the source string, and getSource returns it later.
        super(drawable, source);

    }

}
