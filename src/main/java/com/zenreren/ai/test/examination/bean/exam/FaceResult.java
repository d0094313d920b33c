/*
 * Carries one face check result as an int and two floats, with getters, setters and a toString for
 * logging; it does no computation or range checking of its own.
 */
package com.zenreren.ai.test.examination.bean.exam;

public class FaceResult {
    /**
     * 是否是有人面孔
     */
    private int nFace;

    /**
     * 相似度
     */
    private float fLike;

    /**
     * 与学生在数据库设置的相似度
     */
    private float fBit;

    /**
     * Any int is stored as given, including negative values.
     */
    public int getnFace() {
        return nFace;
    }

    public void setnFace(int nFace) {
        this.nFace = nFace;
    }

    public float getfLike() {
        return fLike;
    }

    public void setfLike(float fLike) {
        this.fLike = fLike;
    }

    public float getfBit() {
        return fBit;
    }

    public void setfBit(float fBit) {
        this.fBit = fBit;
    }

    @Override
    public String toString() {
        return "FaceResult{" +
                "nFace=" + nFace +
                ", fLike=" + fLike +
                ", fBit=" + fBit +
                '}';
    }
}
