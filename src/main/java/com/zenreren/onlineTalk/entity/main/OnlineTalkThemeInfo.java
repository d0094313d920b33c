/*
 * A page of themes in which ThemeCount is its own value, not taken from ThemeList, and ThemeList
 * may come back null.
 */
package com.zenreren.onlineTalk.entity.main;

import java.util.List;

public class OnlineTalkThemeInfo {

    private int ThemeCount;
    private List<OnlineTalkThemeDetails> ThemeList;

    public List<OnlineTalkThemeDetails> getThemeList() {
        return ThemeList;
    }

    public int getThemeCount() {
        return ThemeCount;
    }
}
