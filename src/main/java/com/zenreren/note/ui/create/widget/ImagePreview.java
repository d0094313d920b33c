/*
 * Image view for the post-capture preview that adds one way to re-layout and redraw it from any
 * thread.
 */
package com.zenreren.note.ui.create.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 拍照后的预览图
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
     * 图片换过之后重新排版并重绘(可在任意线程调用)
     */
    public void updateSafely() {
        // post runs the lambda on the view's UI thread, where requestLayout and invalidate must be
        // called.
        post(() -> {
            requestLayout();
            invalidate();
        });
    }
}
