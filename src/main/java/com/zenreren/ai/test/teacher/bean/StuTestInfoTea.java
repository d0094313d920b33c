/*
 * Holds one student's exam record as a teacher sees it: identity and class, task type, attempt
 * count, best score, pass flag and pass score, cheat, state and adjust codes, pass-rate settings,
 * and a list of per-attempt TestResultTea entries. Only the class name, pass flag, cheat code,
 * adjust code and result list have setters, so those are the values a caller can revise; the rest
 * are read-only.
 */
package com.zenreren.ai.test.teacher.bean;

import java.util.ArrayList;

public class StuTestInfoTea {
    private int Index; //  序号
    private  String StudentID; //    学生ID
    private String StudentName; //  学生名字
    private String ClassName;   //  班级名称
    private  int TaskType;  //  任务类型
    private int ExamedTimes;    //  考试次数
    private double MaxScore;    //  最高分数
    /**
     * Read through isPassExam and written through setPassExam; the boolean starts false, so an
     * unset record reads as not passed.
     */
    private boolean IsPassExam; //  是否通过考试
    private int IsPossibleCheat;    //  是否可能作弊   0正常，1可能作弊
    private double PassScore;   //  过关分数
    /**
     * Defaults to 0 when unset, which matches the not-examined code.
     */
    private int FinallyState;   //  0未考试，1进行中，2待批阅，3已批阅，4批阅中, 5批阅已完成无成绩
    private int IsAdjust;   //  是否调整 值为0或1 (1可调整，0不能)
    /**
     * A separate int from IsAdjust, read through isCanAdject; the class gives it no meaning of its
     * own.
     */
    private int CanAdject;
    private int IsPassRate; //  是否根据过关率设置
    private int PassRate;   //  过关率
    private ArrayList<TestResultTea> LstTestResult; //  考试结果

    public int getIndex() {
        return Index;
    }

    public String getStudentID() {
        return StudentID;
    }

    public String getStudentName() {
        return StudentName;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public int getExamedTimes() {
        return ExamedTimes;
    }

    public double getMaxScore() {
        return MaxScore;
    }

    public boolean isPassExam() {
        return IsPassExam;
    }

    public void setPassExam(boolean passExam) {
        IsPassExam = passExam;
    }

    public int getIsPossibleCheat() {
        return IsPossibleCheat;
    }

    public void setIsPossibleCheat(int isPossibleCheat) {
        IsPossibleCheat = isPossibleCheat;
    }

    public double getPassScore() {
        return PassScore;
    }

    /**
     * Returns the int unchanged, so callers compare it to a number rather than test it as a
     * boolean.
     */
    public int isCanAdject() {
        return CanAdject;
    }

    public int getFinallyState() {
        return FinallyState;
    }

    public int getIsAdjust() {
        return IsAdjust;
    }

    public void setIsAdjust(int isAdjust) {
        IsAdjust = isAdjust;
    }

    public int getPassRate() {
        return PassRate;
    }

    public int getIsPassRate() {
        return IsPassRate;
    }

    /**
     * Returns the stored list itself, so adding to it changes this record; it is null until set.
     */
    public ArrayList<TestResultTea> getLstTestResult() {
        return LstTestResult;
    }

    /**
     * Stores the given list by reference, so the caller's later changes to that list show here
     * too.
     */
    public void setLstTestResult(ArrayList<TestResultTea> lstTestResult) {
        LstTestResult = lstTestResult;
    }

    public int getTaskType() {
        return TaskType;
    }

    /**
     * One exam attempt: record and paper IDs, paper full score and student score, time, marking
     * and cheat codes, room, seat and seat IP, and a pass flag, all read-only.
     */
    public static class TestResultTea{
        private int RecordId;   //  记录ID
        private String PaperName;   //  试卷名称
        private String PaperID; //  试卷ID
        private double PaperScore;  //  试卷的得分(总分)
        private String ExamTime;    //  考试时间
        /**
         * Kept beside PaperScore; a share is StuScore / PaperScore, so 45 of 60 gives 0.75, and a
         * zero PaperScore yields NaN or infinity in double arithmetic.
         */
        private double StuScore;    //  学生得分
        /**
         * Defaults to 0 when unset, which is the catch-all code in this list.
         */
        private  int IsMarking; //  是否批阅   0其它, 1 正在批阅,2 待在线批阅,3待汇总分,4正在汇总分,5待参考成绩,6参考成绩已审阅,7批阅完成无成绩
        private int IsCheat;    //  是否可能作弊   0正常，1可能作弊
        private String RoomOpenDate;    //  开放日期
        private  String RoomOpenTime;   //  开放时间
        private  String RoomName;   //  机房名称
        private  String SeatName;   //  座位名称
        private String SeatIP;  //  座位IP
        /**
         * Read through isPass; false when unset.
         */
        private boolean IsPass; //  是否通过考试
        public int getRecordId() {
            return RecordId;
        }

        public String getPaperName() {
            return PaperName;
        }

        public String getPaperID() {
            return PaperID;
        }

        public double getPaperScore() {
            return PaperScore;
        }

        public String getExamTime() {
            return ExamTime;
        }

        public double getStuScore() {
            return StuScore;
        }

        public int getIsMarking() {
            return IsMarking;
        }

        public int getIsCheat() {
            return IsCheat;
        }

        public String getRoomOpenDate() {
            return RoomOpenDate;
        }

        public String getRoomOpenTime() {
            return RoomOpenTime;
        }

        public String getRoomName() {
            return RoomName;
        }

        public String getSeatName() {
            return SeatName;
        }

        public String getSeatIP() {
            return SeatIP;
        }

        public boolean isPass() {
            return IsPass;
        }
    }
}
