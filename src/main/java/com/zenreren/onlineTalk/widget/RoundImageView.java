/*
 * Measures as a square. When its drawable is a bitmap, onDraw calls getCustomBitmap on each pass
 * to paint that bitmap through a shader into a fresh view-sized bitmap. drawCustomShape decides
 * the drawn shape, so the image appears only inside it.
 */
package com.zenreren.onlineTalk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view drawn as a circle cropped from its drawable when that is a BitmapDrawable; any other
 * drawable is drawn as it is.
 */
public class RoundImageView extends AppCompatImageView {
    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Uses the smaller spec size for both sides, so a 300 by 200 spec measures 200 by 200.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 获取背景图片
        if(!(getDrawable() instanceof BitmapDrawable)){
            // A null drawable also fails the instanceof test and is drawn the default way.
            super.onDraw(canvas);
            return;
        }
        int width = getWidth();
        int height = getHeight();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        Bitmap rectImage = getCustomBitmap(width, height);
        canvas.drawBitmap(rectImage, 0, 0, paint);
    }

    /**
     * 自定义要加载的bitmap以及修改特效
     */
    private Bitmap getCustomBitmap(int width, int height) {
        // 新建一个bitmap，用来存放加载特效后的图片
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // 绘制规格
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        // Scaling to the full view size stretches the image when its aspect ratio differs, and
        // lets the shader map it pixel for pixel onto the view.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        BitmapShader bitmapShader = new BitmapShader(scaledBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(bitmapShader);
        drawCustomShape(canvas, width, height, paint);
        return output;
    }

    /**
     * 绘制方法，子类重写实现
     */
    protected void drawCustomShape(Canvas canvas, int width, int height, Paint paint) {
        // The radius is half the shorter side, so the circle fits; in a 200 by 200 view it is 100,
        // centred at (100, 100).
        float radius = width >= height ? height / 2f : width / 2f;
        canvas.drawCircle(width / 2f, height / 2f, radius, paint);
    }

}
