/*
 * Holds a page of reminder results: a total count and the list of AiPaperMessageInfo entries,
 * readable only through getters.
 */
package com.zenreren.lessonPlan.aiTest.entity.msg;

import java.util.List;

public class AiPaperRemindInfo {
    private int TotalCount;
    private List<AiPaperMessageInfo> StuRemindInfoList;

    public int getTotalCount() {
        return TotalCount;
    }

    public List<AiPaperMessageInfo> getStuRemindInfoList() {
        return StuRemindInfoList;
    }
}
