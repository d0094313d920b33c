// Stand-in for MPAndroidChart 3.1 (not served):  draws each line set as a polyline with optional circles and fill.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Unlike MPAndroidChart, this class extends DataRenderer and takes a BarLineChartBase rather than
 * a LineDataProvider, and it draws no highlight lines.
 */
public class LineChartRenderer extends DataRenderer {
    protected BarLineChartBase<?> mChart;

    public LineChartRenderer(BarLineChartBase<?> chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    protected LineData getLineData() {
        ChartData<?> data = mChart.getData();
        if (data instanceof LineData) return (LineData) data;
        if (data instanceof com.github.mikephil.charting.data.CombinedData) {
            return ((com.github.mikephil.charting.data.CombinedData) data).getLineData();
        }
        return null;
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = getLineData();
        if (data == null) return;
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
            float[] pts = new float[count * 2];
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                pts[i * 2] = e.getX();
                pts[i * 2 + 1] = e.getY() * mAnimator.getPhaseY();
            }
            trans.pointValuesToPixel(pts);
            // Every set is drawn as straight segments whatever getMode returns. MPAndroidChart
            // also draws cubic, horizontal-bezier and stepped lines.
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                if (i == 0) path.moveTo(pts[0], pts[1]);
                else path.lineTo(pts[i * 2], pts[i * 2 + 1]);
            }
            if (set.isDrawFilledEnabled() && count > 1) {
                Path fill = new Path(path);
                // This stub closes the fill at the content bottom and ignores the fill drawable
                // and fill formatter, which MPAndroidChart uses.
                fill.lineTo(pts[(count - 1) * 2], mViewPortHandler.contentBottom());
                fill.lineTo(pts[0], mViewPortHandler.contentBottom());
                fill.close();
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getFillColor());
                mRenderPaint.setAlpha(set.getFillAlpha());
                c.drawPath(fill, mRenderPaint);
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setAlpha(255);
            mRenderPaint.setColor(set.getColor());
            mRenderPaint.setStrokeWidth(set.getLineWidth());
            c.drawPath(path, mRenderPaint);
            if (set.isDrawCirclesEnabled()) {
                mRenderPaint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < count; i++) {
                    mRenderPaint.setColor(set.getCircleColor(i));
                    c.drawCircle(pts[i * 2], pts[i * 2 + 1], set.getCircleRadius(), mRenderPaint);
                }
            }
            // This stub draws values inside drawData rather than drawValues, and without
            // MPAndroidChart's limit based on the number of visible entries.
            if (set.isDrawValuesEnabled()) {
                mValuePaint.setTextSize(set.getValueTextSize());
                for (int i = 0; i < count; i++) {
                    mValuePaint.setColor(set.getValueTextColor(i));
                    c.drawText(set.getValueFormatter().getPointLabel(set.getEntryForIndex(i)),
                            pts[i * 2], pts[i * 2 + 1] - Utils.convertDpToPixel(6f), mValuePaint);
                }
            }
        }
    }
}
