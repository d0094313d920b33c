/*
 * Holds one knowledge entry shown in a note: code, type and name, British and American phonetics
 * with their audio, explanation, example and practice sentences with audio, usage, paraphrase, a
 * short explanation, and whether the extra meanings are expanded. As a Serializable made of
 * Strings and a boolean, it can be put in an Intent extra or Bundle whole.
 */
package com.zenreren.note.entity.klgBean;

import java.io.Serializable;

public class KlgNoteBean implements Serializable{

    private String klgCode;
    private String klgType;
    private String klgName;
    private String un_phonetic;//英音
    private String un_voice;//播放英音
    private String us_phonetic;//美音
    private String us_voice;//播放美音
    private String explain;//释义
    private String classicSen;//经典例句
    private String classicTrain;//演练句子
    private String classicVoice;//播放经典例句
    private String usage;

    private String paraphrase;//查看更多中文释义

    private String shortExplan;

    /**
     * 是否展开查看更多中文释义
     */
    private boolean isShowMoreMeaning;


    public String getKlgCode() {
        return klgCode;
    }

    public void setKlgCode(String klgCode) {
        this.klgCode = klgCode;
    }

    public String getKlgType() {
        return klgType;
    }

    public void setKlgType(String klgType) {
        this.klgType = klgType;
    }

    /**
     * Only getKlgName, getExplain and getUsage turn null into ""; every other getter returns null
     * when the field is unset, so callers must check those.
     */
    public String getKlgName() {
        return klgName==null?"":klgName;
    }

    public void setKlgName(String klgName) {
        this.klgName = klgName;
    }

    public String getUn_phonetic() {
        return un_phonetic;
    }

    public void setUn_phonetic(String un_phonetic) {
        this.un_phonetic = un_phonetic;
    }

    public String getUn_voice() {
        return un_voice;
    }

    public void setUn_voice(String un_voice) {
        this.un_voice = un_voice;
    }

    public String getUs_phonetic() {
        return us_phonetic;
    }

    public void setUs_phonetic(String us_phonetic) {
        this.us_phonetic = us_phonetic;
    }

    public String getUs_voice() {
        return us_voice;
    }

    public void setUs_voice(String us_voice) {
        this.us_voice = us_voice;
    }

    public String getExplain() {
        return explain==null?"":explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getClassicSen() {
        return classicSen;
    }

    public void setClassicSen(String classicSen) {
        this.classicSen = classicSen;
    }

    public String getClassicTrain() {
        return classicTrain;
    }

    public void setClassicTrain(String classicTrain) {
        this.classicTrain = classicTrain;
    }

    public String getClassicVoice() {
        return classicVoice;
    }

    public void setClassicVoice(String classicVoice) {
        this.classicVoice = classicVoice;
    }

    public String getUsage() {
        return usage==null?"":usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getParaphrase() {
        return paraphrase;
    }

    public void setParaphrase(String paraphrase) {
        this.paraphrase = paraphrase;
    }

    /**
     * The flag is not transient, so serializing the entry carries the expanded state along with
     * its data; it starts false.
     */
    public boolean isShowMoreMeaning() {
        return isShowMoreMeaning;
    }

    public void setShowMoreMeaning(boolean showMoreMeaning) {
        isShowMoreMeaning = showMoreMeaning;
    }

    public String getShortExplan() {
        return shortExplan;
    }

    public void setShortExplan(String shortExplan) {
        this.shortExplan = shortExplan;
    }
}
