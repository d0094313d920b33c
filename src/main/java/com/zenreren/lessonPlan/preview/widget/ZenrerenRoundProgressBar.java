/*
 * Draws a circular progress ring: an optional filled centre disc, a full background ring and a
 * progress arc from startAngle. In stroke style it also draws a centred percentage or, at 100
 * percent, a fixed label. Colors, sizes, max, start angle and style come from XML attributes with
 * defaults. setProgress clamps the value and passes it to startAnimate, which either jumps or
 * animates over one second, and reaching max starts a pulsing fade of the arc. onDraw reads the
 * progress from PreviewManager.passProgress on every draw, and after detach no progress animation
 * starts or continues.
 */
package com.zenreren.lessonPlan.preview.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.preview.manager.PreviewManager;

import zenreren.com.learningbaselib.utils.ToolsUtils;

public class ZenrerenRoundProgressBar extends View {
	private Paint paint;
	private int ringColor;
	private int ringProgressColor;
	private int textColor;
	private float textSize;
	private float ringWidth;
	/**
	 * Alpha of the progress arc, 255 when opaque; only the pulse started at max changes it.
	 */
	private int ringAplha = 255;
	private int max;
	private int progress;
	private boolean textIsDisplayable;
	private int startAngle;
	/**
	 * Values for style: STROKE draws the progress as an arc outline, FILL as a filled pie slice.
	 */
	public static final int STROKE = 0;
	public static final int FILL = 1;
	private int centreColor;
    /**
     * Set on detach and never cleared; it stops new progress animations and cancels a running one
     * at its next frame.
     */
    private boolean isOnDetachFromWindow;

    private int style;

