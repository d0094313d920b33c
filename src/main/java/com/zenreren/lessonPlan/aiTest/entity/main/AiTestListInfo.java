/*
 * One page of test papers from getTaskListInfo with a TotalCount alongside the list; PaperList is
 * null if the response lacks it.
 */
package com.zenreren.lessonPlan.aiTest.entity.main;

import java.util.List;

public class AiTestListInfo {

    private int TotalCount;
    private List<AiTestPaperInfo> PaperList;


    public int getTotalCount() {
        return TotalCount;
    }

    public List<AiTestPaperInfo> getPaperList() {
        return PaperList;
    }


}
