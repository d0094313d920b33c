// Stand-in for MPAndroidChart 3.1 (not served):  a bar data set as renderers read it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.model.GradientColor;

import java.util.List;

public interface IBarDataSet extends IDataSet<BarEntry> {
    boolean isStacked();

    int getStackSize();

    int getBarShadowColor();

    float getBarBorderWidth();

    int getBarBorderColor();

    int getHighLightAlpha();

    int getHighLightColor();

    List<GradientColor> getGradientColors();

    GradientColor getGradientColor();

    GradientColor getGradientColor(int index);
}
