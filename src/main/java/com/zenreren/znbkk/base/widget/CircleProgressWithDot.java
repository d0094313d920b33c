/*
 * Draws a circular progress indicator: a background ring, a gradient arc sweeping clockwise from
 * the top, a percentage label in the middle and a shadowed dot at the arc's end. Styling comes
 * from the CircleProgress XML attributes, read once in the constructor. The shown value lives in
 * tempProgress. setProgressWithAnimation steps it from 0 to the target through a ValueAnimator,
 * and completeMeasure sets it directly; both trigger a redraw. onDraw derives every shape from
 * tempProgress and maxProgress on each pass, so setMax and setProgColor show up on the next
 * redraw.
 */
package com.zenreren.znbkk.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.zenreren.znbkk.base.R;

public class CircleProgressWithDot extends View {
    /**
     * Kept so a new animation or completeMeasure/stopProgress can cancel the previous one before
     * it writes tempProgress again.
     */
    ValueAnimator animator;
    private Paint mPaint;//画笔
    private Paint ringPaint;//画笔
    private Paint ringProgressPaint;//画笔
    private Paint textPaint;//画笔
    private Paint pointPaint;//画笔
    /**
     * The value actually drawn, in the same units as maxProgress; the animator writes whole
     * numbers into it frame by frame.
     */
    private float tempProgress=0;//当前进度
    /**
     * Colors of the arc gradient; stays null until the first onDraw or setProgColor fills it.
     */
    private int[] mColorArray;//颜色数组
    private int maxProgress = 100;//最大进度
    private int curProgress;
    //3,内环
    private int ringBackProgressColor;
    private float ringBackProgressWidth;
    private float ringProgressWidth;
    private int ringProgressColorStart;
    private int ringProgressColorCenter;
    private int ringProgressColorEnd;
    private int textProgressColor;
    private float textProgressSize;
    private int dotColor;
    private float dotSize;

    public CircleProgressWithDot(Context context) {
        this(context, null);
    }

