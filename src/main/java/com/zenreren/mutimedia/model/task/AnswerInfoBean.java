/*
 * Holds one answer record: its identifiers, an answer type code, typed text, image and audio lists
 * with clip durations and recognised text, and the teacher's score and comment. It is a plain
 * mutable holder with a getter and setter for each field and no logic, so nothing checks that the
 * values agree with one another. CourseWareQuesBean groups these records into a list for each
 * question.
 */
package com.zenreren.mutimedia.model.task;

import java.util.List;

public class AnswerInfoBean {

    private String ID;
    private String pId;
    /**
     * The accessors are isRecordPoint and setRecordPoint, so bean-style tools see this property as
     * recordPoint, not isRecordPoint.
     */
    private boolean isRecordPoint;
    //回答类型(0-上传图片，1-上传文字，2-上传语音，3-选择回答)
    private String AnswerMethod;
    //回答文字
    private String Text;
    /**
     * This is kept apart from Text. setText and setAnswerText write different fields, so reading
     * one never returns what was stored through the other.
     */
    private String answerText;
    //回答图片
    private List<String> ImgUrl;
    //教师打分
    private String Score;
    //教师评语
    private String Comment;
    //回答语音
    private List<String> AudioUrl;
    //回答语音时间
    private List<String> AudioTime;
    //回答语音语音识别文字
    private List<String> AudioText;
    //是否考研必备知识点（1、是  0、否）
    private String isKy;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public List<String> getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public List<String> getAudioUrl() {
        return AudioUrl;
    }

    public void setAudioUrl(List<String> audioUrl) {
        AudioUrl = audioUrl;
    }

    /**
     * AudioUrl, AudioTime and AudioText are separate lists with no size check here. Code that
     * pairs them by index must guard against lists of different lengths.
     */
    public List<String> getAudioTime() {
        return AudioTime;
    }

    public void setAudioTime(List<String> audioTime) {
        AudioTime = audioTime;
    }

    public List<String> getAudioText() {
        return AudioText;
    }

    public void setAudioText(List<String> audioText) {
        AudioText = audioText;
    }

    /**
     * The type code is a String, so callers compare it against "0" to "3" as text. It stays null
     * until setAnswerMethod is called.
     */
    public String getAnswerMethod() {
        return AnswerMethod;
    }

    public void setAnswerMethod(String answerMethod) {
        AnswerMethod = answerMethod;
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public boolean isRecordPoint() {
        return isRecordPoint;
    }

    public void setRecordPoint(boolean recordPoint) {
        isRecordPoint = recordPoint;
    }

    public String getIsKy() {
        return isKy;
    }

    public void setIsKy(String isKy) {
        this.isKy = isKy;
    }
}
