/*
 * Renders an HTML string into a TextView, with Glide loading each image. For every img source the
 * image getter hands back a wrapper holding a placeholder mipmap at once, then starts a Glide
 * bitmap load. When a load finishes, BitmapTarget scales the bitmap, puts it into that wrapper and
 * sets the TextView's text again so the new size is laid out. On pads the text size is set to 20
 * sp.
 */
package com.zenreren.znbkk.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenreren.znbkk.base.R;
import com.zenreren.znbkk.base.utils.ZenrerenUtils;

import java.math.BigDecimal;

public class CustomTextViewToPicture {


    private TextView tv;
    private Context context;

    public CustomTextViewToPicture(Context context, TextView tv, String rsHtml) {
        this.context = context;
        this.tv = tv;
        tv.setText(Html.fromHtml(rsHtml,new MyImageGetter(),null));
        if (ZenrerenUtils.isPad(context)) {
            tv.setTextSize(20);
        }
    }

    class MyImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String source) {
            // Html.fromHtml needs a drawable right away, so the wrapper is returned now and filled
            // in later by BitmapTarget.
            MyDrawableWrapper myDrawable = new MyDrawableWrapper();
            Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_zanwei);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            myDrawable.setDrawable(drawable);
            Glide.with(context)
                    .asBitmap()
                    .load(source)
                    .into(new BitmapTarget(myDrawable));
            return myDrawable;
        }
    }

    class BitmapTarget extends SimpleTarget<Bitmap> {

        private final MyDrawableWrapper myDrawable;

        public BitmapTarget(MyDrawableWrapper myDrawable) {
            this.myDrawable = myDrawable;
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {


            Drawable drawable = new BitmapDrawable(context.getResources(), resource);

            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            Log.e("BitmapTarget", "==============width============" + width);
            Log.e("BitmapTarget", "==============height============" + height);
            int dp400 = 400;
            double scale;
            // The longer side picks the factor. Example: 1200 x 800 gives 400 / 1200 = 0.33, so
            // 396 x 264; a 200 x 100 image gives 2.0 and grows to 400 x 200.
            if (width > height) {
                scale = round(dp400, width, 2);
            } else {
                scale = round(dp400, height, 2);
            }
            width = (int) (width * scale);
            height = (int) (height * scale);

            // Images are scaled so their longer side is about 400 px, keeping their aspect ratio.
            drawable.setBounds(0, 0, width, height);
            myDrawable.setBounds(0, 0, width, height);
            myDrawable.setDrawable(drawable);
            // Setting the same text again makes the TextView lay out once more, so the wrapper's
            // new bounds take effect.
            tv.setText(tv.getText());
            tv.invalidate();
        }
    }

    /**
     * Returns a / b rounded half-up to c decimal places, e.g. 400 / 1200 becomes 0.33.
     */
    private double round(int a, int b, int c) {
        BigDecimal d = new BigDecimal((float) a / (float) b);
        double e = d.setScale(c, BigDecimal.ROUND_HALF_UP).doubleValue();
        return e;
    }


}
