/*
 * Square image view that draws its bitmap drawable clipped to a circle. onMeasure forces a square
 * using the smaller of the two spec sizes. When a drawable is set, onDraw builds an offscreen
 * bitmap through getCustomBitmap, which scales the source to the view size and paints it through a
 * shader. The shape is left to drawCustomShape, which a subclass can override to draw another
 * outline with the same shader paint.
 */
package com.zenreren.homepage.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

public class LevelRoundImageView extends AppCompatImageView {


    public LevelRoundImageView(Context context) {
        this(context, null);
    }


    public LevelRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LevelRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // The sizes come from the specs rather than the base measurement; for example, width 200
        // and height 120 give a 120 by 120 view.
        int size=width>height?height:width;
        setMeasuredDimension(size,size);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable, the default image view drawing runs unchanged.
        if (getDrawable() == null) {
            super.onDraw(canvas);
        }else {
            int width = getWidth();
            int height = getHeight();
            Paint bitmapPaint = new Paint();
            bitmapPaint.setAntiAlias(true);
            bitmapPaint.setFilterBitmap(true);
            // A new offscreen bitmap and scaled copy are made on every draw pass.
            Bitmap bitmap = getCustomBitmap(width, height);
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        }


    }


    private Bitmap getCustomBitmap(int width, int height) {
        // 创建一个空白的Bitmap，用来装裁剪后的图片，大小与控件一致
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas customBitmap = new Canvas(output);

        Paint bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);

        // 绘制时的Bitmap
        Bitmap source = ((BitmapDrawable) getDrawable()).getBitmap();

        Log.e("aaaa","缩放后宽是："+width);
        Log.e("aaaa","缩放后高是："+height);
        // The source is stretched to exactly the view size, without keeping its aspect ratio. For
        // example, a 400 by 300 image drawn into a 120 by 120 view is squeezed to 120 by 120, so
        // the shader covers the whole canvas.
        source =Bitmap.createScaledBitmap(source,width,height,true);

        Shader mBitmapShader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);


        bitmapPaint.setShader(mBitmapShader);

        drawCustomShape(customBitmap, width, height, bitmapPaint);

        return output;
    }

    /**
     * 绘制形状
     */
    protected void drawCustomShape(Canvas customBitmap, int width, int height, Paint bitmapPaint) {
        // This holds the smaller side, the circle's diameter, which is halved when drawing; a 120
        // by 120 canvas gives a circle centred at 60,60 with radius 60.
        float radius=width>height?height:width;
        customBitmap.drawCircle(width/2f,height/2f,radius/2,bitmapPaint);
    }
}
