/*
 * Groups three lists of Dimension entries under the listening, reading and speaking fields. Each
 * list is stored and returned by reference and is null until its setter runs.
 */
package com.zenreren.englishtrain.model;

import java.util.List;

public class RadarChartTrain {
    /**
     * title:雷达图对象，各维度使用Dimension类存储
     */

    private List<Dimension> ListeningInfo;
    /**
     * Has the same shape as ListeningInfo; the three lists are independent, so one may be null
     * while another is set.
     */
    private List<Dimension> ReadingInfo;
    private List<Dimension> SpeakingInfo;

    public List<Dimension> getListeningInfo() {
        return ListeningInfo;
    }

    public void setListeningInfo(List<Dimension> listeningInfo) {
        ListeningInfo = listeningInfo;
    }

    public List<Dimension> getReadingInfo() {
        return ReadingInfo;
    }

    public void setReadingInfo(List<Dimension> readingInfo) {
        ReadingInfo = readingInfo;
    }

    public List<Dimension> getSpeakingInfo() {
        return SpeakingInfo;
    }

    public void setSpeakingInfo(List<Dimension> speakingInfo) {
        SpeakingInfo = speakingInfo;
    }
}
