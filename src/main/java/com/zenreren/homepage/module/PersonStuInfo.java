/*
 * Mutable bean without logic: text fields start as null and numbers as 0.
 */
package com.zenreren.homepage.module;

/**
 * One student of a class in the class ranking: rank, name, account, photo and cognition score.
 */
public class PersonStuInfo {
    private String stuID;
    private String stuName;
    private String stuImg;
    /**
     * index is stored as given; nothing ties it to a list position or prevents equal ranks.
     */
    private int index;
    /**
     * A float score holds fractional values, and any rounding for display is left to callers.
     */
    private float score;

    public String getStuID() {
        return stuID;
    }

    public void setStuID(String stuID) {
        this.stuID = stuID;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getStuImg() {
        return stuImg;
    }

    public void setStuImg(String stuImg) {
        this.stuImg = stuImg;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
