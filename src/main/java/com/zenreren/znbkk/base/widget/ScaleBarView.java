/*
 * Draws a row of numeric labels, each followed by "%", at positions proportional to their values
 * between mMin and mMax. initView reads the range, labels, color and size from the ScaleBar
 * attributes. onMeasure asks for a height of twice lineTop, onSizeChanged works out the horizontal
 * span, and onDraw places each label on that span.
 */
package com.zenreren.znbkk.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenreren.znbkk.base.R;
import com.zenreren.znbkk.base.utils.SystemUtils;

public class ScaleBarView extends View {
    private float mMin;
    private float mMax;
    private int defaultPaddingTop;
    private int defaultPaddingBottom;
    private int defaultPaddingLeft;
    private int defaultPaddingRight;
    private RectF line = new RectF();
    private Paint mTextPaint = new Paint();
    private int lineTop;
    private int lineLeft;
    private int lineWidth;
    private int lineRight;
    private int lineBottom;
    private int heightNeeded;
    private int mTextSize;
    private int mTextColor;
    private CharSequence[] mTextArray;

    public ScaleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public ScaleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ScaleBarView(Context context) {
        this(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ScaleBar);
        mMin = obtainStyledAttributes.getFloat(R.styleable.ScaleBar_minProgress, 0);
        // mMax must differ from mMin, because onDraw divides by their difference.
        mMax = obtainStyledAttributes.getFloat(R.styleable.ScaleBar_maxProgress, 100);
        mTextColor = obtainStyledAttributes.getColor(R.styleable.ScaleBar_textColorX, 0xFFD7D7D7);
        // null when the attribute is absent, which onDraw checks for before drawing.
        mTextArray = obtainStyledAttributes.getTextArray(R.styleable.ScaleBar_markTextArray);
        mTextSize = (int) obtainStyledAttributes.getDimension(R.styleable.ScaleBar_textSizeX, SystemUtils.dip2px(context, 12f));
        defaultPaddingLeft = SystemUtils.dip2px(context, 10);
        defaultPaddingRight = SystemUtils.dip2px(context, 20);
        defaultPaddingTop = SystemUtils.dip2px(context, 8);
        lineTop = defaultPaddingTop;
        defaultPaddingBottom = SystemUtils.dip2px(context, 0);
        initPaint();
        obtainStyledAttributes.recycle();
    }

    //所需高度为 lineTop 的两倍
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        // lineTop is first assigned in initView, so heightNeeded is already set on the first
        // measure pass. EXACTLY keeps the given size.
        switch (hMode) {
            // An exact height passes through unchanged; heightNeeded is still updated.
            case MeasureSpec.EXACTLY:
                heightNeeded = lineTop * 2;
                break;
            case MeasureSpec.AT_MOST:
                heightNeeded = lineTop * 2;
                // AT_MOST takes the smaller of the limit and the need: a limit of 100 with
                // heightNeeded 16 gives 16.
                hSize = (hSize < heightNeeded ? hSize : heightNeeded);
                break;
            case MeasureSpec.UNSPECIFIED:
                heightNeeded = lineTop * 2;
                hSize = heightNeeded;
                break;
        }
        // The chosen height is handed on as EXACTLY, so the superclass keeps it.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(hSize, MeasureSpec.EXACTLY));
    }

    //控件尺寸改变
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The span starts after the view's left padding plus defaultPaddingLeft and ends
        // defaultPaddingRight before the right edge. Example: w 400, paddings 10 and 20, no view
        // padding give lineLeft 10, lineRight 380, lineWidth 370.
        lineLeft = defaultPaddingLeft + getPaddingLeft();
        lineRight = w - defaultPaddingRight;
        lineTop = defaultPaddingTop;
        lineBottom = defaultPaddingBottom;
        lineWidth = (lineRight - lineLeft);
        line.set(lineLeft, lineTop, lineRight, lineBottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //按刻度值在对应位置绘制文字
        if (mTextArray != null) {
            for (int i = 0; i < mTextArray.length; i++) {
                String text = mTextArray[i].toString();
                // Every label must parse as a float, or Float.parseFloat throws
                // NumberFormatException and the draw fails.
                float progress = Float.parseFloat(text);
                float textWidth = mTextPaint.measureText(text);
                // The label is centered on its value's position. Example: range 0..100, lineLeft
                // 10, lineWidth 370 and label "50" put its center at 10 + 185 = 195.
                float textLeft = lineLeft + (lineWidth * (progress - mMin) / (mMax - mMin)) - textWidth / 2;
                // lineTop is the text baseline, lowered when needed so the glyphs stay inside the
                // view.
                canvas.drawText(text+"%", textLeft, Math.max(lineTop, -mTextPaint.ascent()), mTextPaint);
            }
        }
    }

    /**
     * Reads mTextColor and mTextSize, so initView must call it after loading those attributes.
     */
    private void initPaint() {
        //初始化画笔
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
    }
}
