/*
 * One student's study record for a lesson: student number, user name and id, study time and photo
 * path. It is read-only and filled by reflection, such as JSON parsing.
 */
package com.zenreren.teacher.entity.data.teachMaterial;

public class TeaMaterialStuStuyInfo {
    private String sn; //学号
    private String userName; //用户名
    private String userId; //用户Id
    private int studyTime; //学习时长
    private String photoPath;

    public String getSn() {
        return sn;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public int getStudyTime() {
        return studyTime;
    }

    public String getPhotoPath() {
        return photoPath;
    }

}
