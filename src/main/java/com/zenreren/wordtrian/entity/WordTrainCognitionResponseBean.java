/*
 * Holds a single float for the change in cognition, which can be read but has no setter here.
 */
package com.zenreren.wordtrian.entity;

public class WordTrainCognitionResponseBean {

    private float CogniChange;

    public float getCogniChange() {
        return CogniChange;
    }
}
