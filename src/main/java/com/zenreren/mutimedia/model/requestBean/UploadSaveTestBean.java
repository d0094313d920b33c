/*
 * Holds a test-answer upload: library and material IDs, user name and ID, the answer text, a float
 * time used, and a corWrongQues string, all written through the constructors or setters.
 */
package com.zenreren.mutimedia.model.requestBean;

public class UploadSaveTestBean {

    private String techLibraryId,  materialId, userName, userId, exercisAnswer,corWrongQues;
    private float useTime;

    /**
     * Leaves every string null and useTime at 0.0, ready to be filled through the setters.
     */
    public UploadSaveTestBean() {
    }

    /**
     * Fills everything except corWrongQues, which stays null until setCorWrongQues is called.
     */
    public UploadSaveTestBean(String techLibraryId, String materialId, String userName, String userId,
                              String exercisAnswer, float useTime) {
        this.techLibraryId = techLibraryId;
        this.materialId = materialId;
        this.userName = userName;
        this.userId = userId;
        this.exercisAnswer = exercisAnswer;
        this.useTime = useTime;
    }

    public void setCorWrongQues(String corWrongQues) {
        this.corWrongQues = corWrongQues;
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

    public void setUseTime(float useTime) {
        this.useTime = useTime;
    }
}
