/*
 * Holds one syntax knowledge point: a theme name, one classic example sentence with its
 * translation and voice, and a list of usage-and-explanation pairs with the same shape as in the
 * expression model.
 */
package com.zenreren.klgcourseware.entity;

import java.util.List;

/**
 * 句法类知识点的数据：主题、用法、经典例句
 */
public class SyntaxKnowledgeModel {

    private String ThemeName;
    /**
     * ClassicSen, ClassicTran and ClassicVoice describe the same example sentence but are set
     * separately, so nothing keeps them in step.
     */
    private String ClassicSen;
    private String ClassicTran;
    private String ClassicVoice;
    private List<ExpressionAndUsageModel> UsageList;

    public String getThemeName() {
        return ThemeName;
    }

    public void setThemeName(String ThemeName) {
        this.ThemeName = ThemeName;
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

    public List<ExpressionAndUsageModel> getUsageList() {
        return UsageList;
    }

    public void setUsageList(List<ExpressionAndUsageModel> UsageList) {
        this.UsageList = UsageList;
    }
}
