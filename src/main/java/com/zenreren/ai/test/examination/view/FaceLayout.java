/*
 * Builds a square face-check frame sized from the screen width: 45 percent, or 35 percent on a
 * pad. After inflation it replaces its children with a round image inset by the ring stroke, a
 * RecognitionState label at the bottom and a RecognitionRing drawn on top. setState records
 * whether the face passed and starts the ring. When the ring reports play complete, the label is
 * set from that result.
 */
package com.zenreren.ai.test.examination.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenreren.ai.test.base.lib.ScreenSizeUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.view.RoundImageView;

/**
 * @功能 ：识别框
 */
public class FaceLayout extends FrameLayout {

    private RecognitionRing mRing;
    private RecognitionState mState;
    private RoundImageView mRoundIv;
    private int mScreenWidth;
    private boolean mIsOk;

    public FaceLayout(Context context) {
        this(context,null);
    }

    public FaceLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FaceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FaceLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mScreenWidth = ScreenSizeUtil.getScreenWidth(context.getApplicationContext());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size ignores the incoming specs; e.g. a 1080 px wide screen gives 486, or
        // 378 on a pad.
        int size = (int) (mScreenWidth*0.45);
        if (Util.isPad(getContext().getApplicationContext())){
            size = (int) (mScreenWidth*0.35);
        }
        setMeasuredDimension(size,size);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in XML are discarded, and the views built below are the only ones
        // kept.
        this.removeAllViews();
        Context context = getContext();
        int size = (int) (mScreenWidth*0.45);
        if (Util.isPad(getContext().getApplicationContext())){
            size = (int) (mScreenWidth*0.35);
        }
        // The image is smaller than the ring by one stroke on each side, and a one-stroke top and
        // left margin centers it inside the ring.
        int ringSize = (int) (size - RecognitionRing.STROKE_WIDTH*2);
        mRoundIv = new RoundImageView(context);
        mRoundIv.setHasCircle(false);
        mRoundIv.setVisibility(View.INVISIBLE);
        LayoutParams lp0 = new LayoutParams(ringSize,ringSize);
        lp0.topMargin = lp0.leftMargin = (int) RecognitionRing.STROKE_WIDTH;
        this.addView(mRoundIv,lp0);
        mState = new RecognitionState(context);
        mState.setData(ringSize);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        lp.bottomMargin = (int) RecognitionRing.STROKE_WIDTH;
        this.addView(mState,lp);
        mRing = new RecognitionRing(context);
        LayoutParams lp2 = new LayoutParams(size, size);
        this.addView(mRing,lp2);
        mRing.setPlayCompleteListener(new RecognitionRing.OnPlayCompleteListener() {
            @Override
            public void onPlayComplete() {
                // mIsOk is read when playback completes, so the value from the latest setState
                // applies. true gives state 0 and false gives state 1, each with its own text.
                mState.setState(mIsOk?0:1,mIsOk?"人脸合格":"人脸不合格");
            }
        });
    }

    /**
     * Must follow inflation, because mRing is only created in onFinishInflate.
     */
    public void setState(boolean isOk) {
        mIsOk = isOk;
        mRing.startAnimation();
    }

    public ImageView getRoundIv() {
        return mRoundIv;
    }
}
