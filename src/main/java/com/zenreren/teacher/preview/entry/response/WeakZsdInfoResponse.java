/*
 * Pairs one knowledge item, ZSDNO with KnowledgeName, with the WeakStuInfo entries listed under
 * it. All three classes' accessors only store and return values; StuList is returned by reference
 * and is null until set.
 */
package com.zenreren.teacher.preview.entry.response;

import java.util.List;

public class WeakZsdInfoResponse {

    private String ZSDNO;
    private String KnowledgeName;

    /**
     * Not checked for duplicates or null entries.
     */
    private List<WeakStuInfo> StuList;

    public String getZSDNO() {
        return ZSDNO;
    }

    public void setZSDNO(String ZSDNO) {
        this.ZSDNO = ZSDNO;
    }

    public String getKnowledgeName() {
        return KnowledgeName;
    }

    public void setKnowledgeName(String knowledgeName) {
        KnowledgeName = knowledgeName;
    }

    public List<WeakStuInfo> getStuList() {
        return StuList;
    }

    public void setStuList(List<WeakStuInfo> stuList) {
        StuList = stuList;
    }

    public static class WeakStuInfo {
        private String UserID;
        private String UserName;

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String userID) {
            UserID = userID;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }
    }
}
