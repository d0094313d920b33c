/*
 * Read-only record of one band: a grade name, a float cognitive interval from start to end, and an
 * int score interval from start to end.
 */
package com.zenreren.classlessplan.model;

public class CognitivSectionBean {

    /**
     * CognitiveGradeName : L1
     * CognitiveStartSection : -1.7
     * CognitiveEndSection : -0.5
     * ScoreStartSection : 52
     * ScoreEndSection : 66
     */

    private String CognitiveGradeName;
    /**
     * There are no setters and no constructor with arguments, so each field keeps its Java default
     * (null or 0) unless it is written directly.
     */
    private float CognitiveStartSection;
    private float CognitiveEndSection;
    private int ScoreStartSection;
    private int ScoreEndSection;

    public String getCognitiveGradeName() {
        return CognitiveGradeName;
    }


    public float getCognitiveStartSection() {
        return CognitiveStartSection;
    }


    public float getCognitiveEndSection() {
        return CognitiveEndSection;
    }


    public int getScoreStartSection() {
        return ScoreStartSection;
    }

    public int getScoreEndSection() {
        return ScoreEndSection;
    }
}
