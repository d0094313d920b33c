/*
 * Wraps the per-topic analysis list of a result with a flag for whether answers were submitted.
 * Both are read-only and stay null and false until filled.
 */
package com.zenreren.mutimedia.model.task;

import java.util.List;

public class TaskAnalysisInfoBean {

    private boolean isSubmitAnswer;

    private List<TaskAnalysisTopicsBean> taskAnalysisTopicsList;

    public boolean isSubmitAnswer() {
        return isSubmitAnswer;
    }

    public List<TaskAnalysisTopicsBean> getTaskAnalysisTopicsList() {
        return taskAnalysisTopicsList;
    }
}
