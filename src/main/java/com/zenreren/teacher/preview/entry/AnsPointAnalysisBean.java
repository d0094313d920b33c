/*
 * Wraps one list of answer-point analysis entries as an item with a fixed type for a multi-type
 * list adapter.
 */
package com.zenreren.teacher.preview.entry;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenreren.teacher.preview.entry.response.TaskAnalysisQueseInfoResponse;

import java.util.List;

public class AnsPointAnalysisBean implements MultiItemEntity {
    private List<TaskAnalysisQueseInfoResponse.PaperAnalysisAnsPoint> AnsPoints;

    public List<TaskAnalysisQueseInfoResponse.PaperAnalysisAnsPoint> getAnsPoints() {
        return AnsPoints;
    }

    public void setAnsPoints(List<TaskAnalysisQueseInfoResponse.PaperAnalysisAnsPoint> ansPoints) {
        AnsPoints = ansPoints;
    }

    @Override
    public int getItemType() {
        // The value 1 equals QueseAnalysisBean.TYPE_ANSPOINT, so this item uses the answer-point
        // row type defined there.
        return 1;
    }

}
