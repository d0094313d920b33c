/*
 * Hosts a full-size crop overlay with freestyle resizing and a square target ratio, styled from
 * the layout's attributes. As the user drags, the overlay's listener copies each new crop
 * rectangle into one stored RectF, shifted into padding-relative coordinates. getCropRect exposes
 * that RectF.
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

public class CutLayerLayout extends FrameLayout {



    private OverlayView mViewOverlay;
    /**
     * One instance, created in init and updated in place, never replaced.
     */
    private RectF mCropRect;

    public CutLayerLayout(Context context) {
        this(context, null);
    }

    public CutLayerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutLayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    public CutLayerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {

        mCropRect = new RectF();

        mViewOverlay = new OverlayView(context);
        addView(mViewOverlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Attributes are read from the uCrop styleable, handed to the overlay and recycled
        // immediately. Reading them after recycle would not be allowed.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ai_gallery_ucrop_UCropView);



        mViewOverlay.processStyledAttributes(a);
        a.recycle();

        mViewOverlay.setFreestyleCropEnabled(true);
        mViewOverlay.setOverlayViewChangeListener(new OverlayViewChangeListener() {
            @Override
            public void onCropRectUpdated(RectF cropRect) {
                // Removes the padding offset, e.g. with 16 px left padding an overlay left of 116
                // becomes 100.
                mCropRect.set(cropRect.left - getPaddingLeft(), cropRect.top - getPaddingTop(), cropRect.right - getPaddingLeft(), cropRect.bottom - getPaddingTop());
            }
        });

        fresh();
    }


    /**
     * Sets the overlay back to a 1:1 target ratio; called once during init.
     */
    public void fresh() {
        mViewOverlay.setTargetAspectRatio(1);

    }

    /**
     * Returns the live RectF, so a caller holding it will see later crop updates unless it copies
     * it.
     */
    public RectF getCropRect() {
        return mCropRect;
    }
}
