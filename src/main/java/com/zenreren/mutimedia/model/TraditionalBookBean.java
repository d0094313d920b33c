/*
 * Gson model of a textbook's table of contents: a name, an id and an ordered chapter list, where
 * each chapter holds its lesson entries. Fields are bound to lower-camel keys by @SerializedName,
 * and the accessors pass values through unchanged, so getChapterList returns null when no list was
 * set.
 */
package com.zenreren.mutimedia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Function:传统课本bean
 */

public class TraditionalBookBean {

    /**
     * bookName:"",课本名称
     * bookId:"任务id",
     * chapterList:[ {
     *         chapterId:"本堂课节点ID",
     *         chapterName":"本堂课文件夹名称",
     *         textTitle: [{
     *                 textId: "节点ID",
     *                 textTitleName: "课文名称"
     *               }]
     * }]
     */

    @SerializedName("bookName")
    private String BookName;

    @SerializedName("bookId")
    private String BookId;

    @SerializedName("chapterList")
    private List<TraditionalBookChapterBean> chapterList;


    public String getBookId() {
        return BookId;
    }

    public void setBookId(String bookId) {
        BookId = bookId;
    }

    public String getBookName() {
        return BookName;
    }

    public void setBookName(String bookName) {
        BookName = bookName;
    }

    public List<TraditionalBookChapterBean> getChapterList() {
        return chapterList;
    }

    public void setChapterList(List<TraditionalBookChapterBean> chapterList) {
        this.chapterList = chapterList;
    }
}
