/*
 * Image span that draws its bitmap centred on the text line and, while playing, cycles the alpha
 * through three values every 300 ms. startVolumeAnimation binds the span to one TextView and posts
 * frameRunnable on it. Each run advances the frame, invalidates the view and reposts itself, and
 * draw reads the current frame.
 */
package com.zenreren.klgcourseware.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * 文字中的小喇叭图标(与文字垂直居中)；播放读音时闪动，停止后恢复
 */
public class VolumeAlignImageSpan extends ImageSpan {

    private static final long FRAME_DURATION = 300;

    private boolean playing;
    private int frame;
    private TextView animatingView;
    private final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            // The chain stops once destoryVolumeImageSpan clears playing or the view.
            if (!playing || animatingView == null) {
                return;
            }
            frame = (frame + 1) % 3;
            animatingView.invalidate();
            animatingView.postDelayed(this, FRAME_DURATION);
        }
    };

    public VolumeAlignImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    /**
     * 开始播放动画
     */
    public void startVolumeAnimation(TextView textView) {
        // Stopping first removes any earlier chain, even one on another TextView, so a span runs
        // at most one loop.
        destoryVolumeImageSpan(textView);
        playing = true;
        animatingView = textView;
        textView.postDelayed(frameRunnable, FRAME_DURATION);
    }

    /**
     * 停止动画并恢复图标
     */
    public void destoryVolumeImageSpan(TextView textView) {
        playing = false;
        frame = 0;
        // The animated view and the passed view may differ, so both are redrawn at full alpha.
        if (animatingView != null) {
            animatingView.removeCallbacks(frameRunnable);
            animatingView.invalidate();
        }
        animatingView = null;
        if (textView != null) {
            textView.invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // (descent + ascent) / 2 is the text centre relative to baseline y. For example, ascent
        // -28, descent 8, bounds bottom 24 and y 100 give a top of 100 - 10 - 12 = 78.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        // 播放时按帧改变透明度，形成闪动
        drawable.setAlpha(playing ? (frame == 0 ? 255 : frame == 1 ? 170 : 90) : 255);
        drawable.draw(canvas);
        canvas.restore();
    }
}
