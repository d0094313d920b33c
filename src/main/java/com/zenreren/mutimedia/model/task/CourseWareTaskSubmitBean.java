/*
 * Mutable holder for submitting a course-ware task. It carries the answer, the reference answer,
 * the answer type, indexes and elapsed time, plus the user, token, class, library, subject and
 * term IDs. Several accessors are named differently from the fields they read. useTime, subjectID
 * and term have setters only, so code that reads through getters cannot see those three values.
 */
package com.zenreren.mutimedia.model.task;

public class CourseWareTaskSubmitBean {

    private int answerModule;
    private int exercisIndex;
    private int useTime;
    private String  exercisAnswer;
    private String  rightanswer;
    private String  answerType;
    private String materialId;
    private String userId;
    private String userName;
    private String Token;
    private String classID;
    private String techLibraryId;
    private String subjectID;
    private String term;

    public int getAnswerModule() {
        return answerModule;
    }

    public void setAnswerModule(int answerModule) {
        this.answerModule = answerModule;
    }

    /**
     * getPaperAnswer and setPaperAnswer read and write exercisAnswer. The name difference matters
     * to any tool that maps properties by accessor name rather than by field.
     */
    public String getPaperAnswer() {
        return exercisAnswer;
    }

    public void setPaperAnswer(String exercisAnswer) {
        this.exercisAnswer = exercisAnswer;
    }

    /**
     * This pair is backed by answerType and names it answerTypeJson. The string is stored as given
     * and is not parsed here.
     */
    public String getAnswerTypeJson() {
        return answerType;
    }

    public void setAnswerTypeJson(String answerType) {
        this.answerType = answerType;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public int getExercisIndex() {
        return exercisIndex;
    }

    public void setExercisIndex(int exercisIndex) {
        this.exercisIndex = exercisIndex;
    }

    /**
     * Uses MaterialID with a capital ID over the field materialId.
     */
    public String getMaterialID() {
        return materialId;
    }

    public void setMaterialID(String materialID) {
        this.materialId = materialID;
    }

    /**
     * Backed by rightanswer and stored as a plain string.
     */
    public String getRightanswerJson() {
        return rightanswer;
    }

    public void setRightanswerJson(String rightanswer) {
        this.rightanswer = rightanswer;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The accessors spell it Username with a lowercase n, while the field is userName.
     */
    public String getUsername() {
        return userName;
    }

    public void setUsername(String username) {
        this.userName = username;
    }

    /**
     * getTeachMaterialID and setTeachMaterialID read and write techLibraryId.
     */
    public String getTeachMaterialID() {
        return techLibraryId;
    }

    public void setTeachMaterialID(String teachMaterialID) {
        this.techLibraryId = teachMaterialID;
    }

    /**
     * This setter has no matching getter, so the value is write-only through the accessors.
     */
    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public void setSubjectID(String subjectID) {
        this.subjectID = subjectID;
    }

    public void setTerm(String term) {
        this.term = term;
    }
}
