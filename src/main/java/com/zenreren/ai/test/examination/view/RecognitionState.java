/*
 * Draws a translucent badge shaped like the bottom cap of a circle of diameter mSize, with an icon
 * and a text label side by side on it. setData must run once before use to size the badge and
 * create both children; setState then picks the success or failure colour, icon and label and
 * makes the badge visible. The badge box fits exactly under the chord that cuts the circle 0.6 of
 * the radius below its centre.
 */
package com.zenreren.ai.test.examination.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreren.ai.test.examination.R;

/**
 * 识别成功或失败的状态
 */
public class RecognitionState extends LinearLayout {
    /**
     * L1 and L2 only set ratios in setData: L2/L1 is 0.8, and sqrt(L1*L1 - L2*L2)/L1 is 0.6.
     */
    private static final int L1 = 160;
    private static final int L2 = 128;
    private static final int COLOR_0 = Color.parseColor("#ce2e653a");
    private static final int COLOR_1 = Color.parseColor("#ce653e25");
    private Paint mPaint;
    private int mSize;
    private int mWidth;
    private int mHeight;
    private RectF mOval;
    /**
     * 0 is success and any other value is failure; the initial 1 selects the failure colour.
     */
    private int mState = 1;
    private ImageView mIv;
    private TextView mTv;

    public RecognitionState(Context context) {
        this(context, null);
    }

    public RecognitionState(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecognitionState(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RecognitionState(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        setWillNotDraw(false);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setVisibility(INVISIBLE);
    }

    /**
     * Each call adds another icon and text view, so call this once.
     */
    public void setData(int size) {
        mSize = size;
        int w = (int) (size * 0.8f);
        float gap = size / 2f;
        // Width is the chord at 0.8 of the diameter and height is 0.4 of the radius, so size 462
        // gives w = 369 and h = 92.
        int h = (int) (gap - Math.sqrt(L1 * L1 - L2 * L2) * gap / L1);

        mWidth = w;
        mHeight = h;

        // For h = 92, the icon and the text are 41 pixels tall and the top padding is 14.
        int iconSize = (int) (h * 0.4516129f);
        int textSize = iconSize;
        int pad = (int) (h * 0.16129032f);

        Context context = getContext();

        mIv = new ImageView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, iconSize);
        lp.topMargin = pad;
        addView(mIv, lp);

        mTv = new TextView(context);
        mTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTv.setTextColor(Color.WHITE);
        mTv.setIncludeFontPadding(false);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad;
        lp.leftMargin = (int) (w * 0.03937008f);
        addView(mTv, lp);
    }

    public void setState(int state) {
        setState(state, null);
    }

    public void setState(int state, String text) {
        mState = state;
        // Shown and redrawn on every call so the fill colour follows the new state; a null text
        // selects the default label.
        setVisibility(VISIBLE);
        postInvalidate();

        if (mState == 0) {
            // 成功
            mTv.setText(text == null? "识别成功" : text);
            mIv.setImageResource(R.mipmap.ai_exam_ready_recognition_ic_ok);
        } else {
            // 失败
            mTv.setText(text == null? "识别失败" : text);
            mIv.setImageResource(R.mipmap.ai_exam_ready_recognition_ic_error);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Forces the measured size to the cap box from setData; it is 0 by 0 until setData runs.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The oval is the whole circle, centred horizontally on the view with its bottom on the
        // view's bottom edge; it is cached, so size changes after the first draw are not picked
        // up.
        if (mOval == null) {
            float r = mSize / 2f;
            float l = -(r - width / 2f);
            float t = -(mSize - height);
            mOval = new RectF();
            mOval.left = l;
            mOval.top = t;
            mOval.right = mOval.left + mSize;
            mOval.bottom = mOval.top + mSize;
        }

        // acos(0.8) is about 36.87 degrees, so the arc spans about 106.26 degrees across the
        // bottom; with a fill style and useCenter false, drawArc fills the segment whose chord
        // ends lie 0.8r to each side and 0.6r below the centre, the same box set in setData.
        float sa = (float) Math.toDegrees(Math.acos(0.8));  // 起始角度
        float ss = (90 - sa) * 2;   // 扫过角度
        if (mState == 0) {
            // 成功
            mPaint.setColor(COLOR_0);
        } else {
            // 失败
            mPaint.setColor(COLOR_1);
        }
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawArc(mOval, sa, ss, false, mPaint);
    }
}
