/*
 * Holds one subtitle line in three generic fields: translation text, a time kept as a String
 * rather than a number, and a flag for English.
 */
package com.zenreren.classlessplan.model;

public class SubtitleInfo {
    //翻译
    private String Item1;
    //时间
    private String Item2;
    //是否为英文
    private boolean Item3;

    public String getItem1() {
        return Item1;
    }

    public void setItem1(String item1) {
        Item1 = item1;
    }

    public String getItem2() {
        return Item2;
    }

    public void setItem2(String item2) {
        Item2 = item2;
    }

    public boolean isItem3() {
        return Item3;
    }

    public void setItem3(boolean item3) {
        Item3 = item3;
    }
}
