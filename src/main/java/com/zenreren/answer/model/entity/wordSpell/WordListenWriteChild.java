/*
 * Describes one listen-and-write item: its audio, the correct word, the student's answer, a code,
 * a pass flag, and two key lists. Both lists use WordKeyDetailBean, so the same key type is used
 * for keyboard keys and for answer cells. pass is only stored. Nothing here compares answerStr
 * with wordStr or applies the 60% threshold, so pass is correct only as of whoever last set it.
 * ConstantBean can hold a list of these items.
 */
package com.zenreren.answer.model.entity.wordSpell;

import java.util.List;

/**
 * 听音写词的一个子题：音频、单词、学生答案与拼写键盘
 */
public class WordListenWriteChild {

    private String audioUrl;
    /**
     * 正确单词
     */
    private String wordStr;
    /**
     * 学生答案
     */
    private String answerStr;
    private String wordCode;
    /**
     * 是否通过(得分超过 60%)
     */
    private boolean pass;
    /**
     * 键盘上的键
     */
    private List<WordKeyDetailBean> inputWordKeys;
    /**
     * 答案格
     */
    private List<WordKeyDetailBean> answerWordKeys;

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getWordStr() {
        return wordStr;
    }

    public void setWordStr(String wordStr) {
        this.wordStr = wordStr;
    }

    public String getAnswerStr() {
        return answerStr;
    }

    public void setAnswerStr(String answerStr) {
        this.answerStr = answerStr;
    }

    public String getWordCode() {
        return wordCode;
    }

    public void setWordCode(String wordCode) {
        this.wordCode = wordCode;
    }

    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }

    /**
     * Returns the stored list itself, so changing a key's flags through it updates this item.
     */
    public List<WordKeyDetailBean> getInputWordKeys() {
        return inputWordKeys;
    }

    public void setInputWordKeys(List<WordKeyDetailBean> inputWordKeys) {
        this.inputWordKeys = inputWordKeys;
    }

    public List<WordKeyDetailBean> getAnswerWordKeys() {
        return answerWordKeys;
    }

    public void setAnswerWordKeys(List<WordKeyDetailBean> answerWordKeys) {
        this.answerWordKeys = answerWordKeys;
    }
}
