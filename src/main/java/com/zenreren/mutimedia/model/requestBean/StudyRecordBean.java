/*
 * Gathers a user's study record for a teaching material: user ID and name, teaching material and
 * material IDs, study time, subject, class and term, plus a list of R03V04Bean entries. Each entry
 * gives a resource ID, a use time and a learn type. Both classes have setters only, so these
 * methods never read the values back.
 */
package com.zenreren.mutimedia.model.requestBean;

import java.util.List;

public class StudyRecordBean {
    private String userID;
    private String teachMaterialID;
    private String materialID;
    private String userName;
    private int studyTime;
    private String subjectID;
    private String classID;

    private String term;
    /**
     * The setter stores the caller's list reference as it is; the field is null until set.
     */
    private List<R03V04Bean>r03_V04StudyInfos;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setTeachMaterialID(String teachMaterialID) {
        this.teachMaterialID = teachMaterialID;
    }

    public void setStudyTime(int studyTime) {
        this.studyTime = studyTime;
    }

    public void setMaterialID(String materialID) {
        this.materialID = materialID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public void setR03_V04StudyInfos(List<R03V04Bean> r03_V04StudyInfos) {
        this.r03_V04StudyInfos = r03_V04StudyInfos;
    }

    public void setSubjectID(String subjectID) {
        this.subjectID = subjectID;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    /**
     * Static nested class, so entries are created without an enclosing StudyRecordBean; its
     * useTime is a string, unlike the outer int studyTime.
     */
    public static class R03V04Bean {
        private String resourceID;
        private String useTime;
        private String learnType;

        public void setResourceID(String resourceID) {
            this.resourceID = resourceID;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }

        public void setLearnType(String learnType) {
            this.learnType = learnType;
        }
    }
}
