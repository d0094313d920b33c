/*
 * Mutable holder for saving a course-ware task: the answer module, elapsed time, answer string,
 * material and library IDs, and the user's name and ID. Each field has a getter and setter, and
 * the class has no logic.
 */
package com.zenreren.mutimedia.model.task;

public class CourseWareTaskSaveBean {

    private int answerModule;
    /**
     * useTime is a float here but an int in CourseWareTaskSubmitBean, so copying it between the
     * two drops any fraction.
     */
    private float useTime;
    private String exercisAnswer;
    private String materialId;
    /**
     * The field is capitalised, but the accessors are getUserName and setUserName, so the bean
     * property is userName.
     */
    private String UserName;
    private String userId;
    private String techLibraryId;

    public int getAnswerModule() {
        return answerModule;
    }

    public void setAnswerModule(int answerModule) {
        this.answerModule = answerModule;
    }

    public float getUseTime() {
        return useTime;
    }

    public void setUseTime(float useTime) {
        this.useTime = useTime;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTechLibraryId() {
        return techLibraryId;
    }

    public void setTechLibraryId(String techLibraryId) {
        this.techLibraryId = techLibraryId;
    }

    public String getExercisAnswer() {
        return exercisAnswer;
    }

    public void setExercisAnswer(String exercisAnswer) {
        this.exercisAnswer = exercisAnswer;
    }
}
