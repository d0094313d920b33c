/*
 * Pairs a list of QuesTheme objects with a TotalCount number. setList appends into the list
 * created with the object, so two calls add up both batches, and TotalCount is set separately,
 * never taken from the list's size.
 */
package com.zenreren.talk.online.net.data.talk;

import java.util.ArrayList;

public class QuesThemeList {
    private int TotalCount;
    private ArrayList<QuesTheme> List = new ArrayList<>();

    public QuesThemeList() {
        List.trimToSize();
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public ArrayList<QuesTheme> getList() {
        return List;
    }

    public void setList(ArrayList<QuesTheme> quesThemes) {
        List.addAll(quesThemes);
        List.trimToSize();
    }

    @Override
    public String toString() {
        return "QuesThemeList{" +
                "TotalCount=" + TotalCount +
                ", List=" + List +
                '}';
    }
}
