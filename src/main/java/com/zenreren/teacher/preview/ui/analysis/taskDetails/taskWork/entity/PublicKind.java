/*
 * Groups topics under a genre code and a question-type code; Gson's SerializedName binds the JSON
 * key "Topics" to the topic list, and the class has no setters.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PublicKind {
    private String GenreCode;

    public List<PublicTopic> getTopics() {
        return Topics;
    }

    public String getQTypeCode() {
        return QTypeCode;
    }

    private String QTypeCode;
    @SerializedName(value = "Topics")
    private List<PublicTopic> Topics;

    public String getGenreCode() {
        return GenreCode;
    }
}
