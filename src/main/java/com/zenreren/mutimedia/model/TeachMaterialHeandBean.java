/*
 * Serializable summary of one teaching material: id, name, learning progress, finished class
 * count, current unit name and cover path, each mapped from a JSON key by SerializedName and
 * exposed through plain getters and setters.
 */
package com.zenreren.mutimedia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeachMaterialHeandBean implements Serializable {
    //教材id
    @SerializedName("teachMaterialID")
    private String TeachMaterialID;
    //教材名称
    @SerializedName("teachMaterialLibraryName")
    private String teachMaterialLibraryName;
    //当前学习进展
    @SerializedName("learningPare")
    private String learningPare;
    //完课课节数
    @SerializedName("finisedCLassNum")
    private int FinisedCLassNum;
    //当前单元名称
    @SerializedName("secTopicName")
    private String SecTopicName;
    //教材封面路径
    @SerializedName("teachMaterialLibraryCoverPath")
    private String CoverImageHttpPath;

    public String getTeachMaterialID() {
        return TeachMaterialID;
    }

    public void setTeachMaterialID(String teachMaterialID) {
        TeachMaterialID = teachMaterialID;
    }

    public String getTeachMaterialLibraryName() {
        return teachMaterialLibraryName;
    }

    public void setTeachMaterialLibraryName(String teachMaterialLibraryName) {
        this.teachMaterialLibraryName = teachMaterialLibraryName;
    }

    public String getLearningPare() {
        return learningPare;
    }

    public void setLearningPare(String learningPare) {
        this.learningPare = learningPare;
    }

    /**
     * The finished class count is an int here, while TeachMaterial and TeachMaterialDetails store
     * the same value as a String, so code moving it between them has to convert.
     */
    public int getFinisedCLassNum() {
        return FinisedCLassNum;
    }

    public void setFinisedCLassNum(int finisedCLassNum) {
        FinisedCLassNum = finisedCLassNum;
    }

    public String getSecTopicName() {
        return SecTopicName;
    }

    public void setSecTopicName(String secTopicName) {
        SecTopicName = secTopicName;
    }

    /**
     * Returns the value read from the teachMaterialLibraryCoverPath key, which TeachMaterial
     * stores in CoverImagePath instead.
     */
    public String getCoverImageHttpPath() {
        return CoverImageHttpPath;
    }

    public void setCoverImageHttpPath(String coverImageHttpPath) {
        CoverImageHttpPath = coverImageHttpPath;
    }
}
