package com.zenreren.englishtrain.ui.speech.audio.train.bean;

/**
 * One row of a sentence score: the dimension name (准确度, 完整性, 韵律性, 流畅性) and its stars, 0 to 5.
 */
public class SentenceResultBean {
    private String title;
    private int starNum;

    public SentenceResultBean(String title, int starNum) {
        this.title = title;
        this.starNum = starNum;
    }

    public String getTitle() {
        return title;
    }

    public int getStarNum() {
        return starNum;
    }
}
