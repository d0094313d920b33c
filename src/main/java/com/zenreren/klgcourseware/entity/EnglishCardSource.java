/*
 * Data holder for one English knowledge point: its code, name and KlgType string, plus three model
 * fields for word, syntax and expression data. The type string is stored as given, and nothing
 * here decides which of the three models is filled.
 */
package com.zenreren.klgcourseware.entity;

/**
 * 英语知识点卡片：类型(G/E/ESP 等)以及单词、句法、表达三类数据
 */
public class EnglishCardSource {

    private String KlgCode;
    private String KlgName;
    private String KlgType;
    /**
     * Each of the three model fields stays null until its setter is called; none depends on
     * another.
     */
    private WordKnowledgeModel WordData;
    private SyntaxKnowledgeModel SyntaxData;
    private ExpressionKnowledgeModel ExpressionData;

    public String getKlgCode() {
        return KlgCode;
    }

    public void setKlgCode(String KlgCode) {
        this.KlgCode = KlgCode;
    }

    public String getKlgName() {
        return KlgName;
    }

    public void setKlgName(String KlgName) {
        this.KlgName = KlgName;
    }

    public String getKlgType() {
        return KlgType;
    }

    public void setKlgType(String KlgType) {
        this.KlgType = KlgType;
    }

    public WordKnowledgeModel getWordData() {
        return WordData;
    }

    public void setWordData(WordKnowledgeModel WordData) {
        this.WordData = WordData;
    }

    public SyntaxKnowledgeModel getSyntaxData() {
        return SyntaxData;
    }

    public void setSyntaxData(SyntaxKnowledgeModel SyntaxData) {
        this.SyntaxData = SyntaxData;
    }

    public ExpressionKnowledgeModel getExpressionData() {
        return ExpressionData;
    }

    public void setExpressionData(ExpressionKnowledgeModel ExpressionData) {
        this.ExpressionData = ExpressionData;
    }
}
