/*
 * Pairs two strings, a data value and its name, both kept exactly as given without parsing;
 * RadarChartTrain holds lists of these.
 */
package com.zenreren.englishtrain.model;

public class Dimension {

    private String DimensionData;
    private String DimensionName;

    /**
     * This is the only constructor, so both values must be supplied up front; the setters can
     * replace them later.
     */
    public Dimension(String dimensionData, String dimensionName) {
        DimensionData = dimensionData;
        DimensionName = dimensionName;
    }

    public String getDimensionData() {
        return DimensionData;
    }

    public void setDimensionData(String dimensionData) {
        DimensionData = dimensionData;
    }

    public String getDimensionName() {
        return DimensionName;
    }

    public void setDimensionName(String dimensionName) {
        DimensionName = dimensionName;
    }
}
