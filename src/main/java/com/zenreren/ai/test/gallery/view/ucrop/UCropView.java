/*
 * A FrameLayout stacks a GestureCropImageView under an OverlayView, both filling the parent. The
 * overlay is added last, so it draws on top and sees touches first. The constructor gives the
 * overlay the styled attributes and connects its crop-rectangle updates to the image view's
 * setCropRect.
 */
package com.zenreren.ai.test.gallery.view.ucrop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenreren.ai.test.gallery.R;
import com.zenreren.ai.test.gallery.view.ucrop.callback.OverlayViewChangeListener;

/**
 * 裁剪视图：下层手势图片，上层遮罩裁剪框，裁剪框变化时同步给图片
 */
public class UCropView extends FrameLayout {

    private final GestureCropImageView mGestureCropImageView;
    private final OverlayView mViewOverlay;

    public UCropView(Context context) {
        this(context, null);
    }

    public UCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureCropImageView = new GestureCropImageView(context);
        mViewOverlay = new OverlayView(context);
        addView(mGestureCropImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mViewOverlay, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // With null attrs from the one-argument constructor, every attribute uses its default in
        // processStyledAttributes; the array is recycled right after being read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ai_gallery_ucrop_UCropView);
        mViewOverlay.processStyledAttributes(a);
        a.recycle();

        // Forwards the overlay's live rectangle instance on every change.
        mViewOverlay.setOverlayViewChangeListener(new OverlayViewChangeListener() {
            @Override
            public void onCropRectUpdated(RectF cropRect) {
                mGestureCropImageView.setCropRect(cropRect);
            }
        });
    }

    public GestureCropImageView getCropImageView() {
        return mGestureCropImageView;
    }

    public OverlayView getOverlayView() {
        return mViewOverlay;
    }

    /**
     * Returning false shows a child's pressed state at once, since this layout does not scroll.
     */
    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }
}
