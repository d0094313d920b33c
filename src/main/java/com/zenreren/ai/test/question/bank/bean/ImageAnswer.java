/*
 * Holds a mutable list of JImage answers; the getter returns the stored list reference, which is
 * null until the setter is called.
 */
package com.zenreren.ai.test.question.bank.bean;

import com.zenreren.ai.test.question.model.json.JImage;

import java.util.ArrayList;

public class ImageAnswer {
    private ArrayList<JImage> imageAnswers;

    public ArrayList<JImage> getImageAnswers() {
        return imageAnswers;
    }

    public void setImageAnswers(ArrayList<JImage> imageAnswers) {
        this.imageAnswers = imageAnswers;
    }
}
