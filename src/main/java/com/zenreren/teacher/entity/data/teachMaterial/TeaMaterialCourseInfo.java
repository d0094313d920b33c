/*
 * Describes one lesson row of a teaching material with its statistics: ids, type, class number,
 * vocabulary and dialogue score rates, knowledge point, curriculum keyword, submission counts and
 * study figures. The @SerializedName fields map lowercase JSON keys onto capitalized names. The
 * unannotated fields at the end are matched by their own names. Three String getters return "--"
 * when the value is null or empty, so a placeholder appears instead of a blank; the other String
 * getters pass null through.
 */
package com.zenreren.teacher.entity.data.teachMaterial;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class TeaMaterialCourseInfo {



    @SerializedName("materialName")
    private String MaterialName;//课时名称
    /**
     * Blank lines between an annotation and a field do not matter, because the annotation applies
     * to the next declaration. This one binds to MaterialID even though the field sits after a
     * gap.
     */
    @SerializedName("materialID")

    private String MaterialID;

    public String getMaterialID() {
        return MaterialID;
    }

    public void setMaterialID(String materialID) {
        MaterialID = materialID;
    }

    /**
     * Declared after the MaterialID accessors. The position of a field in the class does not
     * affect how Gson maps it.
     */
    @SerializedName("materialType")

    private int MaterialType;//课时类型（学案或PPT或其他课件）
    @SerializedName("classNo")

    private int classNo;

    @SerializedName("newWords")

    private int NewWords;

    @SerializedName("secTopicName")

    private String SecTopicName;

    @SerializedName("newWordsRate")

    private String NewWordsRate;//单词拼写得分率

    @SerializedName("superSteelRate")

    private String SuperSteelRate;// 句型对话得分率

    @SerializedName("totalWords")

    private int TotalWords;// 总词汇量


    @SerializedName("totalLessonTime")

    private int TotalLessonTime;// 题课程里程

    @SerializedName("curKnowledgeCode")

    private String CurKnowledgeCode;// 课程知识点代码


    @SerializedName("curKnowledge")

    private String CurKnowledge;// 课程知识点名称


    @SerializedName("themeKeyWordCode")

    private String ThemeKeyWordCode;// 课程标准关键词代码


    @SerializedName("themeKeyWordText")

    private String ThemeKeyWordText;// 课程标准关键词名称

    @SerializedName("submitNum")

    private int SubmitNum;// 已提交数

    @SerializedName("totalNum")

    private int TotalNum;// 应提交数（总人数）


    /**
     * TotalSum and TotalScore are kept as the strings received. No numeric parsing or formatting
     * happens in this class.
     */
    @SerializedName("totalSum")

    private String TotalSum;// 答题率

    @SerializedName("totalScore")

    private String TotalScore;// 平均得分率

    /**
     * This field and the ones after it have no annotation, so they are read under their own field
     * names.
     */
    private int studyTime;//学习时长 单位分钟
    private int averageStudyTime; //平均学习时长
    private int views; //浏览人次
    private String espWordsRate;
    /**
     * Starts at 1, so an instance created with new, or parsed without this key by a parser that
     * runs the constructor, reports 1. The same-named field in TeaMaterialInfo starts at 0.
     */
    private int coursewareFormat = 1; //0 为视频 1为PPT
    private boolean isSelectiveLearning;


    public String getMaterialName() {
        return MaterialName;
    }

    /**
     * Null or empty becomes "--". Any other value, including spaces only, is returned as stored.
     */
    public String getSecTopicName() {
        if(TextUtils.isEmpty(SecTopicName)) {
            return "--";
        }
        return SecTopicName;
    }

    public int getNewWords() {
        return NewWords;
    }

    /**
     * Same placeholder rule as getSecTopicName: "" or null gives "--", while "85" stays "85".
     */
    public String getNewWordsRate() {
        if(TextUtils.isEmpty(NewWordsRate)) {
            return "--";
        }
        return NewWordsRate;
    }

    public String getSuperSteelRate() {
        if(TextUtils.isEmpty(SuperSteelRate)) {
            return "--";
        }
        return SuperSteelRate;
    }

    public int getTotalWords() {
        return TotalWords;
    }

    public int getTotalLessonTime() {
        return TotalLessonTime;
    }

    /**
     * Unlike the rate getters, these return null when the value is absent.
     */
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

    /**
     * Besides setMaterialID, this is the only setter, letting a caller overwrite the parsed
     * average-score-rate string.
     */
    public void setTotalScore(String totalScore) {
        TotalScore = totalScore;
    }

    public int getClassNo() {
        return classNo;
    }

    public int getCoursewareFormat() {
        return coursewareFormat;
    }

    /**
     * The getter and the field share the name isSelectiveLearning, so the JSON key is that full
     * name. The value is false when absent.
     */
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
}
