/*
 * Wraps the list of StuKaofuInfo entries a teacher marks, and the list stays null until it is
 * filled.
 */
package com.zenreren.teacher.entity.data.kaofu;

import java.util.List;

//老师批阅考卷：学生列表
public class StuListKaofuInfo {
    private List<StuKaofuInfo> MarkStuList;

    public List<StuKaofuInfo> getMarkStuList() {
        return MarkStuList;
    }
}
