/*
 * A fixed-style circular progress view. It draws a grey ring, a red arc starting at 90 degrees and
 * a red percentage in the middle, all from the current value and max set in code, and sizes itself
 * from the measured width only.
 */
package com.zenreren.lessonPlan.preview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class ZenrerenRoundProgressBar2 extends View {
	private Paint _paint;
	
	/**
	 * 当前进度
	 */
	private int _current = 1;
	
	/**
	 * 最大进度
	 */
	private int _max = 100;
	
	/**ProgressBar的宽度*/
	private float _arcWidth = 30;

	/**ProgressBar*/
	private RectF _rectF;
	
	/**
	 * Reused on each draw to hold the measured bounds of the percentage text.
	 */
	private Rect _rect;
	
	private float _width;

	public ZenrerenRoundProgressBar2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZenrerenRoundProgressBar2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		_paint = new Paint();
		_paint.setAntiAlias(true);
		
		_rectF = new RectF();
		_rect = new Rect();
	}

	public ZenrerenRoundProgressBar2(Context context) {
		this(context, null);
	}

	/**
	 * 设置当前进度并重绘
	 */
	public void setCurrent(int current){
		Log.e("ZenrerenRoundProgressBar","setCurrent"+current);
		_current = current;
	    invalidate();
	}
	
	public void set_max(int max){
		_max = max;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// The measured width sets both the centre and the arc bounds; the height is not read.
		_width = this.getMeasuredWidth();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Log.e("ZenrerenRoundProgressBar","onDraw"+_current);
		super.onDraw(canvas);
	    
	    _paint.setStyle(Paint.Style.STROKE);//设置空心  
	    _paint.setStrokeWidth(_arcWidth);//	设置圆环的宽度  
	    _paint.setColor(Color.GRAY);  //	设置圆环的颜色  
	    float center = _width / 2;//	取中心点
	    // Ring radius and arc rectangle are both inset by the ring width. Width 200 and ring width
	    // 30 give centre 100, radius 70 and an arc box from 30 to 170, so both lie on the same
	    // circle.
	    float radius = center - _arcWidth;//	设置半径  
	    canvas.drawCircle(center, center, radius, _paint);//	画出圆环  
	   
	    
	    _paint.setColor(Color.RED);
	    _rectF.set(_arcWidth, _arcWidth, _width - _arcWidth, _width - _arcWidth);
	    // Angle 90 is the bottom of the circle, and the sweep uses integer math: 25 of 100 gives
	    // 90 degrees.
	    canvas.drawArc(_rectF, 90, (_current * 360) / _max, false, _paint);  //根据进度画圆弧  
	    
	    String text = (_current * 100 / _max) + "%";
	    
	    _paint.setStrokeWidth(0);
	    _paint.setTextSize(14);
	    _paint.getTextBounds(text, 0, text.length(), _rect);
	    _paint.setColor(Color.RED);
	    
	    // The text bounds centre the percentage horizontally and put its baseline half its height
	    // below the centre.
	    canvas.drawText(text, center - _rect.width() / 2, center + _rect.height() / 2, _paint);
	}

}
