/*
 * Draws a circular gauge: a stroked border circle and, when showWave is set, up to two sine waves
 * filled below a water line and clipped to that circle. The three ratios are plain fields, and
 * each setter calls invalidate, so changing them repeatedly from outside animates the view; onDraw
 * reads them fresh on every frame. The wave and clip paths are member objects reset on each draw
 * instead of being allocated per frame.
 */
package com.zenreren.znbkk.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水波进度：圆内按水位高度画一段流动的正弦波。WaveHelper 用属性动画改变
 * waveShiftRatio（波形平移）、waterLevelRatio（水位 0~1）和 amplitudeRatio（振幅占高度比例）。
 */
public class WaveView extends View {

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint behindWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();

    private boolean showWave;
    private float waveShiftRatio;
    private float waterLevelRatio = 0.5f;
    private float amplitudeRatio = 0.05f;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // By default the front wave has a translucent color and the behind wave is transparent, so
        // only one wave shows until setWaveColor gives the second wave a visible color.
        wavePaint.setColor(Color.parseColor("#660099FF"));
        behindWavePaint.setColor(Color.TRANSPARENT);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The default border width is 2 dp converted to pixels, e.g. 6 px at density 3.
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.parseColor("#0099FF"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float r = Math.min(w, h) / 2f;
        // r is 0 before layout gives the view a size, so the waves are skipped then; the border is
        // still drawn.
        if (showWave && r > 0) {
            clipPath.reset();
            clipPath.addCircle(w / 2f, h / 2f, r, Path.Direction.CW);
            // save and restore bracket the circular clip so that it limits only the waves and the
            // border below is drawn on the unclipped canvas.
            canvas.save();
            canvas.clipPath(clipPath);
            // Screen y grows downward, so ratio 1 puts the water line at the top and ratio 0 at
            // the bottom; h = 200 with ratio 0.3 gives y = 140.
            float level = h * (1 - waterLevelRatio);
            // The amplitude scales with height: h = 200 and ratio 0.05 make the wave swing 10 px
            // above and below the water line.
            float amplitude = h * amplitudeRatio;
            // 后层波纹错开四分之一个波长，先画，前层盖在上面
            drawWave(canvas, w, h, level, amplitude, waveShiftRatio + 0.25f, behindWavePaint);
            drawWave(canvas, w, h, level, amplitude, waveShiftRatio, wavePaint);
            canvas.restore();
        }
        // The stroke is centered on the circle's outline, so shrinking the radius by half the
        // stroke width keeps the whole border inside the view; a 6 px stroke shrinks it by 3 px.
        float half = borderPaint.getStrokeWidth() / 2f;
        canvas.drawCircle(w / 2f, h / 2f, r - half, borderPaint);
    }

    private void drawWave(Canvas canvas, float w, float h, float level, float amplitude, float shift, Paint paint) {
        // A transparent paint would draw nothing, so the path is not built; this is the default
        // case for the behind wave.
        if (paint.getColor() == Color.TRANSPARENT) {
            return;
        }
        wavePath.reset();
        // The path starts at the bottom-left corner, follows the wave's top edge from left to
        // right, then returns along the bottom, so the filled area is the water under the wave.
        wavePath.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            // One sine period spans the full width, and shift moves the phase by that fraction of
            // a period: shift 0.25 at x = 0 gives angle π/2, where sin is 1 and the curve sits one
            // amplitude below the water line.
            double angle = 2 * Math.PI * (x / w + shift);
            wavePath.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        wavePath.lineTo(w, h);
        wavePath.close();
        canvas.drawPath(wavePath, paint);
    }

    /**
     * 边框粗细（px）与颜色
     */
    public void setBorder(int width, int color) {
        // Unlike the constructor default, this width is taken as raw pixels, with no density
        // conversion.
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    /**
     * 前后两层波纹的颜色
     */
    public void setWaveColor(int frontWaveColor, int behindWaveColor) {
        wavePaint.setColor(frontWaveColor);
        behindWavePaint.setColor(behindWaveColor);
        invalidate();
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    public boolean isShowWave() {
        return showWave;
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }
}
