/*
 * Groups a Flag with a dated series of average study times, which AvgStudyTimeBarChartSubFragment
 * reads to draw one bar per model.
 */
package com.zenreren.teacher.aiStudy.bean;

import java.util.List;

public class AvgSTInfo {
    private int Flag;
    private List<AvgSTInfoModel> AvgSTInfoModel;

    public int getFlag() {
        return Flag;
    }

    public List<AvgSTInfoModel> getAvgSTInfoModel() {
        return AvgSTInfoModel;
    }

    public static class AvgSTInfoModel {
        private String DateInfo;
        private float AvgStudyTime;

        public AvgSTInfoModel() {
        }

        /**
         * The chart uses this constructor to build a placeholder, with an empty date and a value
         * of 10, when a series is empty.
         */
        public AvgSTInfoModel(String dateInfo, float avgStudyTime) {
            DateInfo = dateInfo;
            AvgStudyTime = avgStudyTime;
        }

        public String getDateInfo() {
            return DateInfo;
        }

        public float getAvgStudyTime() {
            return AvgStudyTime;
        }
    }
}
