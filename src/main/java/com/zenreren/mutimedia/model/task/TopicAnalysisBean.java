/*
 * Describes one topic group within a result analysis: its kind, type and genre names and IDs, its
 * indexes, and the QueseAnalysisBean items it holds, as the sample above shows. Only topicIndex
 * has a setter, and the rest are read-only.
 */
package com.zenreren.mutimedia.model.task;

import java.util.List;

public class TopicAnalysisBean {

    /**
     * isBigDataExplaination : false
     * sKindID : 寒
     * index : null
     * topicIndexEdu : 4
     * sKindName : 寒假
     * topicTypeName : 课后练习
     * topicGenreName : 课后练习
     * topicIndex : 0
     * topicTypeID : test
     * topicTypeOtherName : 怪诞手法结构暑假负面
     * itemInfo : []
     */

    private boolean bigDataExplaination;
    private String sKindID;
    /**
     * As an int, this field cannot hold the null shown in the sample. It is 0 until filled.
     */
    private int index;
    private int topicIndexEdu;
    private String sKindName;
    private String topicTypeName;
    private String topicGenreName;
    private int topicIndex;
    private String topicTypeID;
    private String topicTypeOtherName;
    private List<QueseAnalysisBean> itemInfo;

    public int getTopicIndexEdu() {
        return topicIndexEdu;
    }

    public int getIndex() {
        return index;
    }

    public String getsKindID() {
        return sKindID;
    }

    public String getsKindName() {
        return sKindName;
    }

    public String getTopicTypeName() {
        return topicTypeName;
    }

    public String getTopicTypeOtherName() {
        return topicTypeOtherName;
    }

    public String getTopicGenreName() {
        return topicGenreName;
    }

    public String getTopicTypeID() {
        return topicTypeID;
    }

    /**
     * Backed by the field bigDataExplaination, while the sample key is isBigDataExplaination. This
     * getter exposes it as the bean property bigDataExplaination.
     */
    public boolean isBigDataExplaination() {
        return bigDataExplaination;
    }

    /**
     * Returns the stored list itself. It is null until filled and may be empty, as in the sample.
     */
    public List<QueseAnalysisBean> getItemInfo() {
        return itemInfo;
    }

    public int getTopicIndex() {
        return topicIndex;
    }

    public void setTopicIndex(int topicIndex) {
        this.topicIndex = topicIndex;
    }

}
