/*
 * Carries the code, name and an index of a clicked knowledge point inside an event; the setters
 * store values as given, so null strings and any int pass through.
 */
package com.zenreren.answer.model.eventBean;

/**
 * 点击题目中的知识点
 */
public class KlgEvenBean {

    private String klgCode;
    private String klgName;
    private int index;

    public String getKlgCode() {
        return klgCode;
    }

    public void setKlgCode(String klgCode) {
        this.klgCode = klgCode;
    }

    public String getKlgName() {
        return klgName;
    }

    public void setKlgName(String klgName) {
        this.klgName = klgName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
