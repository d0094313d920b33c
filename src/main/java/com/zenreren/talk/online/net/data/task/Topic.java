/*
 * Holds one section of an exam paper, such as a reading passage, with its scoring, type, knowledge
 * points, text, media resources and the Quese sub-questions under it. TaskContent keeps a list of
 * these, and each keeps its own Quese list, so a paper is read as paper, then section, then
 * sub-question. QuesCount and TopicScore are stored as given and are not derived from or checked
 * against the Queses list.
 */
package com.zenreren.talk.online.net.data.task;

import java.util.ArrayList;

public class Topic {
    //试题ID
    private String TopicID;
    //试题对应试卷的顺序
    private int TopicIndexEdu;
    //试题顺序
    private int Index;
    //试题总分数
    private double TopicScore;
    //试题大题类型ID
    private String TopicTypeID;
    //试题大题类型名称：如：阅读理解
    private String TopicTypeName;
    //主要知识点
    private String MainKlg;
    //重要知识点
    private String ImportantKlg;
    //试题短文介绍
    private String TopicPintro;
    //试题短文
    private String TopicArticle;
    //试题题目
    private String TopicContent;
    //试题主题
    private String TopicTheme;
    //试题难度
    private double Difficulty;
    //试题小问个数
    private int QuesCount;
    //试题相关语音资源
    private String AudioResStr;
    //试题相关的图片资源
    private String PicResStr;
    /**
     * Its getter and setter are isQuesInContent and setQuesInContent, dropping the leading Is the
     * same way IsHpTimu does in Quese.
     */
    private boolean IsQuesInContent;
    //小问
    private ArrayList<Quese> Queses = new ArrayList<>();

    /**
     * The sub-question list is created at declaration and trimmed here while empty, so a section
     * without sub-questions keeps no spare capacity.
     */
    public Topic() {
        Queses.trimToSize();
    }

    public String getTopicID() {
        return TopicID;
    }

    public void setTopicID(String topicID) {
        TopicID = topicID;
    }

    public int getTopicIndexEdu() {
        return TopicIndexEdu;
    }

    public void setTopicIndexEdu(int topicIndexEdu) {
        TopicIndexEdu = topicIndexEdu;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public double getTopicScore() {
        return TopicScore;
    }

    public void setTopicScore(double topicScore) {
        TopicScore = topicScore;
    }

    public String getTopicTypeID() {
        return TopicTypeID;
    }

    public void setTopicTypeID(String topicTypeID) {
        TopicTypeID = topicTypeID;
    }

    public String getTopicTypeName() {
        return TopicTypeName;
    }

    public void setTopicTypeName(String topicTypeName) {
        TopicTypeName = topicTypeName;
    }

    public String getMainKlg() {
        return MainKlg;
    }

    public void setMainKlg(String mainKlg) {
        MainKlg = mainKlg;
    }

    public String getImportantKlg() {
        return ImportantKlg;
    }

    public void setImportantKlg(String importantKlg) {
        ImportantKlg = importantKlg;
    }

    public String getTopicPintro() {
        return TopicPintro;
    }

    public void setTopicPintro(String topicPintro) {
        TopicPintro = topicPintro;
    }

    public String getTopicArticle() {
        return TopicArticle;
    }

    public void setTopicArticle(String topicArticle) {
        TopicArticle = topicArticle;
    }

    public String getTopicContent() {
        return TopicContent;
    }

    public void setTopicContent(String topicContent) {
        TopicContent = topicContent;
    }

    public String getTopicTheme() {
        return TopicTheme;
    }

    public void setTopicTheme(String topicTheme) {
        TopicTheme = topicTheme;
    }

    public double getDifficulty() {
        return Difficulty;
    }

    public void setDifficulty(double difficulty) {
        Difficulty = difficulty;
    }

    public int getQuesCount() {
        return QuesCount;
    }

    /**
     * The stored count is separate from Queses.size() and may differ from it; nothing here keeps
     * them in step.
     */
    public void setQuesCount(int quesCount) {
        QuesCount = quesCount;
    }

    public String getAudioResStr() {
        return AudioResStr;
    }

    public void setAudioResStr(String audioResStr) {
        AudioResStr = audioResStr;
    }

    public String getPicResStr() {
        return PicResStr;
    }

    public void setPicResStr(String picResStr) {
        PicResStr = picResStr;
    }

    public boolean isQuesInContent() {
        return IsQuesInContent;
    }

    public void setQuesInContent(boolean quesInContent) {
        IsQuesInContent = quesInContent;
    }

    /**
     * Returns the live list, not a copy, so a caller can add sub-questions in place and they show
     * up here and in toString.
     */
    public ArrayList<Quese> getQueses() {
        return Queses;
    }

    /**
     * Adds to any sub-questions already present rather than replacing them: a section holding 2
     * that is given a list of 3 ends with 5, trimmed to that size. A null list makes addAll throw
     * NullPointerException.
     */
    public void setQueses(ArrayList<Quese> queses) {
        Queses.addAll(queses);
        Queses.trimToSize();
    }

    @Override
    public String toString() {
        // Also prints the whole Queses list, which calls each Quese's toString, so one section
        // prints every sub-question with its answers and option lists; with a long article the
        // output can be very large.
        return "Topic{" +
                "TopicID='" + TopicID + '\'' +
                ", TopicIndexEdu=" + TopicIndexEdu +
                ", Index=" + Index +
                ", TopicScore=" + TopicScore +
                ", TopicTypeID='" + TopicTypeID + '\'' +
                ", TopicTypeName='" + TopicTypeName + '\'' +
                ", MainKlg='" + MainKlg + '\'' +
                ", ImportantKlg='" + ImportantKlg + '\'' +
                ", TopicPintro='" + TopicPintro + '\'' +
                ", TopicArticle='" + TopicArticle + '\'' +
                ", TopicContent='" + TopicContent + '\'' +
                ", TopicTheme='" + TopicTheme + '\'' +
                ", Difficulty=" + Difficulty +
                ", QuesCount=" + QuesCount +
                ", AudioResStr='" + AudioResStr + '\'' +
                ", PicResStr='" + PicResStr + '\'' +
                ", IsQuesInContent=" + IsQuesInContent +
                ", Queses=" + Queses +
                '}';
    }
}
