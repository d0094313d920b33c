/*
 * Read-only record of a student newly added to an AI paper, with ID, name, photo and class ID,
 * used as the element type of TeaAiPaperFollowListBean's new-student list.
 */
package com.zenreren.teacher.entity.data.aiTest;

public class TeaAiPaperNewStuInfo {
    private String StuID;
    private String StuName;
    private String StuImg;
    private String ClassID;
    public String getStuID() {
        return StuID;
    }

    public String getStuName() {
        return StuName;
    }

    public String getStuImg() {
        return StuImg;
    }

    public String getClassID() {
        return ClassID;
    }
}
