/*
 * Carries one question group's data as plain string fields plus a list of TContent items. Each
 * accessor stores or returns its field unchanged, with no parsing, trimming or null handling.
 */
package com.zenreren.englishtrain.model.bean;

import com.zenreren.englishtrain.model.TContent;

import java.util.List;

public class QContent {
    /**
     * Every string field starts as null and stays null until its setter runs, so callers reading
     * these getters must allow for null.
     */
    private String TQT;
    private String TQName;
    private String TMediaUrls;

    private String QFtp;
    private String QuesContent;
    private String Quesbody;

    private String QuesArticle;//文章数据
    /**
     * TiList is held by reference: getTiList returns the same list object that was passed to
     * setTiList, so changes made through either side are seen by both.
     */
    private List<TContent> TiList;
    private String Introduction;//介绍文字


    public String getTQT() {
        return TQT;
    }

    public void setTQT(String TQT) {
        this.TQT = TQT;
    }

    public String getTQName() {
        return TQName;
    }

    public void setTQName(String TQName) {
        this.TQName = TQName;
    }

    public String getTMediaUrls() {
        return TMediaUrls;
    }

    public void setTMediaUrls(String TMediaUrls) {
        this.TMediaUrls = TMediaUrls;
    }

    public String getQFtp() {
        return QFtp;
    }

    public void setQFtp(String QFtp) {
        this.QFtp = QFtp;
    }

    public String getQuesContent() {
        return QuesContent;
    }

    public void setQuesContent(String quesContent) {
        QuesContent = quesContent;
    }

    public String getQuesbody() {
        return Quesbody;
    }

    public void setQuesbody(String quesbody) {
        Quesbody = quesbody;
    }

    public String getQuesArticle() {
        return QuesArticle;
    }

    public void setQuesArticle(String quesArticle) {
        QuesArticle = quesArticle;
    }

    public List<TContent> getTiList() {
        return TiList;
    }

    /**
     * Passing null clears the list; getTiList then returns null rather than an empty list.
     */
    public void setTiList(List<TContent> tiList) {
        TiList = tiList;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }
}
