/*
 * Shows a placeholder image inside a TextView's text, then loads a picture from a URL with Glide
 * and swaps it in. getDrawable starts the load, and the bitmap is scaled to at most half the
 * screen width. Reflection sets it as the span's drawable and clears the span's cached reference.
 * The TextView's own text is then set again so the new size is measured and drawn.
 */
package com.zenreren.answer.widget.span;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenreren.answer.R;
import com.zenreren.answer.util.DpUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class UrlImageSpan extends ImageSpan {

    private String url;
    private TextView tv;
    /**
     * Set once Glide delivers a bitmap, so later getDrawable calls skip the request; it goes back
     * to false if the swap fails.
     */
    private boolean picShowed;
    public UrlImageSpan(Context context, String url, TextView tv) {
        // The mipmap resource is what getDrawable returns until the loaded bitmap replaces it.
        super(context, R.mipmap.ev_ic_load_music);
        this.url = url;
        this.tv = tv;
    }

    @Override
    public Drawable getDrawable() {
        if(picShowed) {
            return super.getDrawable();
        }
        // While picShowed is false, every call starts a new Glide request, so several draws before
        // the first result can each start one.
        Glide.with(tv.getContext()).asBitmap().load(this.url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                try {
                    // Set before the swap is scheduled so draws in the meantime return the current
                    // drawable instead of loading again.
                    picShowed = true;
                    final Bitmap bitmap = resource;
                    // Runs the swap on a later main-thread turn, bound to tv through RxLife.
                    // Errors thrown inside it go to the error handler, which logs them and lets a
                    // later call load again, not to the catch below.
                    Single.timer(1, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .as(RxLife.as(tv, true))
                            .subscribe(timer -> {
                                if(tv == null){
                                    android.util.Log.e("error", "图片没有绘制" + url);
                                    return;
                                }
                                android.util.Log.e("error", "图片绘制了" + url);
                                // The bitmap's pixel width goes through DpUtils.dip2px and is then
                                // capped. For example, 900 against half of a 1080-pixel screen
                                // width gives a picWidth of 540.
                                int orginalWidth = DpUtils.dip2px(tv.getContext(), bitmap.getWidth());
                                Resources res = tv.getContext().getResources();
                                int maxWidth = DpUtils.getWidthInPx(tv.getContext()) / 2;
                                int picWidth = Math.min(orginalWidth, maxWidth);
                                android.util.Log.e("error", "orginalWidth:" + orginalWidth);
                                Bitmap zoom = zoom(bitmap, picWidth);
                                BitmapDrawable drawable = new BitmapDrawable(res, zoom);
                                // ImageSpan measures line width and height from these bounds, so
                                // they must match the scaled bitmap.
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                //获取类的字节码信息
                                Class<ImageSpan> clazz = ImageSpan.class;
                                Field field = clazz.getDeclaredField("mDrawable");
                                //此属性是私有属性，必须通过setAccessible设置成true才能访问
                                field.setAccessible(true);
                                //通过Field的set方法设置
                                //第一个属性表示字段所在的类的类对象实例
                                field.set(UrlImageSpan.this, drawable);
                                Class<DynamicDrawableSpan> drawable_clazz = DynamicDrawableSpan.class;
                                Field drawable_field = drawable_clazz.getDeclaredField("mDrawableRef");
                                drawable_field.setAccessible(true);
                                // DynamicDrawableSpan keeps the drawable in a weak-reference
                                // cache. Clearing it makes the next draw call getDrawable again,
                                // which returns the new mDrawable because picShowed is now true.
                                drawable_field.set(UrlImageSpan.this, null);

                                android.util.Log.e("error", "txt:" + tv.getText());
                                CharSequence text = tv.getText();
                                tv.clearComposingText();
                                // Setting the same text again makes the TextView lay out its spans
                                // again with the new drawable size.
                                tv.setText(text);
                                tv.requestLayout();
                            }, throwable -> {
                                // Letting a later getDrawable call start a fresh load.
                                picShowed = false;
                                Log.e("error", "图片绘制失败" + url, throwable);
                            });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Returns right away because the load is asynchronous; the first draw uses the
        // placeholder.
        return super.getDrawable();
    }

    public static Bitmap zoom(Bitmap target, int width) {
        int bitmapWidth = target.getWidth();
        int bitmapHeight = target.getHeight();
        // Scales both axes by one ratio to keep the aspect. For example, 600 by 400 scaled to
        // width 300 gives a ratio of 0.5 and a result of 300 by 200.
        float ratio = (float) width / (float) bitmapWidth;
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        Bitmap bitmap = Bitmap.createBitmap(target, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        return bitmap;
    }

    private static Bitmap createBitmap(Context context, Object pic) {
        try {
            RequestOptions requestOptions = RequestOptions.overrideOf(DpUtils.getWidthInPx(context) - DpUtils.dip2px(context, 24));
            // submit().get() blocks the calling thread until Glide finishes; null is returned if
            // it is interrupted or the load fails.
            return Glide.with(context).asBitmap().load(pic).submit().get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }
}
