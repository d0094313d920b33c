/*
 * One word-to-sentence exercise item, pairing a WordToSentenceModel with its pass flag. The flag
 * defaults to false, so an unanswered item reads the same as a failed one.
 */
package com.zenreren.klgcourseware.entity.newKlg.trainData;

import com.zenreren.klgcourseware.entity.WordToSentenceModel;

/**
 * 连词成句训练中的一题
 */
public class KlgTrainWordToSentenceUnitInfo {

    private WordToSentenceModel wordToSentenceModel;
    private boolean pass;

    public WordToSentenceModel getWordToSentenceModel() {
        return wordToSentenceModel;
    }

    public void setWordToSentenceModel(WordToSentenceModel wordToSentenceModel) {
        this.wordToSentenceModel = wordToSentenceModel;
    }

    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }
}
