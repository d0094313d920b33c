/*
 * Request body for adding students to a paper's assignment. Token, UserID and SchoolID are filled
 * from CurrentUser when the object is built, while the paper, assignment and course class are set
 * afterwards. StudentList holds StuInfo entries that carry an ID, a name and a photo URL. Only
 * setters exist, so values are written here and read by whatever serializes the object.
 */
package com.zenreren.teacher.entity.data.aiTest;

import com.zenreren.cpbase.authentication.base.CurrentUser;

import java.util.List;

public class TeaAiPaperAddNewStuBean {


    /**
     * Token : string
     * UserID : string
     * PaperID : string
     * AssignmentID : string
     * SchoolID : string
     * CourseClassID : string
     * CourseClassName : string
     * StudentList : [{"StudentID":"string","StudentName":"string","PhotoUrl":"string"}]
     */

    private String Token = CurrentUser.Token;
    /**
     * These initializers and the ones on Token and SchoolID read the CurrentUser static fields
     * once, when the object is built; reassigning those fields later does not change an already
     * built instance.
     */
    private String UserID = CurrentUser.UserID;
    private String PaperID;
    private String AssignmentID;
    private String SchoolID = CurrentUser.SchoolID;
    private String CourseClassID;
    private String CourseClassName;
    private List<StuInfo> StudentList;

    public void setPaperID(String paperID) {
        PaperID = paperID;
    }

    public void setAssignmentID(String assignmentID) {
        AssignmentID = assignmentID;
    }

    public void setCourseClassID(String courseClassID) {
        CourseClassID = courseClassID;
    }

    public void setCourseClassName(String courseClassName) {
        CourseClassName = courseClassName;
    }

    public void setStudentList(List<StuInfo> studentList) {
        StudentList = studentList;
    }

    /**
     * Static nested class, so entries can be created without an enclosing bean and then passed in
     * together through setStudentList.
     */
    public static class StuInfo {


        /**
         * StudentID : string
         * StudentName : string
         * PhotoUrl : string
         */

        private String StudentID;
        private String StudentName;
        private String PhotoUrl;

        public void setStudentID(String studentID) {
            StudentID = studentID;
        }

        public void setStudentName(String studentName) {
            StudentName = studentName;
        }

        public void setPhotoUrl(String photoUrl) {
            PhotoUrl = photoUrl;
        }
    }
}
