/*
 * Parent row of the two-level expandable list: one book with its name, id, teachers, cover,
 * average study time and views. Its catalogRowDatas lessons become the expandable children.
 */
package com.zenreren.teacher.entity.data.teachMaterial;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

public class TeaTeachMaterialTaskInfo extends BaseExpandNode implements MultiItemEntity {
    private String bookName;//课程名
    private String bookId;
    private String learningPare;//课程 名
    private List<String> teacherNames;//授课教师集合
    private String coverFile;//封面名称
    /**
     * Spelled "scence" in both field and getter, and matched under that spelling.
     */
    private int scence;
    private int averageStudyTime; //平均学习时长
    private int views; //浏览量
    /**
     * Declared as an ArrayList but exposed as a List. The getter returns the stored list itself,
     * so callers edit the same lessons.
     */
    private ArrayList<TeaMaterialInfo> catalogRowDatas;

    public String getBookName() {
        return bookName;
    }

    public String getBookId() {
        return bookId;
    }

    public String getLearningPare() {
        return learningPare;
    }

    public List<String> getTeacherNames() {
        return teacherNames;
    }

    public String getCoverFile() {
        return coverFile;
    }

    public int getScence() {
        return scence;
    }

    public int getAverageStudyTime() {
        return averageStudyTime;
    }

    public int getViews() {
        return views;
    }

    public List<TeaMaterialInfo> getCatalogRowDatas() {
        return catalogRowDatas;
    }

    /**
     * Returns the constant 0 for every book row, while lesson rows return 1.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Builds a new list on each call, so changes to the returned list do not touch
     * catalogRowDatas. addAll throws NullPointerException if catalogRowDatas is null, so lessons
     * must be present before children are requested.
     */
    @Override
    public List<BaseNode> getChildNode() {
        List<BaseNode> list = new ArrayList<>();
        list.addAll(catalogRowDatas);
        return list;
    }
}