	public ZenrerenRoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZenrerenRoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		paint.setAntiAlias(true);

		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ZenrerenRoundProgressBar);
		
		// 获取自定义属性和默认值
		ringColor = mTypedArray.getColor(R.styleable.ZenrerenRoundProgressBar_ringColor, 0xFF50C0E9);
		ringProgressColor = mTypedArray.getColor(R.styleable.ZenrerenRoundProgressBar_ringProgressColor, 0xFFFFC641);
		textColor = mTypedArray.getColor(R.styleable.ZenrerenRoundProgressBar_textColor, 0xFFFF5F5F);
		// getDimension returns pixels, so the defaults of 25 and 10 are pixel sizes, not dp.
		textSize = mTypedArray.getDimension(R.styleable.ZenrerenRoundProgressBar_textSize, 25);
		ringWidth = mTypedArray.getDimension(R.styleable.ZenrerenRoundProgressBar_rWidth, 10);

		max = mTypedArray.getInteger(R.styleable.ZenrerenRoundProgressBar_max, 100);
		progress = mTypedArray.getInt(R.styleable.ZenrerenRoundProgressBar_progress, 30);
		textIsDisplayable = mTypedArray.getBoolean(R.styleable.ZenrerenRoundProgressBar_textIsDisplayable, true);
		
		style = mTypedArray.getInt(R.styleable.ZenrerenRoundProgressBar_rStyle, 0);
		startAngle = mTypedArray.getInt(R.styleable.ZenrerenRoundProgressBar_startAngle, -90);
		
		centreColor = mTypedArray.getColor(R.styleable.ZenrerenRoundProgressBar_centreColor, 0x00000000);

	}

	public ZenrerenRoundProgressBar(Context context) {
		this(context, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

        // Each draw takes the progress from PreviewManager.passProgress, replacing whatever value
        // the field held.
        progress = PreviewManager.passProgress;
		Log.e("progressBar","onDraw:"+progress);

		int centre = getWidth() / 2;
		// The stroke is centred on the circle, so subtracting half its width keeps the ring inside
		// the view. A width of 200 with ringWidth 10 gives centre 100 and radius 95, so the ring
		// covers 90 to 100 pixels from the centre. The centre comes from the width alone and is
		// used for both axes.
		int radius = (int) (centre - ringWidth / 2);

		/**
		 * 画最中间的底座颜色
		 */
		if(centreColor != 0x00000000){
			paint.setAntiAlias(true);
			paint.setColor(centreColor);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(centre, centre, radius, paint);

		}

		/**
		 * 画最外层的大圆环
		 */
		paint.setColor(ringColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringWidth);
		paint.setAntiAlias(true);
		canvas.drawCircle(centre, centre, radius, paint);

		/**
		 * 画进度百分比
		 */
		paint.setStrokeWidth(ringWidth);
		paint.setColor(ringProgressColor);
		paint.setAlpha(ringAplha);
		RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
		switch (style) {
		case STROKE: {
			paint.setStyle(Paint.Style.STROKE);
			// The sweep uses integer math: progress 30 of max 100 gives 10800 / 100 = 108 degrees.
			canvas.drawArc(oval, startAngle, 360 * progress / max, false, paint);
			break;
		}
		case FILL: {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// A zero progress skips the pie, which is drawn with its centre included.
			if (progress != 0)
				canvas.drawArc(oval, startAngle, 360 * progress / max, true, paint);
			break;
		}
		}

		//画中间的百分比
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setStyle(Paint.Style.FILL);
		paint.setAlpha(255);
		// Float division keeps the fraction until the cast: 2 of 3 gives 66, where integer
		// division would give 0.
		int percent = (int) (((float) progress / (float) max) * 100);
		String text = percent + "%";
		float textWidth = paint.measureText(text);
		// Text appears only when enabled and in stroke style.
		if (textIsDisplayable && style == STROKE) {
			if(percent==100){
				// The label uses a fixed pixel size, 17 on tablets and 23 otherwise. Its baseline
				// sits half of the configured text size, capped at 16, below the centre.
				paint.setTextSize(ToolsUtils.isPad(getContext())?17:23);
				String target = "已达标";
				float textWidth1 = 1f*paint.measureText(target)/2;
				float startX = centre - textWidth1;
				float baseLineY = centre + (textSize>16?16:textSize)/2;
				canvas.drawText(target, startX, baseLineY, paint);
			}else{
				// Centres the percentage horizontally and puts the baseline two fifths of the text
				// size below the centre, placing the digits near the middle of the ring.
				canvas.drawText(text, centre - textWidth * 1/2, centre + textSize * 2 / 5, paint);
			}
		}
	}

	public synchronized int getMax() {
		return max;
	}

	/**
	 * 设置进度的最大值
	 */
	public synchronized void setMax(int max){
		if(max < 0){
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	/**
	 * 获取进度.需要同步
	 */
	public synchronized int getProgress(){
		return progress;
	}

	/**
	 * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
	 */
	public synchronized void setProgress(int progress){
		// Negative values throw, and values above max are clamped to max, so the check below
		// always holds and every accepted value reaches startAnimate.
		if(progress < 0){
			throw new IllegalArgumentException("progress not less than 0");
		}
		if(progress > max){
			progress = max;
		}
		if(progress <= max){
			startAnimate(progress);
		}
	}

	private void startAnimate(final int progress) {
        if (isOnDetachFromWindow) return;
		// Equal values return early, so setting the current progress again starts nothing.
		if(this.progress==progress)return;
        final int start = this.progress;
        int diff = progress - start;
        // A change of 5 or less, which includes every decrease, is applied at once. From 30,
        // setting 34 jumps directly, while setting 80 animates over 1000 ms.
        if (diff <= 5) {
            this.progress = progress;
            postInvalidate();
            return;
        }
        ValueAnimator va = ValueAnimator.ofInt(start,progress);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
                if (isOnDetachFromWindow) {
                    va.cancel();
                    return;
                }
				int value =(Integer) animation.getAnimatedValue();
				ZenrerenRoundProgressBar.this.progress = value;
				// Reaching max during the animation starts the pulse; a direct jump to max does
				// not.
				if(value==max){
					startAlphaAnimate();
				}
				Log.e("ZenrerenRoundProgressBar","onAnimationUpdate"+value);
				postInvalidate();
			}
		});
		va.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				
			}

			@Override
			public void onAnimationEnd(Animator animation) {
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		va.setDuration(1000);
		va.setInterpolator(new AccelerateDecelerateInterpolator());
		// A thread without a looper cannot run the animator, so it starts on the main thread.
		if (Looper.myLooper() == null) {
			post(va::start);
		} else {
			va.start();
		}
		Log.e("ZenrerenRoundProgressBar","animator.start()");
	}


	private void startAlphaAnimate(){
		ValueAnimator va = ValueAnimator.ofInt(10,255);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value =(Integer) animation.getAnimatedValue();
				ZenrerenRoundProgressBar.this.ringAplha = value;

				postInvalidate();
			}
		});
		// Six repeats in reverse mode give seven 700 ms runs, about 4.9 s, alternating 10 to 255
		// and back. The seventh run ends at 255, which leaves the arc opaque.
		va.setRepeatCount(6);
		va.setDuration(700);
		va.setRepeatMode(ValueAnimator.REVERSE);
		va.setInterpolator(new AccelerateDecelerateInterpolator());
		va.start();
	}

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isOnDetachFromWindow = true;
    }

    public int getCircleColor() {
		return ringColor;
	}

	public void setCircleColor(int ringColor) {
		this.ringColor = ringColor;
	}

	public int getCircleProgressColor() {
		return ringProgressColor;
	}

	public void setCircleProgressColor(int ringProgressColor) {
		this.ringProgressColor = ringProgressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getringWidth() {
		return ringWidth;
	}

	public void setringWidth(float ringWidth) {
		this.ringWidth = ringWidth;
	}

}
