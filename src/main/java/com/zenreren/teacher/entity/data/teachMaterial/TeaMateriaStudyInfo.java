/*
 * Summarizes study activity for one lesson of a book: total views, total and average study time,
 * and one study record per student. There are no setters, so values come in only by reflection,
 * such as JSON parsing.
 */
package com.zenreren.teacher.entity.data.teachMaterial;

import java.util.List;

public class TeaMateriaStudyInfo {
    private String bookName;//教材名称
    private String materialName;//课时名称
    private int allViews;//总浏览人次
    private int allStudyTime;//总学习时长
    private int averageStudyTime;//平均学习时长

    /**
     * One record per student. Nothing initializes the list, so it stays null if the source leaves
     * it out.
     */
    private List<TeaMaterialStuStuyInfo> studentsMaterialStudyInfos;

    public String getBookName() {
        return bookName;
    }

    public int getAllViews() {
        return allViews;
    }

    public int getAllStudyTime() {
        return allStudyTime;
    }

    public int getAverageStudyTime() {
        return averageStudyTime;
    }

    public String getMaterialName() {
        return materialName;
    }

    public List<TeaMaterialStuStuyInfo> getStudentsMaterialStudyInfos() {
        return studentsMaterialStudyInfos;
    }

}
