/*
 * Collects everything shown for one word: two phonetic-and-voice pairs, a list of explanation
 * entries, a single string of English explanations, and one classic sentence with its translation
 * and voice. Every field is independent and starts null, and nothing checks that both halves of a
 * pair are filled.
 */
package com.zenreren.klgcourseware.entity;

import java.util.List;

/**
 * 单词类知识点的数据：音标与读音、释义、英文释义(JSON 文本)、经典例句
 */
public class WordKnowledgeModel {

    /**
     * US_phonetic goes with US_voice and UN_phonetic goes with UN_voice; each value in a pair is
     * set by a separate call.
     */
    private String US_phonetic;
    private String US_voice;
    private String UN_phonetic;
    private String UN_voice;
    /**
     * Stored as one raw string, unlike the typed ExplainList below; turning it into structured
     * entries is left to whoever reads this field.
     */
    private String EngCxAndExplain;
    private List<WordExplainModel> ExplainList;
    /**
     * ClassicSen, ClassicTran and ClassicVoice describe one sentence and are set independently.
     */
    private String ClassicSen;
    private String ClassicTran;
    private String ClassicVoice;

    public String getUS_phonetic() {
        return US_phonetic;
    }

    public void setUS_phonetic(String US_phonetic) {
        this.US_phonetic = US_phonetic;
    }

    public String getUS_voice() {
        return US_voice;
    }

    public void setUS_voice(String US_voice) {
        this.US_voice = US_voice;
    }

    public String getUN_phonetic() {
        return UN_phonetic;
    }

    public void setUN_phonetic(String UN_phonetic) {
        this.UN_phonetic = UN_phonetic;
    }

    public String getUN_voice() {
        return UN_voice;
    }

    public void setUN_voice(String UN_voice) {
        this.UN_voice = UN_voice;
    }

    public String getEngCxAndExplain() {
        return EngCxAndExplain;
    }

    public void setEngCxAndExplain(String EngCxAndExplain) {
        this.EngCxAndExplain = EngCxAndExplain;
    }

    public List<WordExplainModel> getExplainList() {
        return ExplainList;
    }

    public void setExplainList(List<WordExplainModel> ExplainList) {
        this.ExplainList = ExplainList;
    }

    public String getClassicSen() {
        return ClassicSen;
    }

    public void setClassicSen(String ClassicSen) {
        this.ClassicSen = ClassicSen;
    }

    public String getClassicTran() {
        return ClassicTran;
    }

    public void setClassicTran(String ClassicTran) {
        this.ClassicTran = ClassicTran;
    }

    public String getClassicVoice() {
        return ClassicVoice;
    }

    public void setClassicVoice(String ClassicVoice) {
        this.ClassicVoice = ClassicVoice;
    }
}
