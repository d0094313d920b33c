/*
 * Root of a question tree: one topic holds its identifiers, genre and type labels, body text,
 * layout flags and five nested lists. Children go from XChild to XItem to XItemAsk, with
 * XChildOption lists beside the items. Audio, model text, model answers and answer areas hang
 * directly off the topic. No field is assigned in the class and no getter copies, so callers read
 * the live lists and must allow for null in any list that was never filled.
 */
package com.zenreren.ai.test.question.model.bean.x;

import java.util.ArrayList;

/**
 * 题型
 */
public class XExamGuidTopic {
    private String QuesID;
    private String LevelType;
    private String GenreType;
    private String SpecialFeatureCodes;
    private String EvalType;
    private String AudioArticle;
    /**
     * Read through isIndentArticle and isIndentQuesbody; a missing value leaves these flags false.
     */
    private boolean IsIndentArticle;
    /**
     * Child and item counts are stored as strings, so numeric use needs parsing, and
     * Integer.parseInt throws on null or non-digit text.
     */
    private String QuesChildNum;
    private String TotalItemCount;
    private String SortNum;
    private String QuesBody;
    private boolean IsIndentQuesbody;
    private String QuesLeaderContent;
    private String GenreID;
    private String GenreName;
    private String TypeNo;
    private String TypeName;
    private ArrayList<XAudio> AudioList;
    private ArrayList<XModelTextInfo> ModelTextInfoList;
    private ArrayList<XModelAnswerInfo> ModelAnswerInfoList;
    private ArrayList<XModelAnswerArea> ModelAnswerAreaList;
    private ArrayList<XChild> ChildList;

    public String getQuesID() {
        return QuesID;
    }

    public String getLevelType() {
        return LevelType;
    }

    public String getGenreType() {
        return GenreType;
    }

    public String getSpecialFeatureCodes() {
        return SpecialFeatureCodes;
    }

    public String getEvalType() {
        return EvalType;
    }

    public String getAudioArticle() {
        return AudioArticle;
    }

    public boolean isIndentArticle() {
        return IsIndentArticle;
    }

    public ArrayList<XAudio> getAudioList() {
        return AudioList;
    }

    public String getQuesChildNum() {
        return QuesChildNum;
    }

    public String getTotalItemCount() {
        return TotalItemCount;
    }

    public String getSortNum() {
        return SortNum;
    }

    public String getQuesBody() {
        return QuesBody;
    }

    public boolean isIndentQuesbody() {
        return IsIndentQuesbody;
    }

    public String getQuesLeaderContent() {
        return QuesLeaderContent;
    }

    public String getGenreID() {
        return GenreID;
    }

    public String getGenreName() {
        return GenreName;
    }

    public String getTypeNo() {
        return TypeNo;
    }

    public String getTypeName() {
        return TypeName;
    }

    public ArrayList<XModelTextInfo> getModelTextInfoList() {
        return ModelTextInfoList;
    }

    public ArrayList<XModelAnswerInfo> getModelAnswerInfoList() {
        return ModelAnswerInfoList;
    }

    public ArrayList<XModelAnswerArea> getModelAnswerAreaList() {
        return ModelAnswerAreaList;
    }

    public ArrayList<XChild> getChildList() {
        return ChildList;
    }
}
