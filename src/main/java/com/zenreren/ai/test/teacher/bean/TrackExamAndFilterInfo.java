/*
 * Bundles an exam's tracking header with lists of code-and-name pairs for classes, student
 * statuses, papers, rooms, dates and room states, plus an IsShowSessions flag. TrackExamInfo
 * carries the exam's identity, subject, state, creator, counts and time range. Each nested option
 * type pairs a code or ID with a display name, and RoomBInfoCon adds an address and a delete flag.
 * Every member is read through getters only, so one instance is a fixed snapshot.
 */
package com.zenreren.ai.test.teacher.bean;

import java.util.ArrayList;

public class TrackExamAndFilterInfo {

    /**
     * Null when unset, so readers check it before calling its getters.
     */
    private TrackExamInfo ExamInfo;
    private int IsShowSessions;
    /**
     * Each list getter returns the stored ArrayList itself, so edits through it change this
     * object, and any of these lists may be null.
     */
    private ArrayList<ClassInfoTea> LstClass;
    private ArrayList<StuStatusTea> LstStuStatus;
    private ArrayList<PaperInfo> LstPaperInfo;
    private ArrayList<RoomBInfoCon> LstRBInfo;
    private ArrayList<DateInfoCon> LstDate;
    private ArrayList<RoomStateCon> LstState;

    public TrackExamInfo getExamInfo() {
        return ExamInfo;
    }

    public ArrayList<ClassInfoTea> getLstClass() {
        return LstClass;
    }

    public ArrayList<StuStatusTea> getLstStuStatus() {
        return LstStuStatus;
    }

    public ArrayList<PaperInfo> getLstPaperInfo() {
        return LstPaperInfo;
    }

    public ArrayList<RoomBInfoCon> getLstRBInfo() {
        return LstRBInfo;
    }

    public ArrayList<DateInfoCon> getLstDate() {
        return LstDate;
    }

    public ArrayList<RoomStateCon> getLstState() {
        return LstState;
    }

    public int getIsShowSessions() {
        return IsShowSessions;
    }

    public static class TrackExamInfo {
        private String ExamId;
        private String ExamName;
        private String SubjectID;
        private String SubjectName;
        private int ExamState;
        private String CreateName;
        /**
         * ExamedNum, PassedNum, UnTestedNum, PlanRoomNum and TotalNum are stored apart; nothing
         * ties TotalNum to ExamedNum + UnTestedNum, so values of 30 and 10 need not give 40.
         */
        private int ExamedNum;
        private int PassedNum;
        private int UnTestedNum;
        private int PlanRoomNum;
        private String ExamStartTime;
        private String ExamEndTime;
        private int TotalNum;
        private int TipsShowScore;

        public String getExamId() {
            return ExamId;
        }

        public String getExamName() {
            return ExamName;
        }

        public String getSubjectID() {
            return SubjectID;
        }

        public String getSubjectName() {
            return SubjectName;
        }

        public int getExamState() {
            return ExamState;
        }

        public String getCreateName() {
            return CreateName;
        }

        public int getExamedNum() {
            return ExamedNum;
        }

        public int getPassedNum() {
            return PassedNum;
        }

        public int getUnTestedNum() {
            return UnTestedNum;
        }

        public int getPlanRoomNum() {
            return PlanRoomNum;
        }

        public String getExamStartTime() {
            return ExamStartTime;
        }

        public String getExamEndTime() {
            return ExamEndTime;
        }

        public int getTotalNum() {
            return TotalNum;
        }

        public int getTipsShowScore() {
            return TipsShowScore;
        }
    }

    public static class ClassInfoTea {
        private String ClassId;
        private String ClassName;

        public String getClassId() {
            return ClassId;
        }

        public String getClassName() {
            return ClassName;
        }
    }

    public static class StuStatusTea {
        /**
         * The status code is a String while RoomStateCon's code is an int, so the two kinds of
         * code compare differently.
         */
        private String StuStatusCode;
        private String StuStatusName;

        public String getStuStatusCode() {
            return StuStatusCode;
        }

        public String getStuStatusName() {
            return StuStatusName;
        }
    }

    public static class PaperInfo {
        private String PaperID;
        private String PaperName;

        public String getPaperID() {
            return PaperID;
        }

        public String getPaperName() {
            return PaperName;
        }
    }

    public static class RoomBInfoCon {
        private String RoomID;
        private String RoomName;
        private String RoomAddress;
        /**
         * An int, not a boolean; the class gives its values no meaning, and 0 is only what an
         * unset field reads.
         */
        private int IsDelete;

        public String getRoomID() {
            return RoomID;
        }

        public String getRoomName() {
            return RoomName;
        }

        public String getRoomAddress() {
            return RoomAddress;
        }

        public int getIsDelete() {
            return IsDelete;
        }
    }

    /**
     * A plain pair of strings; both are null when unset, and nothing enforces unique keys across
     * LstDate.
     */
    public static class DateInfoCon {
        private String Key;
        private String Value;

        public String getKey() {
            return Key;
        }

        public String getValue() {
            return Value;
        }
    }

    /**
     * Pairs an int state code with its display name.
     */
    public static class RoomStateCon {
        private int RoomStateCode;
        private String RoomStateName;

        public int getRoomStateCode() {
            return RoomStateCode;
        }

        public String getRoomStateName() {
            return RoomStateName;
        }
    }
}
