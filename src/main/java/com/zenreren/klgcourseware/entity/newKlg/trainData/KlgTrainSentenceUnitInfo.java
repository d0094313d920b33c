/*
 * Pairs one training sentence with whether it was passed. pass starts false, so an item not yet
 * answered reads as not passed.
 */
package com.zenreren.klgcourseware.entity.newKlg.trainData;

/**
 * 句子训练中的一题
 */
public class KlgTrainSentenceUnitInfo {

    private KlgTrainSentenceModel sentenceModel;
    private boolean pass;

    public KlgTrainSentenceModel getSentenceModel() {
        return sentenceModel;
    }

    public void setSentenceModel(KlgTrainSentenceModel sentenceModel) {
        this.sentenceModel = sentenceModel;
    }

    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }
}
