/*
 * Holds the preview student list with an unmarked count, which is a separate field and is not
 * derived from the list.
 */
package com.zenreren.teacher.entity.data.preview;

import java.util.List;

public class StuListPreviewInfo {
    private List<StuPreviewInfo> Students;         //学生列表
    private int UnMarkStuNum;                      //未批阅学生数量

    public List<StuPreviewInfo> getStudents() {
        return Students;
    }

    public int getUnMarkStuNum() {
        return UnMarkStuNum;
    }
}
