/*
 * A pair of strings, one usage and its explanation, used as list entries by both the expression
 * and the syntax knowledge models.
 */
package com.zenreren.klgcourseware.entity;

/**
 * 一条用法及其说明
 */
public class ExpressionAndUsageModel {

    private String Usage;
    private String Explain;

    public String getUsage() {
        return Usage;
    }

    public void setUsage(String Usage) {
        this.Usage = Usage;
    }

    public String getExplain() {
        return Explain;
    }

    public void setExplain(String Explain) {
        this.Explain = Explain;
    }
}
