/*
 * Draws a BitmapDrawable as a circle. onMeasure forces a square view. getCustomBitmap takes the
 * centre square of the source bitmap and scales it to the view size. It then paints that through a
 * BitmapShader into a new offscreen bitmap, in the shape given by drawCustomShape, which
 * subclasses override. onDraw blits the result and, when mHasCircle is set, adds a white ring one
 * Constant.DP wide. Other drawable types are drawn normally.
 */
package com.zenreren.ai.test.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.zenreren.ai.test.base.lib.Constant;

/**
 * 圆形ImageView
 *
 */
public class RoundImageView extends AppCompatImageView {

    private boolean mHasCircle = true;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The smaller spec size is used for both sides whatever the spec modes, so 300×200
        // measures as 200×200.
        width = width > height ? height : width;
        setMeasuredDimension(width, width);
    }

    public void setHasCircle(boolean hasCircle) {
        mHasCircle = hasCircle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only a BitmapDrawable exposes a bitmap to crop; anything else falls back to ImageView
        // drawing.
        if (!(getDrawable() instanceof BitmapDrawable)) {
            super.onDraw(canvas);
            return;
        }
        int vw = getWidth();
        int vh = getHeight();
        // A new Paint and two bitmaps are created on every draw.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        Bitmap bitmap = getCustomBitmap(vw, vh);
        if (bitmap == null) {
            return;
        }
        //绘制
        canvas.drawBitmap(bitmap, 0, 0, paint);
        if (mHasCircle) {
            float dp = Constant.DP;
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp);
            // When width ≥ height, the radius is reduced by half the stroke width, so the centred
            // stroke's outer edge meets the view edge.
            canvas.drawCircle(vw / 2f, vh / 2f, vw >= vh ? (vh - dp) / 2f : vw / 2f, paint);
        }

    }

    private Bitmap getCustomBitmap(int vw, int vh) {
        //创建对应宽高的bitmap
        Bitmap bitmap = Bitmap.createBitmap(vw, vh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        BitmapDrawable drawable = (BitmapDrawable) getDrawable();
        Bitmap bmp = drawable.getBitmap();
        if (bmp == null) {
            return null;
        }
        int bw = bmp.getWidth();
        int bh = bmp.getHeight();
        int x = 0;
        int y = 0;
        boolean needClip = false;
        // Example: a 400×600 source gives y = 100 and bh = 400, so the middle 400×400 square is
        // cut out.
        if (bw < bh) {
            //有剪切部分
            y = (bh - bw) / 2;
            bh = bw;
            needClip = true;
        } else if (bw > bh) {
            //有剪切部分
            x = (bw - bh) / 2;
            bw = bh;
            needClip = true;
        }

        if (needClip) {
            bmp = Bitmap.createBitmap(bmp, x, y, bw, bh);
        }
        // Scaling to the view size lines the shader up with view pixel (0,0); the shape stays
        // inside the bitmap, so REPEAT tiling never shows.
        bmp = Bitmap.createScaledBitmap(bmp, getWidth(), getHeight(), true);
        //创建着色器，以circle为中心
        BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        //设置渲染恶画笔中
        paint.setShader(shader);
        drawCustomShape(canvas, vw, vh, paint);
        return bitmap;
    }

    /**
     * Subclass hook: fills the shape with the shader-bearing paint into the offscreen canvas.
     */
    protected void drawCustomShape(Canvas canvas, int vw, int vh, Paint paint) {
        //绘制圆形图形
        canvas.drawCircle(vw / 2f, vh / 2f, vw >= vh ? vh / 2f : vw / 2f, paint);
    }
}
