/*
 * Describes one lesson of a course material, including counts, word rates, study times and the
 * current knowledge point, as filled by Gson from the @SerializedName keys. Most fields are
 * read-only here. The rate and topic getters swap missing text for "--" so they can be shown
 * directly. unitName and orginalIndex are the only fields with setters besides MaterialID and
 * TotalScore, so they can be filled in on the client after parsing.
 */
package com.zenreren.mutimedia.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class MaterialCourse {

    //当前第几课时下标
    private int orginalIndex;
    //课时名称
    private String unitName;
    //课时序号
    private int unitNumber;
    //课时名
    @SerializedName("materialName")
    private String MaterialName;
    /**
     * MaterialID is one of the few deserialized fields that also has a setter, so the client can
     * replace it after parsing.
     */
    @SerializedName("materialID")
    private String MaterialID;
    /**
     * SubmitNum and TotalNum are separate counts; nothing here checks that SubmitNum stays at or
     * below TotalNum.
     */
    @SerializedName("submitNum")
    private int SubmitNum;
    @SerializedName("totalNum")
    private int TotalNum;


    @SerializedName("secTopicName")
    private String SecTopicName;
    @SerializedName("newWords")
    private int NewWords;
    @SerializedName("newWordsRate")
    private String NewWordsRate;
    @SerializedName("superSteelRate")
    private String SuperSteelRate;
    @SerializedName("totalWords")
    private int TotalWords;
    @SerializedName("totalLessonTime")
    private int TotalLessonTime;
    @SerializedName("curKnowledgeCode")
    private String CurKnowledgeCode;
    @SerializedName("curKnowledge")
    private String CurKnowledge;
    @SerializedName("themeKeyWordCode")
    private String ThemeKeyWordCode;
    @SerializedName("themeKeyWordText")
    private String ThemeKeyWordText;
    @SerializedName("materialType")
    private int MaterialType;
    @SerializedName("classNo")
    private int classNo;
    /**
     * TotalSum : 学生总人数
     * Views : 查看人数
     * AverageStudyTime : 学习平均时长
     * StudyTime : 学习时长
     */
    @SerializedName("totalSum")
    private String TotalSum;

    @SerializedName("totalScore")
    private String TotalScore;

    private int views;
    private int averageStudyTime;
    private int studyTime;

    private String espWordsRate;

    private boolean isSelectiveLearning;

    /**
     * CoursewareFormat 课件格式
     */

    private int coursewareFormat = 1;

    public String getMaterialID() {
        return MaterialID;
    }

    public void setMaterialID(String materialID) {
        MaterialID = materialID;
    }

    public int getClassNo() {
        return classNo;
    }

    public String getMaterialName() {
        return MaterialName;
    }

    /**
     * Null or empty gives the "--" placeholder instead of null. For example, a missing
     * secTopicName key shows as "--", while " " is returned as is because it is not empty.
     */
    public String getSecTopicName() {
        if (TextUtils.isEmpty(SecTopicName))
            return "--";
        else
            return SecTopicName;
    }

    public int getNewWords() {
        return NewWords;
    }

    /**
     * Uses the same "--" fallback as getSecTopicName, so a lesson with no rate shows "--" rather
     * than a blank.
     */
    public String getNewWordsRate() {
        if (TextUtils.isEmpty(NewWordsRate))
            return "--";
        else
            return NewWordsRate;
    }


    /**
     * Also falls back to "--"; getEspWordsRate below has no such fallback and can return null.
     */
    public String getSuperSteelRate() {
        if (TextUtils.isEmpty(SuperSteelRate))
            return "--";
        else
            return SuperSteelRate;
    }

    public int getTotalWords() {
        return TotalWords;
    }

    public int getTotalLessonTime() {
        return TotalLessonTime;
    }

    public String getCurKnowledgeCode() {
        return CurKnowledgeCode;
    }

    public String getCurKnowledge() {
        return CurKnowledge;
    }

    public String getThemeKeyWordCode() {
        return ThemeKeyWordCode;
    }

    public String getThemeKeyWordText() {
        return ThemeKeyWordText;
    }

    public int getSubmitNum() {
        return SubmitNum;
    }

    public int getTotalNum() {
        return TotalNum;
    }


    public int getMaterialType() {
        return MaterialType;
    }

    public String getTotalSum() {
        return TotalSum;
    }

    public int getAverageStudyTime() {
        return averageStudyTime;
    }


    public String getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(String totalScore) {
        TotalScore = totalScore;
    }

    /**
     * @return CoursewareFormat  课件格式
     */

    public int getCoursewareFormat() {
        // Returns 1 unless deserialization supplies another value. The class keeps the implicit
        // no-arg constructor, so Gson runs the field initializer and a missing key leaves the
        // value at 1.
        return coursewareFormat;
    }

    public boolean isSelectiveLearning() {
        return isSelectiveLearning;
    }

    public String getEspWordsRate() {
        return espWordsRate;
    }

    public int getStudyTime() {
        return studyTime;
    }

    public int getViews() {
        return views;
    }

    public String getUnitName() {
        // Null becomes "", so callers can concatenate the name safely; an empty name is returned
        // unchanged.
        if (unitName == null)
            return "";
        else
         return unitName;
    }

    public int getUnitNumber() {
        return unitNumber;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * orginalIndex is only set through setOrginalIndex, so it reads 0 until a caller assigns the
     * lesson's position.
     */
    public int getOrginalIndex() {
        return orginalIndex;
    }

    public void setOrginalIndex(int orginalIndex) {
        this.orginalIndex = orginalIndex;
    }
}
