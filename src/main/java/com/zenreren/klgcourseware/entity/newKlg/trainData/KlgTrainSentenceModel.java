/*
 * One sentence used in training: English and Chinese text, a voice path, a duration and the
 * answers for its blanks.
 */
package com.zenreren.klgcourseware.entity.newKlg.trainData;

import java.util.List;

/**
 * 训练用的一个句子：英文、中文、读音与时长、挖空的答案
 */
public class KlgTrainSentenceModel {

    private String sentenceEnglish;
    private String sentenceChinese;
    private String sentenceVoicePath;
    /**
     * The unit of this int is not fixed by this class.
     */
    private int duration;
    /**
     * Holds one string per blank. The list is kept by reference, and a null list differs from an
     * empty one for code that iterates it.
     */
    private List<String> answerList;

    public String getSentenceEnglish() {
        return sentenceEnglish;
    }

    public void setSentenceEnglish(String sentenceEnglish) {
        this.sentenceEnglish = sentenceEnglish;
    }

    public String getSentenceChinese() {
        return sentenceChinese;
    }

    public void setSentenceChinese(String sentenceChinese) {
        this.sentenceChinese = sentenceChinese;
    }

    public String getSentenceVoicePath() {
        return sentenceVoicePath;
    }

    public void setSentenceVoicePath(String sentenceVoicePath) {
        this.sentenceVoicePath = sentenceVoicePath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<String> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<String> answerList) {
        this.answerList = answerList;
    }
}
