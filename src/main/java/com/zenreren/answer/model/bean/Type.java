/*
 * Describes one section of a paper: text labels, messages and scores, its TypeIndex, and the list
 * of questions it contains. Text fields start as "", and TotalScore starts as "0", so reading them
 * before they are set gives text, not null. The setters accept null and replace these defaults, so
 * the non-null start does not last once a null is stored. QuesList has no default and is null
 * until set. TypeIndex starts at 0.
 */
package com.zenreren.answer.model.bean;

import java.util.List;

/**
 * 试卷中的一个大题(题型)及其下的试题。文字字段默认为空串
 */
public class Type {

    /**
     * 大题领题
     */
    private String TypeLeader = "";
    private String TypeName = "";
    private String TypeNo = "";
    /**
     * Defaults to 0, which matches the first section, so an unset value cannot be told apart from
     * a real first position.
     */
    private int TypeIndex;
    private String GenreID = "";
    private String GenreName = "";
    private String EvalType = "";
    /**
     * 大题得分
     */
    private String EvalScore = "";
    /**
     * 大题总分
     */
    private String TotalScore = "0";
    private String OtherName = "";
    private String PartMsg = "";
    private String SectionMsg = "";
    /**
     * 例题
     */
    private String ExampleMsg = "";
    /**
     * Null until set, so callers must handle a section without a question list.
     */
    private List<Ques> QuesList;

    public String getTypeLeader() {
        return TypeLeader;
    }

    public void setTypeLeader(String typeLeader) {
        TypeLeader = typeLeader;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getTypeNo() {
        return TypeNo;
    }

    public void setTypeNo(String typeNo) {
        TypeNo = typeNo;
    }

    public int getTypeIndex() {
        return TypeIndex;
    }

    public void setTypeIndex(int typeIndex) {
        TypeIndex = typeIndex;
    }

    public String getGenreID() {
        return GenreID;
    }

    public void setGenreID(String genreID) {
        GenreID = genreID;
    }

    public String getGenreName() {
        return GenreName;
    }

    public void setGenreName(String genreName) {
        GenreName = genreName;
    }

    public String getEvalType() {
        return EvalType;
    }

    public void setEvalType(String evalType) {
        EvalType = evalType;
    }

    public String getEvalScore() {
        return EvalScore;
    }

    public void setEvalScore(String evalScore) {
        EvalScore = evalScore;
    }

    public String getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(String totalScore) {
        TotalScore = totalScore;
    }

    public String getOtherName() {
        return OtherName;
    }

    public void setOtherName(String otherName) {
        OtherName = otherName;
    }

    public String getPartMsg() {
        return PartMsg;
    }

    public void setPartMsg(String partMsg) {
        PartMsg = partMsg;
    }

    public String getSectionMsg() {
        return SectionMsg;
    }

    public void setSectionMsg(String sectionMsg) {
        SectionMsg = sectionMsg;
    }

    public String getExampleMsg() {
        return ExampleMsg;
    }

    public void setExampleMsg(String exampleMsg) {
        ExampleMsg = exampleMsg;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Ques> getQuesList() {
        return QuesList;
    }

    public void setQuesList(List<Ques> quesList) {
        QuesList = quesList;
    }
}
