/*
 * Event object with one search text, posted through EventBus and read by subscribers through its
 * getter.
 */
package com.zenreren.dictionary.ui;

/**
 * 词典里点击搜索结果后要查询的内容(EventBus)
 */
public class KlgSearchEventBean {

    private String searchContent;

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }
}
