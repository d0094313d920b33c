/*
 * Groups a Flag with a dated series of average cognitive-integral increases, where each nested
 * model pairs a date label with one float value.
 */
package com.zenreren.teacher.aiStudy.bean;

import java.util.List;

public class AvgCIIncreaseInfo {
    private int Flag;
    private List<AvgCIIncreaseModel> AvgCIIncreaseModel;

    public int getFlag() {
        return Flag;
    }

    /**
     * The return type names the nested class in full because the field has the same name, and the
     * list is null if it was never set.
     */
    public List<AvgCIIncreaseInfo.AvgCIIncreaseModel> getAvgCIIncreaseModel() {
        return AvgCIIncreaseModel;
    }

    public static class AvgCIIncreaseModel {
        private String DateInfo;
        private float AvgCognitiveIntegralIncrease;
        public AvgCIIncreaseModel() {
        }
        public AvgCIIncreaseModel(String dateInfo, float avgCognitiveIntegralIncrease) {
            DateInfo = dateInfo;
            AvgCognitiveIntegralIncrease = avgCognitiveIntegralIncrease;
        }

        public String getDateInfo() {
            return DateInfo;
        }

        public float getAvgCognitiveIntegralIncrease() {
            return AvgCognitiveIntegralIncrease;
        }
    }
}
