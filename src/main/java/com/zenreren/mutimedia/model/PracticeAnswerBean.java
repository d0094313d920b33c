/*
 * Holds one student's answer to a practice item: an item id, the answer text, a comment, a score
 * and a correctness marker, all as strings.
 */
package com.zenreren.mutimedia.model;

public class PracticeAnswerBean {
    private String id;
    private String stuans;
    private String comm;

    /**
     * score and isRight stay text and are not converted to numbers or booleans, so callers parse
     * them.
     */
    private String score;
    private String isRight;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStuans() {
        return stuans;
    }

    public void setStuans(String stuans) {
        this.stuans = stuans;
    }

    public String getComm() {
        return comm;
    }

    public void setComm(String comm) {
        this.comm = comm;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getIsRight() {
        return isRight;
    }

    public void setIsRight(String isRight) {
        this.isRight = isRight;
    }
}
