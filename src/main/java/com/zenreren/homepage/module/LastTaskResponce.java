/*
 * Groups the latest task of each kind into one response. Lesson plan, homework, preview, AI book
 * and AI exam each arrive as a single model, the Weike tasks as a list, plus a total count. The
 * getters return fields as stored, so a missing kind comes back as null.
 */
package com.zenreren.homepage.module;

import java.util.List;

public class LastTaskResponce {

    private LessonPlanLastTaskModel KTJAList;
    private HomeWorkLastTaskModel KHList;
    private int TotalCount;
    private PreivewLastTaskModel KQList;
    private AiBookLastTaskModel AiBookList;
    private AiExamTaskBean AiExamTask;
    private List<WeikeLastTaskModel> WeiKeList;

    public AiBookLastTaskModel getAiBookList() {
        return AiBookList;
    }

    public PreivewLastTaskModel getKQList() {
        return KQList;
    }

    public HomeWorkLastTaskModel getKHList() {
        return KHList;
    }

    public List<WeikeLastTaskModel> getWeiKeList() {
        return WeiKeList;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public LessonPlanLastTaskModel getKTJAList() {
        return KTJAList;
    }

    public AiExamTaskBean getAiExamTask() {
        return AiExamTask;
    }
}
