/*
 * One question within a type group: id, score, answer type, two separate index numbers and its
 * answer points. All fields are read-only and filled by reflection, such as JSON parsing.
 */
package com.zenreren.teacher.entity.data.teachMaterial;

import java.util.List;

public class TeaTaskChildAnalysisInfo {
    private String TopicID; //题目ID
    private float QuesScore; //题目分数
    private int AnsType; //答案类型 0 主观 1 客观
    private int Index; //题目序号
    private int PaperIndex; //试卷内题目序号

    /**
     * Answer points of this question, each with an average score and its answer classes.
     */
    private List<TeaTaskPointAnalysisInfo> AnsPoints;

    public String getTopicID() {
        return TopicID;
    }

    public int getIndex() {
        return Index;
    }

    public int getPaperIndex() {
        return PaperIndex;
    }

    public float getQuesScore() {
        return QuesScore;
    }

    public int getAnsType() {
        return AnsType;
    }

    public List<TeaTaskPointAnalysisInfo> getAnsPoints() {
        return AnsPoints;
    }
}