    public CircleProgressWithDot(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressWithDot(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // defStyle is passed as the default style attribute, so a theme style can supply values
        // the layout XML leaves out.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgress, defStyle, 0);
        //indexCount是属性的个数
        int indexCount = typedArray.getIndexCount();
//遍历属性并赋值给我们的自定义属性变量
        for (int i = 0; i < indexCount; i++) {
            //获取到属性的int索引值
            int index = typedArray.getIndex(i);
            if(index == R.styleable.CircleProgress_ringBackProgressColor){
                ringBackProgressColor = typedArray.getColor(index, Color.BLACK);
            }else if(index == R.styleable.CircleProgress_ringProgressWidth){
                ringProgressWidth = typedArray.getDimension(R.styleable.CircleProgress_ringProgressWidth,13);
            }else if(index == R.styleable.CircleProgress_ringProgressColorStart){
                ringProgressColorStart = typedArray.getColor(index, Color.WHITE);
            }else if(index == R.styleable.CircleProgress_ringProgressColorCenter){
                ringProgressColorCenter = typedArray.getColor(index, Color.WHITE);
            }else if(index == R.styleable.CircleProgress_ringProgressColorEnd){
                ringProgressColorEnd = typedArray.getColor(index, Color.WHITE);
            }else if(index == R.styleable.CircleProgress_dotColor){
                dotColor = typedArray.getColor(index, Color.WHITE);
            }else if(index == R.styleable.CircleProgress_dotSize){
                dotSize = typedArray.getDimension(R.styleable.CircleProgress_dotSize,32);
            }else if(index == R.styleable.CircleProgress_textProgressColor){
                textProgressColor = typedArray.getColor(index ,Color.BLACK);
            }else if(index == R.styleable.CircleProgress_textProgressSize){
                textProgressSize =typedArray.getDimension(R.styleable.CircleProgress_textProgressSize,32);
            }else if(index == R.styleable.CircleProgress_ringBackProgressWidth){
                ringBackProgressWidth = typedArray.getDimension(R.styleable.CircleProgress_ringBackProgressWidth,9);
            }
        }
        // Must come after every read from typedArray, since a recycled array can't be used again.
        typedArray.recycle();
        // Creates the paints that onDraw and setProgColor use, so it has to run before the view
        // can draw or be recolored.
        init();
    }

    /**
     * Values below 1 throw. onDraw divides by this value, including an int division when placing
     * the dot.
     */
    public synchronized void setMax(int max) {
        if (max <= 0) {
            throw new IllegalArgumentException("maxProgress not less than 0");
        }
        this.maxProgress = max;
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringProgressPaint = new Paint();
        ringProgressPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width1 = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);


        setMeasuredDimension(
                //非 EXACTLY 模式下宽取一半、高取四分之三
                widthMode != MeasureSpec.EXACTLY ? (width1 * 1 / 2) : width1,
                heightMode != MeasureSpec.EXACTLY ? (height * 3 / 4) : height);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The vertical center is also taken from the width, so the circle sits at (w/2, w/2) and a
        // view taller than it is wide leaves empty space below.
        int center = getWidth() / 2;
        //半径为圆心距离减去两倍进度宽度
        int radius = (int) (center - ringProgressWidth * 2);

        //绘制背景圆环
        mPaint.setColor(ringBackProgressColor);
//设置画笔的样式  画笔的种类
        mPaint.setStyle(Paint.Style.STROKE);
//设置画笔的宽度
        mPaint.setStrokeWidth(ringBackProgressWidth);
//设置抗锯齿
        mPaint.setAntiAlias(true);
        canvas.drawCircle(center, center, radius, mPaint);

        //绘制进度的文字
        textPaint.setStrokeWidth(0);
        textPaint.setColor(textProgressColor);
        textPaint.setTextSize(textProgressSize);
        //设置字体样式
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN Condensed Bold.ttf");
        textPaint.setTypeface(typeface);
        //计算进度的百分比
        int percent = (int) (tempProgress / maxProgress * 100.0f);
        //绘制文字居中
        String text;
        if (percent == 0) {
            percent = 0;
            text = percent + "%";
        } else {
            text = percent + "%";
        }
        float textHeight = textProgressSize;
        float textWidth = textPaint.measureText(text);
        textPaint.setTextSize(textHeight);
        // x centers the measured text horizontally; dropping the baseline by a third of the text
        // size puts the digits roughly in the vertical middle.
        canvas.drawText(text, center - (textWidth / 2), center + (textHeight / 3), textPaint);
        /*中间文字效果*/

        //画进度圆弧
        ringProgressPaint.setStyle(Paint.Style.STROKE);
        //把画笔先圆角
        ringProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        ringProgressPaint.setStrokeWidth(ringProgressWidth);
        //画笔进行封装的边界定点
        RectF mRect = new RectF(center - radius, center - radius,
                center + radius, center + radius);
        // The array is built from the three XML colors unless setProgColor has already set it.
        if (mColorArray == null) {
            mColorArray = new int[]{ringProgressColorStart, ringProgressColorCenter,ringProgressColorEnd};
        }
        // The gradient runs vertically from y = 0 to y = measured width with its colors evenly
        // spaced, because positions is null; MIRROR reflects it past that range.
        ringProgressPaint.setShader(new LinearGradient(0, 0, 0, this.getMeasuredWidth(), mColorArray, null, Shader.TileMode.MIRROR));
//绘制弧度
        canvas.drawArc(mRect, 270, tempProgress * 360 / maxProgress, false, ringProgressPaint);

        //计算进度末端小圆点的位置
        int angle;
        int x;
        int y;
        // At zero progress the dot sits at angle 0, the arc's start.
        if (tempProgress == 0) {
            angle = 0;
        } else {
            // The cast applies to tempProgress before the multiply, so the rest is integer math:
            // progress 1 of max 7 gives 360 / 7 = 51.
            angle = (int) tempProgress * 360 / maxProgress;
        }

        // angle runs clockwise from the top, and each branch turns it into x, y for one quarter of
        // the circle. Example: 90 gives x = center + radius, y = center (3 o'clock); 180 gives x =
        // center, y = center + radius (6 o'clock).
        if (angle >= 0 && angle <= 90) {
            x = center + (int) (radius * Math.cos((90 - angle)
                    * (Math.PI / 180)));//math下的弧度单位
            y = center - (int) (radius * Math
                    .sin((90 - angle) * (Math.PI / 180)));
        } else if (angle > 90 && angle <= 180) {
            x = center + (int) (radius * Math.cos((angle - 90)
                    * (Math.PI / 180)));
            y = center + (int) (radius * Math
                    .sin((angle - 90) * (Math.PI / 180)));
        } else if (angle > 180 && angle <= 270) {
            x = center - (int) (radius * Math.sin((angle - 180)
                    * (Math.PI / 180)));
            y = center + (int) (radius * Math
                    .cos((angle - 180) * (Math.PI / 180)));
        } else if (angle > 270 && angle <= 360) {
            x = center - (int) (radius * Math.cos((angle - 270)
                    * (Math.PI / 180)));
            y = center - (int) (radius * Math
                    .sin((angle - 270) * (Math.PI / 180)));
        } else {
            // For angles outside 0..360, the dot goes to the view's top-left corner.
            x = 0;
            y = 0;
        }
        pointPaint.setColor(dotColor);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setAntiAlias(true);
        // A gray shadow with blur radius 10 and no offset surrounds the dot evenly.
        pointPaint.setShadowLayer(10, 0f, 0f, Color.GRAY);
        canvas.drawCircle(x, y, dotSize, pointPaint);
    }

    /**
     * progress is in maxProgress units and time is the duration in milliseconds; every call
     * animates from 0, not from the value currently shown.
     */
    public void setProgressWithAnimation(int progress, int time) {
        if (animator != null) {
            animator.cancel();
        }
        this.curProgress = progress;
        //设置值的回调范围
        animator = ValueAnimator.ofInt(0, progress);
        animator.setDuration(time);
        //回调值一直均匀递增
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields Integer values, so the drawn progress moves in whole steps.
                tempProgress = (int) animation.getAnimatedValue();
                // Each frame's invalidate schedules onDraw, which reads the new tempProgress.
                invalidate();
            }
        });
        //开启动画
        animator.start();
    }

    /**
     * Jumps straight to the final value, cancelling a running animation if one was started.
     */
    public void completeMeasure(int progress) {
        if (animator != null) {
            animator.cancel();
        }
        this.curProgress = progress;
        tempProgress = progress;
        invalidate();
    }

    /**
     * Cancels a running animation, if one was started. Progress stays wherever the animation
     * stopped.
     */
    public void stopProgress() {
        if (animator != null) {
            animator.cancel();
        }
        invalidate();
    }

    /**
     * The arguments are color resource ids. The gradient goes on ringProgressPaint, the progress
     * arc paint; onDraw keeps mColorArray once it is set.
     */
    public void setProgColor(int statColor, int endColor) {
        // Two resolved colors replace the three XML colors, and because mColorArray is now
        // non-null, onDraw keeps this pair.
        mColorArray = new int[]{ContextCompat.getColor(getContext(), statColor), ContextCompat.getColor(getContext(), endColor)};
        // onDraw builds a fresh shader from mColorArray on every pass, so a measured width of 0
        // here, before the first layout, does not stick.
        ringProgressPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), mColorArray, null, Shader.TileMode.MIRROR));
        invalidate();
    }


}
