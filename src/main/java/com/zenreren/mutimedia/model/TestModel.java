/*
 * Mutable record for one test question: an id, a library type code, several Ques-prefixed codes
 * with their descriptions, a body, an article, a genre, an audio string, a resource code, a custom
 * flag, nested TestQuesChild entries, TestMediaUrl media entries and a topic start index. Every
 * field has a plain getter and setter with no checks or conversions, and the two lists are stored
 * and returned as the same objects. With no SerializedName annotations, a Gson mapping of it uses
 * these exact field names as keys by default.
 */
package com.zenreren.mutimedia.model;

import java.util.List;

public class TestModel {

    private String Id;
    private int LibTypeCode;
    private String QuesTlay;
    private String QuesTlayDesc;
    private String QuesType;
    private String QuesTypeDesc;
    private String QuesMklg;
    private String QuesImpklg;
    private String QuesLevel;
    private String QuesLevelDesc;
    private String QuesHVAL;
    private String QuesDVAL;
    private String QuesEXVAL;
    /**
     * QuesTATLen is the only Ques field of type int; every other scalar Ques field is a string,
     * including QuesLevel.
     */
    private int QuesTATLen;
    private String QuesBody;
    private String QuesArticle;
    private String TGenre;
    private String audio;
    private String ResCode;
    private boolean IsCustom;
    /**
     * Both lists are held by reference and stay null until set.
     */
    private List<TestQuesChild> QuesChild;
    private List<TestMediaUrl> QuesMediaUrls;
    /**
     * Starts at 0 and changes only through its setter.
     */
    private int topicStartIndex;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getLibTypeCode() {
        return LibTypeCode;
    }

    public void setLibTypeCode(int libTypeCode) {
        LibTypeCode = libTypeCode;
    }

    public String getQuesTlay() {
        return QuesTlay;
    }

    public void setQuesTlay(String quesTlay) {
        QuesTlay = quesTlay;
    }

    public String getQuesTlayDesc() {
        return QuesTlayDesc;
    }

    public void setQuesTlayDesc(String quesTlayDesc) {
        QuesTlayDesc = quesTlayDesc;
    }

    public String getQuesType() {
        return QuesType;
    }

    public void setQuesType(String quesType) {
        QuesType = quesType;
    }

    public String getQuesTypeDesc() {
        return QuesTypeDesc;
    }

    public void setQuesTypeDesc(String quesTypeDesc) {
        QuesTypeDesc = quesTypeDesc;
    }

    public String getQuesMklg() {
        return QuesMklg;
    }

    public void setQuesMklg(String quesMklg) {
        QuesMklg = quesMklg;
    }

    public String getQuesImpklg() {
        return QuesImpklg;
    }

    public void setQuesImpklg(String quesImpklg) {
        QuesImpklg = quesImpklg;
    }

    public String getQuesLevel() {
        return QuesLevel;
    }

    public void setQuesLevel(String quesLevel) {
        QuesLevel = quesLevel;
    }

    public String getQuesLevelDesc() {
        return QuesLevelDesc;
    }

    public void setQuesLevelDesc(String quesLevelDesc) {
        QuesLevelDesc = quesLevelDesc;
    }

    public String getQuesHVAL() {
        return QuesHVAL;
    }

    public void setQuesHVAL(String quesHVAL) {
        QuesHVAL = quesHVAL;
    }

    public String getQuesDVAL() {
        return QuesDVAL;
    }

    public void setQuesDVAL(String quesDVAL) {
        QuesDVAL = quesDVAL;
    }

    public String getQuesEXVAL() {
        return QuesEXVAL;
    }

    public void setQuesEXVAL(String quesEXVAL) {
        QuesEXVAL = quesEXVAL;
    }

    public int getQuesTATLen() {
        return QuesTATLen;
    }

    public void setQuesTATLen(int quesTATLen) {
        QuesTATLen = quesTATLen;
    }

    public String getQuesBody() {
        return QuesBody;
    }

    public void setQuesBody(String quesBody) {
        QuesBody = quesBody;
    }

    public String getQuesArticle() {
        return QuesArticle;
    }

    /**
     * The parameter shadows the field, so the assignment goes through this.
     */
    public void setTGenre(String TGenre) {
        this.TGenre = TGenre;
    }

    public String getTGenre() {
        return TGenre;
    }

    public String getResCode() {
        return ResCode;
    }

    public void setResCode(String resCode) {
        ResCode = resCode;
    }

    public void setQuesArticle(String quesArticle) {
        QuesArticle = quesArticle;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public List<TestQuesChild> getQuesChild() {
        return QuesChild;
    }

    public void setQuesChild(List<TestQuesChild> quesChild) {
        QuesChild = quesChild;
    }

    public List<TestMediaUrl> getQuesMediaUrls() {
        return QuesMediaUrls;
    }

    public void setQuesMediaUrls(List<TestMediaUrl> quesMediaUrls) {
        QuesMediaUrls = quesMediaUrls;
    }

    /**
     * The boolean accessors drop the Is prefix: isCustom and setCustom read and write IsCustom.
     */
    public boolean isCustom() {
        return IsCustom;
    }

    public void setCustom(boolean custom) {
        IsCustom = custom;
    }

    public int getTopicStartIndex() {
        return topicStartIndex;
    }

    public void setTopicStartIndex(int topicStartIndex) {
        this.topicStartIndex = topicStartIndex;
    }
}
