/*
 * Describes one sub-question of a topic: its ask, answer and analysis text, two answer-type codes,
 * indent flags and the nested item and option lists. Nothing in the class assigns the fields, so
 * they keep Java defaults (0, false, null) unless they are filled from outside, for example by
 * reflection.
 */
package com.zenreren.ai.test.question.model.bean.x;

import java.util.ArrayList;

public class XChild {
    private int TKAnswerType;
    private boolean IsIndentChildAnswer;
    private boolean IsIndentChildAsk;
    private String SortIndexType;
    private String ChildAsk;
    private String ChildAnswer;
    private String ChildAnalysis;
    private int ChildAnswerType;
    private ArrayList<XItem> ItemList;
    private ArrayList<XChildOption> ChildOptionList;

    public int getChildAnswerType() {
        return ChildAnswerType;
    }

    public int getTKAnswerType() {
        return TKAnswerType;
    }

    public String getChildAsk() {
        return ChildAsk;
    }

    public String getSortIndexType() {
        return SortIndexType;
    }

    public String getChildAnswer() {
        return ChildAnswer;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this object, and the
     * result may be null.
     */
    public ArrayList<XChildOption> getChildOptionList() {
        return ChildOptionList;
    }

    public ArrayList<XItem> getItemList() {
        return ItemList;
    }

    public boolean isIndentChildAsk() {
        return IsIndentChildAsk;
    }

    public boolean isIndentChildAnswer() {
        return IsIndentChildAnswer;
    }

    public String getChildAnalysis() {
        return ChildAnalysis;
    }

}
