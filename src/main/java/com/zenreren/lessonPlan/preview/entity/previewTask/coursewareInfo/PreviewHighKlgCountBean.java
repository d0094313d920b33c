/*
 * Holds four read-only counts, of words, phrases, sentences and other items; each int stays 0 when
 * never set.
 */
package com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo;

public class PreviewHighKlgCountBean {

    private int wordCount;   //词汇

    private int phraseCount; //短语

    private int sentenceCount;  //句子

    private int otherCount;   //其他


    public int getWordCount() {
        return wordCount;
    }

    public int getPhraseCount() {
        return phraseCount;
    }

    public int getSentenceCount() {
        return sentenceCount;
    }

    public int getOtherCount() {
        return otherCount;
    }
}
