/*
 * A page of tasks plus a total count, both read-only.
 */
package com.zenreren.lessonPlan.homework.entity.task;

import java.util.List;

public class HomeworkTaskResponseData {

    private List<HomeworkTaskInfo> List;
    private int TotalCount;

    public java.util.List<HomeworkTaskInfo> getList() {
        return List;
    }

    public int getTotalCount() {
        return TotalCount;
    }
}
