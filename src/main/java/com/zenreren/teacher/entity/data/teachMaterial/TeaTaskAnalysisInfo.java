/*
 * One question-type group of a paper analysis: group index, name, total score and counts, type and
 * answer-genre codes and names, and the questions in the group. All fields are read-only.
 * getTypeName combines three of the names into one display label.
 */
package com.zenreren.teacher.entity.data.teachMaterial;

import android.text.TextUtils;

import java.util.List;

public class TeaTaskAnalysisInfo  {
    private int KindIndex; //题型大类序号
    private String KindName;//题型大类序名称
    private float KindScore;//题型大类总分数
    private int KindAnsPointCount;//题型大类知识点个数
    private int KindChildCount;//题型大类题目个数
    private String QTypeCode;//题型代码
    private String QTypeName;//题型名称
    private String QTypeOtherName;//题型别名
    private String GenreCode;//答题类别
    private String GenreName;//答题类别名称

    /**
     * The questions of this group, each carrying its own answer points. The value is null if the
     * source omits it.
     */
    private List<TeaTaskChildAnalysisInfo> Quess;

    public int getKindIndex() {
        return KindIndex;
    }

    public String getKindName() {
        return KindName;
    }

    public float getKindScore() {
        return KindScore;
    }

    public int getKindAnsPointCount() {
        return KindAnsPointCount;
    }

    public int getKindChildCount() {
        return KindChildCount;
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
        return GenreCode;
    }

    public String getGenreName() {
        return GenreName;
    }

    public List<TeaTaskChildAnalysisInfo> getQuess() {
        return Quess;
    }

    /**
     * Returns the first non-empty name in the order QTypeOtherName, GenreName, QTypeName. For
     * example, an alias of "" and a genre of "Reading" give "Reading". The last fallback is not
     * checked, so the result can still be null or empty.
     */
    public String getTypeName() {

        if(!TextUtils.isEmpty(QTypeOtherName)) {
            return QTypeOtherName;
        }else if(!TextUtils.isEmpty(GenreName)) {
            return GenreName;
        }else {
            return QTypeName;
        }
    }
}
