/*
 * A BitmapDrawable that, after the superclass draws, paints its own stored bitmap at the canvas
 * origin using the drawable's paint, ignoring the bounds for that bitmap.
 */
package com.zenreren.proengtrain.old.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

public class EUrlDrawable extends BitmapDrawable {
    private Context mContext;
    private Bitmap bitmap;

    public EUrlDrawable(Bitmap bitmap,Context mContext) {
        this.bitmap = bitmap;
        this.mContext = mContext;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (bitmap != null) {
            canvas.getWidth();
            bitmap.getWidth();
            canvas.drawBitmap(bitmap, 0, 0, getPaint());
        }
    }

}
