/*
 * Carries the identifiers for a teaching-material request: teachMaterialID, materialID, CourseID,
 * userID, token and classID, plus type and answerModule. Each overloaded constructor fills a
 * different subset and leaves the rest at their defaults, null or 0 for CourseID. The field
 * initializer makes type start at 1 under every constructor. Only answerModule has accessors.
 */
package com.zenreren.mutimedia.model.requestBean;

public class ModuleAttrsBean {

    private int answerModule;
    private int type = 1;
    private String teachMaterialID;
    private int CourseID;
    private String materialID, userID, token, classID;

    public ModuleAttrsBean() {

    }

    public ModuleAttrsBean(String teachMaterialID, String materialID) {
        this.teachMaterialID = teachMaterialID;
        this.materialID = materialID;
    }

    public ModuleAttrsBean(String teachMaterialID, String materialID, int CourseID) {
        this.teachMaterialID = teachMaterialID;
        this.materialID = materialID;
        this.CourseID = CourseID;
    }

    public ModuleAttrsBean(String teachMaterialID, String materialID, int CourseID, String userID) {
        this.teachMaterialID = teachMaterialID;
        this.materialID = materialID;
        this.CourseID = CourseID;
        this.userID = userID;
    }

    /**
     * Sets token and classID but not CourseID, which stays 0.
     */
    public ModuleAttrsBean(String teachMaterialID, String materialID, String userID, String token, String classID) {
        this.teachMaterialID = teachMaterialID;
        this.materialID = materialID;
        this.userID = userID;
        this.token = token;
        this.classID = classID;
    }

    public int getAnswerModule() {
        return answerModule;
    }

    public void setAnswerModule(int answerModule) {
        this.answerModule = answerModule;
    }
}
