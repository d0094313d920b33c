/*
 * Describes one question in a result analysis: position indexes, an answer type code, the
 * reference answer, four scores (full mark, the student's score, class average, the student's
 * total) and a teacher comment. Apart from the setters for queseIndex and topicIndex it is
 * read-only. isQuality is its only derived value.
 */
package com.zenreren.mutimedia.model.task;

import com.zenreren.mutimedia.model.task.comment.CommentDetailBean;

public class QueseAnalysisBean {

    private int queseIndex;
    /**
     * Unlike the other indexes, indexOri is a String.
     */
    private String indexOri;
    private int nIndex;
    private int topicIndex;
    private int paperIndex;
    private int paperIndexOri;
    // 1,单选 2,多选 3,填空 4,主观 5,判断
    private int answerType;
    private String referenceAns;
    // 试题满分
    private float totalScore;
    // 当前学生题目得分
    private float currentStuScore;
    // 该班该题目的平均分
    private float avgScore;
    // 该学生该套题的总分
    private float stuTotalScore;
    //存储评语数据
    private CommentDetailBean detailComment;

    public int getnIndex() {
        return nIndex;
    }

    public int getPaperIndex() {
        return paperIndex;
    }

    public String getIndexOri() {
        return indexOri;
    }

    public int getPaperIndexOri() {
        return paperIndexOri;
    }

    public String getReferenceAns() {
        return referenceAns;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public float getStuTotalScore() {
        return stuTotalScore;
    }

    public int getAnswerType() {
        return answerType;
    }

    public float getTotalScore() {
        return totalScore;
    }

    /**
     * Passes when the student's score reaches at least 60% of the full mark, inclusive, computed
     * in float. A full mark of 10 gives a threshold of 6, so 6 passes and 5.5 fails. With a full
     * mark of 0, any score of 0 or more passes.
     */
    public boolean isQuality(){
        return totalScore*0.6f <= currentStuScore;
    }

    public float getCurrentStuScore() {
        return currentStuScore;
    }

    public int getQueseIndex() {
        return queseIndex;
    }

    public void setQueseIndex(int queseIndex) {
        this.queseIndex = queseIndex;
    }

    public int getTopicIndex() {
        return topicIndex;
    }

    public void setTopicIndex(int topicIndex) {
        this.topicIndex = topicIndex;
    }

    public CommentDetailBean getDetailComment() {
        return detailComment;
    }
}
