/*
 * Holds one exercise-answer submission: strings for library, material, user, answer, correct
 * answer, answer type, token, class, subject and term, plus an int exercise index and an int time
 * used. Values arrive through the ten-argument constructor and the setters; the class has no
 * getters.
 */
package com.zenreren.mutimedia.model.requestBean;

public class UploadSubmitTestBean {

    private String techLibraryId, materialId, userName, userId, exercisAnswer, rightanswer, answerType, token, classID, subjectID,term;
    /**
     * Both are ints, so a fractional time cannot be held; under the no-argument constructor both
     * start at 0.
     */
    private int exercisIndex, useTime;

    public UploadSubmitTestBean() {
    }

    /**
     * Sets ten fields; useTime stays 0, and subjectID and term stay null until their setters are
     * called.
     */
    public UploadSubmitTestBean(String techLibraryId, String materialId, String userName, String userId,
                                String exercisAnswer, String rightanswer, String answerType, int exercisIndex, String token,
                                String classID) {
        this.techLibraryId = techLibraryId;
        this.materialId = materialId;
        this.userName = userName;
        this.userId = userId;
        this.exercisAnswer = exercisAnswer;
        this.rightanswer = rightanswer;
        this.answerType = answerType;
        this.exercisIndex = exercisIndex;
        this.token = token;
        this.classID = classID;
    }


    /**
     * Writes the same useTime field as setUseTime, so the later call wins: setUserTime(30)
     * followed by setUseTime(45) leaves 45.
     */
    public void setUserTime(int useTime) {
        this.useTime = useTime;
    }

    public void setTechLibraryId(String techLibraryId) {
        this.techLibraryId = techLibraryId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExercisAnswer(String exercisAnswer) {
        this.exercisAnswer = exercisAnswer;
    }

    public void setRightanswer(String rightanswer) {
        this.rightanswer = rightanswer;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public void setExercisIndex(int exercisIndex) {
        this.exercisIndex = exercisIndex;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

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
