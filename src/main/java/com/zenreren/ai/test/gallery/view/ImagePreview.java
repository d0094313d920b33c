/*
 * An image view whose updateSafely lets a loader on any thread request a relayout and a redraw,
 * because post queues the work on the UI thread.
 */
package com.zenreren.ai.test.gallery.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 图片预览控件
 */
public class ImagePreview extends AppCompatImageView {

    public ImagePreview(Context context) {
        super(context);
    }

    public ImagePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImagePreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 图片加载完成后重新排版并重绘(可在任意线程调用)
     */
    public void updateSafely() {
        post(new Runnable() {
            @Override
            public void run() {
                // requestLayout picks up a changed image size, and invalidate repaints even when
                // the bounds stay the same.
                requestLayout();
                invalidate();
            }
        });
    }
}
