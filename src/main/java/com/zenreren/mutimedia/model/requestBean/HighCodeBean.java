/*
 * Pairs a source code with a HightCode value and an int KlgCategory; MatchBean holds a list of
 * these.
 */
package com.zenreren.mutimedia.model.requestBean;

public class HighCodeBean {
    private String SourceCode;
    private String HightCode;

    private int KlgCategory;


    public HighCodeBean() {
    }

    /**
     * Leaves KlgCategory at its default of 0, so set it with setKlgCategory when a category is
     * needed.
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
