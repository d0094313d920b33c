/*
 * A serializable record of one material preview: an id, the teaching material, user and material
 * IDs, an int contentType, and two course menu labels, each with a getter and setter.
 */
package com.zenreren.mutimedia.model.requestBean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one, and it changes whenever the
 * class's members change.
 */
public class PreviewRecordBean implements Serializable {
    /**
     * A boxed Integer, so it is null until setId is called.
     */
    private Integer id;
    private String teachMaterialId;
    private String userId;
    private String materialId;
    private int contentType;
    private String courseFirstMenu;
    private String courseSecondMenu;

    /**
     * Unboxes the Integer into an int, so calling this before setId, or after setId(null), throws
     * NullPointerException.
     */
    public int getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTeachMaterialId() {
        return teachMaterialId;
    }

    public void setTeachMaterialId(String teachMaterialId) {
        this.teachMaterialId = teachMaterialId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getCourseFirstMenu() {
        return courseFirstMenu;
    }

    public void setCourseFirstMenu(String courseFirstMenu) {
        this.courseFirstMenu = courseFirstMenu;
    }

    public String getCourseSecondMenu() {
        return courseSecondMenu;
    }

    public void setCourseSecondMenu(String courseSecondMenu) {
        this.courseSecondMenu = courseSecondMenu;
    }
}
