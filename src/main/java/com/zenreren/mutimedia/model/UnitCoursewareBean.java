/*
 * Holder for one unit in the courseware list: its name, number, type code and course materials,
 * plus a UI flag for whether the unit is expanded. Accessors pass values through unchanged, and
 * getMaterialCourseList returns null if no list was set.
 */
package com.zenreren.mutimedia.model;

import java.util.List;

/**
 * Function: 课件预习--单元
 */

public class UnitCoursewareBean {

    /**
     * unitType":"等于7课前预习，等于13单元总结，其他是普通的单元"
     * unitName":"单元名称",
     * materialCourseList":[{
     * fileName文件名":"docx文档名",
     * fileType文件类型1视频2word3excel4Powerpoint5txt":1,
     * iD课件ID":"课件ID",
     * filePath文件路径":"docx存放的url,主要的资源路径，优先显示"
     * images":[{
     * ID资源ID常见垃圾，会暂时保留":1,
     * FilePath路径":"URI路径"
     * }]
     * }]
     * unitType":"等于7课前预习，等于13单元总结，其他是普通的单元"
     * unitName":"单元名称",
     * materialCourseList":[{
     * fileName":"文件名",
     * fileType":1//1为mp4，
     * iD":"课件ID",
     * filePath":"文件路径",
     * images":[{
     * iD":0,
     * filePath":"图片文件路径"
     * }
     * }]
     */

    private String unitName;
    private int unitNo;
    private int unitType;
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<MaterialCourse> materialCourseList;
    /**
     * Starts true, so every new unit shows as expanded until setOpened(false) is called.
     */
    private boolean isOpened = true;//当前节是否打开

    public int getUnitType() {
        return unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public List<MaterialCourse> getMaterialCourseList() {
        return materialCourseList;
    }

    public void setMaterialCourseList(List<MaterialCourse> materialCourseList) {
        this.materialCourseList = materialCourseList;
    }

    public int getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(int unitNo) {
        this.unitNo = unitNo;
    }

    public boolean isOpened() {
        return isOpened;
    }

    public void setOpened(boolean opened) {
        isOpened = opened;
    }
}
