/*
 * Pairs a status number with a list of card sources; both fields have getters but no setters.
 */
package com.zenreren.klgcourseware.entity;

import java.util.List;

/**
 * 批量获取知识点卡片的结果
 */
public class KlgApiAllResponse {

    private int State;
    private List<EnglishCardSource> Data;

    public int getState() {
        return State;
    }

    public List<EnglishCardSource> getData() {
        return Data;
    }
}
