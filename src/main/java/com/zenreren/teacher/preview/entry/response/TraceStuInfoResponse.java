/*
 * Holds a class-level progress summary for one class together with per-student lists.
 * Student-level TraceStudent entries sit in Students, and the simpler Student entries sit in two
 * lists, NewStudents and UnMarkStudents. Every getter returns its field as stored, lists included
 * by reference, and nothing here computes totals or rates from the lists, so counts such as
 * SubmitedStuNum or UnMarkStuNum and the sizes of the lists are only as consistent as whatever set
 * them.
 */
package com.zenreren.teacher.preview.entry.response;

import java.math.BigDecimal;
import java.util.List;

public class TraceStuInfoResponse {

    private String ClassID;
    private String ClassName;
    private int ClassStuNum;
    /**
     * BigDecimal fields have no default value and stay null until set, unlike the int counts,
     * which start at 0; callers doing arithmetic on them must check for null first.
     */
    private BigDecimal AveLearnedTime;
    private int ReachStandardStuNum;
    private int KeyPointNum;
    private BigDecimal ReachStandardRate;
    private BigDecimal MarkedProcess;
    /**
     * Set independently of UnMarkStudents; the code does not tie this number to that list's size.
     */
    private int UnMarkStuNum;

    /**
     * These four values are plain stored numbers; SubmitedRate is not derived from SubmitedStuNum
     * and UnSubmitedStuNum here, so an update to one does not change the others.
     */
    private int SearchedStuNum;
    private int SubmitedStuNum;
    private int UnSubmitedStuNum;
    private BigDecimal SubmitedRate;

    /**
     * Entries here are the richer TraceStudent type, while the two lists below use Student, so
     * code moving a student between them must map fields by hand, for example ProfilePhotoUrl to
     * PhotoPath.
     */
    private List<TraceStudent> Students;

    private List<Student> NewStudents;
    private List<Student> UnMarkStudents;

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public int getClassStuNum() {
        return ClassStuNum;
    }

    public void setClassStuNum(int classStuNum) {
        ClassStuNum = classStuNum;
    }

    public BigDecimal getAveLearnedTime() {
        return AveLearnedTime;
    }

    public void setAveLearnedTime(BigDecimal aveLearnedTime) {
        AveLearnedTime = aveLearnedTime;
    }

    public int getReachStandardStuNum() {
        return ReachStandardStuNum;
    }

    public void setReachStandardStuNum(int reachStandardStuNum) {
        ReachStandardStuNum = reachStandardStuNum;
    }

    public int getKeyPointNum() {
        return KeyPointNum;
    }

    public void setKeyPointNum(int keyPointNum) {
        KeyPointNum = keyPointNum;
    }

    public BigDecimal getReachStandardRate() {
        return ReachStandardRate;
    }

    public void setReachStandardRate(BigDecimal reachStandardRate) {
        ReachStandardRate = reachStandardRate;
    }

    public BigDecimal getMarkedProcess() {
        return MarkedProcess;
    }

    public void setMarkedProcess(BigDecimal markedProcess) {
        MarkedProcess = markedProcess;
    }

    public int getUnMarkStuNum() {
        return UnMarkStuNum;
    }

    public void setUnMarkStuNum(int unMarkStuNum) {
        UnMarkStuNum = unMarkStuNum;
    }

    public int getSearchedStuNum() {
        return SearchedStuNum;
    }

    public void setSearchedStuNum(int searchedStuNum) {
        SearchedStuNum = searchedStuNum;
    }

    public int getSubmitedStuNum() {
        return SubmitedStuNum;
    }

    public void setSubmitedStuNum(int submitedStuNum) {
        SubmitedStuNum = submitedStuNum;
    }

    public int getUnSubmitedStuNum() {
        return UnSubmitedStuNum;
    }

    public void setUnSubmitedStuNum(int unSubmitedStuNum) {
        UnSubmitedStuNum = unSubmitedStuNum;
    }

    public BigDecimal getSubmitedRate() {
        return SubmitedRate;
    }

