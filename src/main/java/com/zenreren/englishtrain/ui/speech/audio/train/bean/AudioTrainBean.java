/*
 * Holds one sentence of an audio training session: its text, its playback window in the source
 * audio and the recording location. It also holds per-word results and the fluency, rhythm,
 * integrity, accuracy and total scores. trainState tracks progress through the steps listed on its
 * field. clearTrainData wipes the results so the sentence can be trained again, keeping the text,
 * timings and state.
 */
package com.zenreren.englishtrain.ui.speech.audio.train.bean;

import java.util.List;

public class AudioTrainBean {

    private String trainContent;
    private String recordUrl;
    private int startPlayTime;
    private int endPlayTime;
    private int recordTime;//模拟录音跟读时间
    /**
     * Per-word results. This list must be non-null before clearTrainData runs, because that method
     * iterates it without a check.
     */
    private List<WordResultBean> wordList;
    private int fluency;
    private int rhythm;
    private int integrity;
    private int accuracy;
    private int score;
    private int trainState = 0;//0未开始  1等待录音 2录音中 3录音结束

    public String getTrainContent() {
        return trainContent;
    }

    public void setTrainContent(String trainContent) {
        this.trainContent = trainContent;
    }

    public int getStartPlayTime() {
        return startPlayTime;
    }

    public void setStartPlayTime(int startPlayTime) {
        this.startPlayTime = startPlayTime;
    }

    public int getEndPlayTime() {
        return endPlayTime;
    }

    public void setEndPlayTime(int endPlayTime) {
        this.endPlayTime = endPlayTime;
    }

    public int getTrainState() {
        return trainState;
    }

    public void setTrainState(int trainState) {
        this.trainState = trainState;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public List<WordResultBean> getWordList() {
        return wordList;
    }

    public void setWordList(List<WordResultBean> wordList) {
        this.wordList = wordList;
    }


    public int getFluency() {
        return fluency;
    }

    public void setFluency(int fluency) {
        this.fluency = fluency;
    }

    public int getRhythm() {
        return rhythm;
    }

    public void setRhythm(int rhythm) {
        this.rhythm = rhythm;
    }

    public int getIntegrity() {
        return integrity;
    }

    public void setIntegrity(int integrity) {
        this.integrity = integrity;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    /**
     * Resets the recording location and every score, and clears each word's quality flag and
     * score. It leaves trainContent, the playback times, recordTime, trainState and the word texts
     * untouched.
     */
    public void clearTrainData() {
        recordUrl = "";
        score = 0;
        accuracy = 0;
        integrity = 0;
        rhythm = 0;
        fluency = 0;
        for (WordResultBean wordResultBean : wordList) {
            wordResultBean.setQuality(false);
            wordResultBean.setScore(0);
        }
    }


}
