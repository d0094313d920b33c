/*
 * Row model for the xUtils table searchHistory. Each row holds a searched term, when it was
 * searched and a meaning text. DictionaryDialog saves one with saveOrUpdate after a search result
 * loads, passing the current date and an empty meaning.
 */
package com.zenreren.dictionary.data.model;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "searchHistory")
public class SearchHistory {

    /**
     * The search text is the primary key, so saving the same term again updates its row with the
     * new date instead of adding a duplicate.
     */
    @Column(name = "searchContent",isId = true)
    private String searchContent;

    @Column(name = "searchDate")
    private Date searchDate;

    @Column(name = "meaning")
    private String meaning;

    /**
     * No-argument constructor that the database library needs to build instances when it reads
     * rows.
     */
    public SearchHistory(){}

    public SearchHistory(String searchContent,Date searchDate,String meaning){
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
