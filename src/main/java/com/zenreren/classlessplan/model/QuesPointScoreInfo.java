/*
 * Holds one knowledge-point score entry, pairing a major and a minor knowledge point with a float
 * scoring rate; read-only.
 */
package com.zenreren.classlessplan.model;

public class QuesPointScoreInfo {
    private String BigIndex;//大知识点
    private String SmallIndex;//小知识点
    private float Score;//得分率

    public String getBigIndex() {
        return BigIndex;
    }

    public String getSmallIndex() {
        return SmallIndex;
    }

    public float getScore() {
        return Score;
    }
}
