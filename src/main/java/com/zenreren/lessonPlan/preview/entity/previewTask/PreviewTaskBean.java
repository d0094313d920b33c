/*
 * Holds one page of preview tasks: the total count and the task entries for that page, both
 * read-only.
 */
package com.zenreren.lessonPlan.preview.entity.previewTask;

import java.util.List;

public class PreviewTaskBean {

    private int TotalCount;

    private List<PreviewTaskInfoBean> Data;

    public List<PreviewTaskInfoBean> getData() {
        return Data;
    }

    public int getTotalCount() {
        return TotalCount;
    }
}
