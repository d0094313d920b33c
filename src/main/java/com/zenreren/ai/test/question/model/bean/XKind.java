/*
 * Describes one large question group (kind) of a paper: type and genre codes, counts, scores,
 * playback and reply settings, direction texts and the questions it contains. Counts and scores
 * such as childSum, itemSum and score are kept as strings, so callers parse them.
 */
package com.zenreren.ai.test.question.model.bean;

import java.util.ArrayList;

public class XKind {
    /*以下字段，是大题内通用部分*/
    //基本信息
    private String index, QTypeCode, QTypeName, QTypeOtherName, genreCode, genreName, childSum, itemScore, itemSum,
            score, PlayTimes, ReplyLength, CheckTime;

    //指导语：旧的指导语结构，解析得到的各字段
    private XDirections Directions;

    //指导语：大题指导语总文本
    private String DirectionTxt;

    //大题相关结构解析的字段
    private ArrayList<String> PassageList, SmallDirectionTxt;

    /**
     * GetPaperStandAnswer matches its j-th whole answer to the j-th entry here, so this list's
     * order must follow the answer data.
     */
    private ArrayList<XListQuesRes> ListQuesResList;

    public String getIndex() {
        return index;
    }

    public String getQTypeCode() {
        return QTypeCode;
    }

    public String getQTypeName() {
        return QTypeName;
    }

    public String getQTypeOtherName() {
        return QTypeOtherName;
    }

    public String getGenreCode() {
        return genreCode;
    }

    public String getGenreName() {
        return genreName;
    }

    public String getChildSum() {
        return childSum;
    }

    public String getItemScore() {
        return itemScore;
    }

    public String getItemSum() {
        return itemSum;
    }

    public String getScore() {
        return score;
    }

    public String getPlayTimes() {
        return PlayTimes;
    }

    public String getReplyLength() {
        return ReplyLength;
    }

    public String getCheckTime() {
        return CheckTime;
    }

    public XDirections getDirections() {
        return Directions;
    }

    public String getDirectionTxt() {
        return DirectionTxt;
    }

    public ArrayList<String> getPassageList() {
        return PassageList;
    }

    public ArrayList<String> getSmallDirectionTxt() {
        return SmallDirectionTxt;
    }

    /**
     * Returns the stored list itself, not a copy, under a getter name without the field's "List"
     * suffix.
     */
    public ArrayList<XListQuesRes> getListQuesRes() {
        return ListQuesResList;
    }
}
