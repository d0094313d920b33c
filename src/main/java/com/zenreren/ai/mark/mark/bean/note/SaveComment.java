/*
 * Bundles comment items for one answer point of a student's paper within a task; the constructor
 * alone sets every field, and there are no getters.
 */
package com.zenreren.ai.mark.mark.bean.note;

import java.util.ArrayList;

//作业评语
public class SaveComment {
    private String taskId;
    private String stuId;
    private String paperId;
    private int pointIndex;
    private ArrayList<CommentItem> notes;

    public SaveComment(String taskId, String stuId, String paperId, int pointIndex, ArrayList<CommentItem> notes) {
        this.taskId = taskId;
        this.stuId = stuId;
        this.paperId = paperId;
        this.pointIndex = pointIndex;
        // Stores the caller's list itself, so later changes to that list show up here.
        this.notes = notes;
    }
}
