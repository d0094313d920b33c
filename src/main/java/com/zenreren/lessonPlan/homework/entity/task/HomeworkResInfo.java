/*
 * Read-only description of one assignment resource: its ids, its name and an integer origin type
 * code.
 */
package com.zenreren.lessonPlan.homework.entity.task;

public class HomeworkResInfo {

    private String ResID;

    private String PaperID;

    private String ResName;

    //试卷2  视频22  习题11
    private int ResOriginTypeID;

    public String getResID() {
        return ResID;
    }

    public String getResName() {
        return ResName;
    }

    public String getPaperID() {
        return PaperID;
    }

    /**
     * Returns the raw integer, with no mapping or validation.
     */
    public int getResOriginTypeID() {
        return ResOriginTypeID;
    }
}
