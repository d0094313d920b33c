/*
 * Describes one attachment in PublicAnsPoint's StuAnsUrls list: a file or image URL, text
 * recognised from speech and a duration, each with a plain getter and setter.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork.entity;

public class PublicAnswerInfoBean {
    /**
     * 文件或图片地址
     */
    private String Url;
    /**
     * 语音识别文字
     */
    private String IdentifiedText;
    /**
     * 时长
     */
    private int Duration;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getIdentifiedText() {
        return IdentifiedText;
    }

    public void setIdentifiedText(String identifiedText) {
        IdentifiedText = identifiedText;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }
}
