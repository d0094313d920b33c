/*
 * Paging request body for study records: school and user, page index and size, and start and end
 * bounds. Only the user ID has a getter; the other values are write-only here, and the int fields
 * read 0 until set.
 */
package com.zenreren.homepage.module;

public class StudyRecordBody {


    private String SchoolID;
    private String UserID;
    private int PageIndex;
    private int PageSize;
    private String StartData;
    private String EndData;

    public void setEndData(String endData) {
        EndData = endData;
    }

    public void setStartData(String startData) {
        StartData = startData;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public void setSchoolID(String schoolID) {
        SchoolID = schoolID;
    }
}
