/*
 * Holds one question's data: stem, option prompt, option labels, answer, analysis, answer type and
 * two HTML fragments, plus display flags that the app sets. Every accessor except getQuesImpklg
 * and getQuesMklg reads or writes its field unchanged. Those two rewrite their stored HTML on each
 * read and leave the field itself raw, so a set followed by a get can return different text.
 */
package com.zenreren.mutimedia.model;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

/**
 * Function:教材试题详情
 */

public class TestQuesChild {


    /**
     * QuesIndex: "1"
     * QueStem: "<p>QueStem：oooooo</p>"
     * QuesOptionAsk: "<p>QuesOptionAsk：oooooo</p>"
     * QuesOption: ["A", "B", "C", "D", "E"]
     * QuesAnswer: "6138e4dd-2089-4a5b-8677-f29694f29981"
     * QuesAnalyze: "<p>QueStem：oooooo</p>"
     * QuesAnswerType: "xuanzeti"  判断题：panduanti  问答题：wendati  其他：qita
     * QuesImpklg: "<p>QueStem：oooooo</p>"
     */

    private String QuesIndex;
    private String QueStem;
    private String QuesOptionAsk;
    /**
     * The getter hands back this same list object, so changes made through the returned list show
     * in the bean.
     */
    private List<String> QuesOption;
    private String QuesAnswer;
    private String QuesAnalyze;
    private String QuesAnswerType;
    private String QuesImpklg;//考点
    private String QuesMklg;//重点
    private int SubQuesCount;
    private boolean IsCustom;
    private boolean isShowOption;//是否显示 选项
    private int quesPaperIndex;//试卷 题号

    public String getQuesIndex() {
        return QuesIndex;
    }

    public void setQuesIndex(String quesIndex) {
        QuesIndex = quesIndex;
    }

    public String getQueStem() {
        return QueStem;
    }

    public void setQueStem(String queStem) {
        QueStem = queStem;
    }

    public String getQuesOptionAsk() {
        return QuesOptionAsk;
    }

    public void setQuesOptionAsk(String quesOptionAsk) {
        QuesOptionAsk = quesOptionAsk;
    }

    public List<String> getQuesOption() {
        return QuesOption;
    }

    public void setQuesOption(List<String> quesOption) {
        QuesOption = quesOption;
    }

    public String getQuesAnswer() {
        return QuesAnswer;
    }

    public void setQuesAnswer(String quesAnswer) {
        QuesAnswer = quesAnswer;
    }

    public String getQuesAnalyze() {
        return QuesAnalyze;
    }

    public void setQuesAnalyze(String quesAnalyze) {
        QuesAnalyze = quesAnalyze;
    }

    public String getQuesAnswerType() {
        return QuesAnswerType;
    }

    public void setQuesAnswerType(String quesAnswerType) {
        QuesAnswerType = quesAnswerType;
    }

    public int getSubQuesCount() {
        return SubQuesCount;
    }

    public void setSubQuesCount(int subQuesCount) {
        SubQuesCount = subQuesCount;
    }

    public boolean getIsCustom() {
        return IsCustom;
    }

    public void setIsCustom(boolean custom) {
        IsCustom = custom;
    }

    public int getQuesPaperIndex() {
        return quesPaperIndex;
    }

    public void setQuesPaperIndex(int quesPaperIndex) {
        this.quesPaperIndex = quesPaperIndex;
    }

    /**
     * Returns "" for null or empty. Otherwise a span with class Import_class, in either quote
     * style, becomes <strong>, every </span> becomes </strong> and every | becomes a full-width
     * comma. For example, <span class = 'Import_class'>a</span>|b gives <strong>a</strong>，b. Only
     * the spelling with spaces around = is matched.
     */
    public String getQuesImpklg() {
        if (TextUtils.isEmpty(this.QuesImpklg)) {
            return "";
        }
        Log.e("aaaaa", "impKnText:::" + QuesImpklg);
        String impKnText = this.QuesImpklg.replace("<span class = 'Import_class'>", "<strong>")
                .replace("<span class = \"Import_class\">", "<strong>")
                .replace("</span>", "</strong>").replace("|", "，");
        return impKnText;
    }

    public void setQuesImpklg(String quesImpklg) {
        QuesImpklg = quesImpklg;
    }

    /**
     * Applies the same rewrite as getQuesImpklg to QuesMklg and returns "" for null or empty. The
     * two getters share no code, so a change to one rule has to be made in both.
     */
    public String getQuesMklg() {
        if (TextUtils.isEmpty(this.QuesMklg)) {
            return "";
        }
        Log.e("aaaaa", "impKnText:::" + QuesMklg);
        String impKnText = this.QuesMklg.replace("<span class = 'Import_class'>", "<strong>")
                .replace("<span class = \"Import_class\">", "<strong>")
                .replace("</span>", "</strong>").replace("|", "，");
        return impKnText;
    }

    public void setQuesMklg(String quesMklg) {
        QuesMklg = quesMklg;
    }

    public boolean isShowOption() {
        return isShowOption;
    }

    public void setShowOption(boolean showOption) {
        isShowOption = showOption;
    }
}
