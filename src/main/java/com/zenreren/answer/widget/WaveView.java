/*
 * Bar view of recent volume values: addData appends to a list capped at the newest 40, and onDraw
 * always draws 40 vertical bars. Where data is short, it draws minimum-height bars. start and stop
 * set a flag readable through isStart, and both empty the list. randomWave feeds a random value
 * where no real volume is available.
 */
package com.zenreren.answer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;
import java.util.Random;

/**
 * 录音音量波形：addData 加入音量，绘制最近的一段竖条
 */
public class WaveView extends View {

    private static final int MAX_BARS = 40;
    private static final float MAX_VOLUME = 100f;

    /**
     * Oldest value first; protected so subclasses can read it.
     */
    protected final LinkedList<Short> data = new LinkedList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private boolean start;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#0099FF"));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void addData(short volume) {
        data.add(volume);
        // Drops the oldest values so that only the last 40 remain.
        while (data.size() > MAX_BARS) {
            data.removeFirst();
        }
        invalidate();
    }

    /**
     * 一次加入多个音量值（如初始的平静波纹）
     */
    public void addData(java.util.List<Short> volumes) {
        for (Short volume : volumes) {
            addData(volume.shortValue());
        }
    }

    /**
     * 没有音量数据时(如播放)随机跳动
     */
    public void randomWave() {
        // Value in the range 0 to 99, so it stays below MAX_VOLUME.
        addData((short) random.nextInt((int) MAX_VOLUME));
    }

    public void start() {
        start = true;
        data.clear();
        invalidate();
    }

    public void stop() {
        start = false;
        data.clear();
        invalidate();
    }

    public boolean isStart() {
        return start;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) return;
        float step = width / (float) MAX_BARS;
        // Stroke is half the spacing, at least 1px; e.g. a 400px width gives a 10px step and 5px
        // bars.
        paint.setStrokeWidth(Math.max(1f, step / 2f));
        float centerY = height / 2f;
        for (int i = 0; i < MAX_BARS; i++) {
            // Right-aligns the data: with 10 values, bars 0 to 29 get negative indexes and draw at
            // minimum height, and bars 30 to 39 show the values in order.
            int index = data.size() - MAX_BARS + i;
            float volume = index >= 0 ? Math.min(data.get(index), MAX_VOLUME) : 0;
            // Volumes above 100 are capped and negative ones fall to the 1px minimum; e.g. volume
            // 50 in a 60px tall view gives half = 15, a 30px bar centred vertically.
            float half = Math.max(1f, volume / MAX_VOLUME * centerY);
            float x = step * i + step / 2f;
            canvas.drawLine(x, centerY - half, x, centerY + half, paint);
        }
    }
}
