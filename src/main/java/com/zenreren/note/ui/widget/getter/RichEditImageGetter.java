/*
 * Supplies drawables for img tags while html is turned into text for the rich editor. Each call
 * returns a placeholder at once, sized to the editor's usable width, and starts a Glide load of
 * the source. When the image arrives, it is scaled down to that width if needed and placed inside
 * the placeholder. The editor's text is then set again so the new size is laid out, and the cursor
 * is restored.
 */
package com.zenreren.note.ui.widget.getter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Html;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenreren.note.ui.widget.RichEditText;

/**
 * html 里 img 的图片：先放一个占位，Glide 加载完成后按编辑框宽度缩放并刷新文字
 */
public class RichEditImageGetter implements Html.ImageGetter {

    private final Context context;
    private final RichEditText editText;

    public RichEditImageGetter(Context context, RichEditText editText) {
        this.context = context;
        this.editText = editText;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        // The usable width is the view width minus horizontal padding; before layout this is 0 or
        // less, so the screen width is used instead.
        int width = editText.getWidth() - editText.getPaddingLeft() - editText.getPaddingRight();
        if (width <= 0) {
            width = context.getResources().getDisplayMetrics().widthPixels;
        }
        // Space is reserved before loading at width by half width; for example, 1000 gives
        // 1000x500.
        urlDrawable.setBounds(0, 0, width, width / 2);
        final int maxWidth = width;
        // The application context keeps the load from being tied to an activity's lifecycle.
        Glide.with(context.getApplicationContext()).load(source).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                int w = resource.getIntrinsicWidth();
                int h = resource.getIntrinsicHeight();
                // An image without a known intrinsic size is not shown, and the placeholder keeps
                // its reserved size.
                if (w <= 0 || h <= 0) {
                    return;
                }
                // Wider images are scaled to fit while keeping the aspect ratio, so 2000x1500 with
                // maxWidth 1000 becomes 1000x750. Narrower images keep their own size.
                if (w > maxWidth) {
                    h = h * maxWidth / w;
                    w = maxWidth;
                }
                resource.setBounds(0, 0, w, h);
                urlDrawable.drawable = resource;
                // The placeholder's bounds decide the space in the text, so they must match the
                // loaded image.
                urlDrawable.setBounds(0, 0, w, h);
                // 重新设置文字，让图片按新的大小排版
                int selection = editText.getSelectionStart();
                RichEditText.stopMonitor();
                // Setting the same text again makes the editor measure the spans once more with
                // the new bounds.
                editText.setText(editText.getText());
                RichEditText.startMonitor();
                // The saved cursor is restored only if it still falls within the text.
                if (selection >= 0 && selection <= editText.length()) {
                    editText.setSelection(selection);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return urlDrawable;
    }

    /**
     * Placeholder whose bounds reserve space in the text and that draws the loaded image once it
     * is set, and nothing before that.
     */
    private static class UrlDrawable extends Drawable {
        Drawable drawable;

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
