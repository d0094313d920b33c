/*
 * Carries a user name, library, material, user and class IDs, and a token. The single constructor
 * sets all six fields and no method changes them afterwards.
 */
package com.zenreren.mutimedia.model.requestBean;

public class TaskInfoBean {
    private String userName;
    private String techLibraryId,  materialId, userId, classID, token;

    public TaskInfoBean(String userName, String techLibraryId,  String materialId, String userId, String classID,
                        String token) {
        this.userName = userName;
        this.techLibraryId = techLibraryId;
        this.materialId = materialId;
        this.userId = userId;
        this.classID = classID;
        this.token = token;
    }


}
