/*
 * A topic inside a PublicKind, holding its question list and identifying codes; AnsTimeAdd can be
 * read and written, Queses and GenreCode can only be read, and the other fields have no accessors.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork.entity;

import java.util.List;

public class PublicTopic {
    private int Index;
    private String ResCode;
    private String ResGuid;
    private String QTypeCode;
    private String GenreCode;
    private String TopicID;

    public List<PublicQues> getQueses() {
        return Queses;
    }

    public int getAnsTimeAdd() {
        return AnsTimeAdd;
    }

    public void setAnsTimeAdd(int ansTimeAdd) {
        AnsTimeAdd = ansTimeAdd;
    }

    private List<PublicQues> Queses;

    public String getGenreCode() {
        return GenreCode;
    }

    private int AnsTimeAdd;
}
