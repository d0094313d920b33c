/*
 * Per-class homework progress, used as the element type of KHRecommendTaskBean's class list. It
 * holds the class ID and name, the submitted, total, reviewed and reviewable counts, and a score
 * rate, each returned unchanged.
 */
package com.zenreren.homepage.module.teacher;

public class HomeWorkClassInfo {
    private String classID;
    private String className;
    private int submitNum;
    private int totalNum;
    private int reviewNum;
    private int canReviewNum;
    private float scoreRate;

    public String getClassID() {
        return classID;
    }

    public String getClassName() {
        return className;
    }

    public int getSubmitNum() {
        return submitNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getReviewNum() {
        return reviewNum;
    }

    public int getCanReviewNum() {
        return canReviewNum;
    }

    public float getScoreRate() {
        return scoreRate;
    }
}
