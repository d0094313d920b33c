/*
 * Holds the scoring points of one question together with a double score for that question.
 */
package com.zenreren.ai.test.question.model.json;

import java.util.ArrayList;

public class JQuestionAnswer {
    private ArrayList<JPoint> points;
    private double score;

    public ArrayList<JPoint> getPoints() {
        return points;
    }

    public double getScore() {
        return score;
    }
}
