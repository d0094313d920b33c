/*
 * Holds one code pairing: a SourceCode string, a HightCode string and an int KlgCategory.
 * MatchBean keeps a list of these in Codels as its detailed results.
 */
package com.zenreren.classlessplan.model.bean;

public class HighCodeBean {
    private String SourceCode;//备课的FourPointTag
    private String HightCode;//高中的KnowledgeCode
    private int KlgCategory;//联赛标识，0-普通（默认），1-入门级，2-提高级，3-普及级

    public HighCodeBean() {

    }

    public HighCodeBean(String sourceCode, String hightCode, boolean isOther) {
        SourceCode = sourceCode;
        HightCode = hightCode;
    }

    /**
     * Neither constructor touches KlgCategory, so it stays at the int default 0 until
     * setKlgCategory is called.
     */
    public HighCodeBean(String sourceCode, String hightCode) {
        SourceCode = sourceCode;
        HightCode = hightCode;
    }

    public String getSourceCode() {
        return SourceCode;
    }

    public void setSourceCode(String sourceCode) {
        SourceCode = sourceCode;
    }

    public String getHightCode() {
        return HightCode;
    }

    public void setHightCode(String hightCode) {
        HightCode = hightCode;
    }

    public int getKlgCategory() {
        return KlgCategory;
    }

    public void setKlgCategory(int klgCategory) {
        KlgCategory = klgCategory;
    }
}
