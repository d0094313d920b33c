/*
 * One word in the assembling exercise: its code, the word text and its voice value. The fields
 * have capitalized names, and each getter and setter maps to one of them.
 */
package com.zenreren.klgcourseware.entity.newKlg.assemble;

/**
 * 单词拼装练习的一个单词
 */
public class KlgAssembleWordInfo {

    private String KlgCode;
    private String Word;
    private String Voice;

    public String getKlgCode() {
        return KlgCode;
    }

    public void setKlgCode(String KlgCode) {
        this.KlgCode = KlgCode;
    }

    public String getWord() {
        return Word;
    }

    public void setWord(String Word) {
        this.Word = Word;
    }

    public String getVoice() {
        return Voice;
    }

    public void setVoice(String Voice) {
        this.Voice = Voice;
    }
}
