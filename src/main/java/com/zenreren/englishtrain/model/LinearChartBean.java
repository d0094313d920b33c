/*
 * Groups three lists of TrainLinearChart points under the listening, reading and speaking fields.
 * Each setter stores the list reference it is given, and each getter returns that same list, which
 * is null until set.
 */
package com.zenreren.englishtrain.model;

import java.util.List;

public class LinearChartBean {

    /**
     * The lists are shared rather than copied, so edits made through a getter change this bean.
     */
    private List<TrainLinearChart> ListeningInfo;
    private List<TrainLinearChart> ReadingInfo;
    private List<TrainLinearChart> SpeakingInfo;

    public List<TrainLinearChart> getListeningInfo() {
        return ListeningInfo;
    }

    public void setListeningInfo(List<TrainLinearChart> listeningInfo) {
        ListeningInfo = listeningInfo;
    }

    public List<TrainLinearChart> getReadingInfo() {
        return ReadingInfo;
    }

    public void setReadingInfo(List<TrainLinearChart> readingInfo) {
        ReadingInfo = readingInfo;
    }

    public List<TrainLinearChart> getSpeakingInfo() {
        return SpeakingInfo;
    }

    public void setSpeakingInfo(List<TrainLinearChart> speakingInfo) {
        SpeakingInfo = speakingInfo;
    }
}
