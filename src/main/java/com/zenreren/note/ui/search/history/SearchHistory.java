/*
 * Row of the xUtils-mapped searchHistory table holding a search term, the time it was searched and
 * a meaning text, exposed through plain getters and setters for the three columns.
 */
package com.zenreren.note.ui.search.history;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "searchHistory")
public class SearchHistory {

    /**
     * searchContent is the primary key, so the table holds at most one row per distinct term.
     */
    @Column(name = "searchContent",isId = true)
    private String searchContent;
    /**
     * The fragment sorts on this column with desc set to true, so the newest searches come first.
     */
    @Column(name = "searchDate")
    private Date searchDate;
    @Column(name = "meaning")
    private String meaning;

    public SearchHistory() {
    }

    public SearchHistory(String searchContent, Date searchDate, String meaning) {
        this.searchContent = searchContent;
        this.searchDate = searchDate;
        this.meaning = meaning;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public Date getSearchDate() {
        return searchDate;
    }

    public void setSearchDate(Date searchDate) {
        this.searchDate = searchDate;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }
}