    public void setSubmitedRate(BigDecimal submitedRate) {
        SubmitedRate = submitedRate;
    }

    public List<TraceStudent> getStudents() {
        return Students;
    }

    public void setStudents(List<TraceStudent> students) {
        Students = students;
    }

    public List<Student> getNewStudents() {
        return NewStudents;
    }

    public void setNewStudents(List<Student> newStudents) {
        NewStudents = newStudents;
    }

    public List<Student> getUnMarkStudents() {
        return UnMarkStudents;
    }

    public void setUnMarkStudents(List<Student> unMarkStudents) {
        UnMarkStudents = unMarkStudents;
    }

    /**
     * Per-student progress row. LearnProcess as an int and LearnProcessStr as text are stored
     * separately, and neither is computed from the other.
     */
    public static class TraceStudent {
        private String StudentID;
        private String StudentName;
        private BigDecimal LearnedTime;
        private String LearnProcessStr;
        private int LearnProcess;
        private int SubmitState;
        private int MarkedState;
        /**
         * Independent of the outer class's KeyPointNum; setting one does not affect the other.
         */
        private int KeyPointNum;
        private boolean IsReachStandard;
        private String ProfilePhotoUrl;
        private int PackID;

        public String getStudentID() {
            return StudentID;
        }

        public void setStudentID(String studentID) {
            StudentID = studentID;
        }

        public String getStudentName() {
            return StudentName;
        }

        public void setStudentName(String studentName) {
            StudentName = studentName;
        }

        public BigDecimal getLearnedTime() {
            return LearnedTime;
        }

        public void setLearnedTime(BigDecimal learnedTime) {
            LearnedTime = learnedTime;
        }

        public String getLearnProcessStr() {
            return LearnProcessStr;
        }

        public void setLearnProcessStr(String learnProcessStr) {
            LearnProcessStr = learnProcessStr;
        }

        public int getLearnProcess() {
            return LearnProcess;
        }

        public void setLearnProcess(int learnProcess) {
            LearnProcess = learnProcess;
        }

        public int getSubmitState() {
            return SubmitState;
        }

        public void setSubmitState(int submitState) {
            SubmitState = submitState;
        }

        public int getMarkedState() {
            return MarkedState;
        }

        public void setMarkedState(int markedState) {
            MarkedState = markedState;
        }

        public int getKeyPointNum() {
            return KeyPointNum;
        }

        public void setKeyPointNum(int keyPointNum) {
            KeyPointNum = keyPointNum;
        }

        /**
         * The accessor pair is named isReachStandard and setReachStandard while the field is
         * IsReachStandard, so anything that maps properties by name sees a different name than the
         * field's.
         */
        public boolean isReachStandard() {
            return IsReachStandard;
        }

        public void setReachStandard(boolean reachStandard) {
            IsReachStandard = reachStandard;
        }

        public String getProfilePhotoUrl() {
            return ProfilePhotoUrl;
        }

        public void setProfilePhotoUrl(String profilePhotoUrl) {
            ProfilePhotoUrl = profilePhotoUrl;
        }

        public int getPackID() {
            return PackID;
        }

        public void setPackID(int packID) {
            PackID = packID;
        }
    }

    /**
     * Lighter student record used by NewStudents and UnMarkStudents; it has no progress fields,
     * only identity, photo path and GradeID.
     */
    public static class Student {
        private String StudentID;
        private String StudentName;
        private String PhotoPath;
        private String GradeID;


        public String getStudentID() {
            return StudentID;
        }

        public void setStudentID(String studentID) {
            StudentID = studentID;
        }

        public String getStudentName() {
            return StudentName;
        }

        public void setStudentName(String studentName) {
            StudentName = studentName;
        }

        public String getPhotoPath() {
            return PhotoPath;
        }

        public void setPhotoPath(String photoPath) {
            PhotoPath = photoPath;
        }

        public String getGradeID() {
            return GradeID;
        }

        public void setGradeID(String gradeID) {
            GradeID = gradeID;
        }
    }


}
