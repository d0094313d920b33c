/*
 * Holds one student's row in a room-based exam tracking list: index, ID, name, class, current
 * score, pass flag, record, paper and examinee IDs, marking code, room open date and time, room
 * and seat names, seat IP and task type. All values are read through getters only.
 */
package com.zenreren.ai.test.teacher.bean;

public class TrackExamInfoFromRoom {
    private int Index;//序号
    private String StudentID;//学生ID
    private String StudentName;//学生名字
    private String ClassName;//班级名称
    /**
     * Negative values are markers, not scores, so sums or averages over rows must skip anything
     * below 0; for example, -2 and 80 would average 39 if the -2 were left in.
     */
    private double CurrentScore;//分数/总分,-1=不构建此部分；-2=未考试；-3=正在考试
    private boolean IsPass;//是否通过考试
    /**
     * RecordId and ExamineeId are ints while StudentID and PaperID are strings, so the ID kinds
     * are not interchangeable.
     */
    private int RecordId;//考试记录ID
    private String PaperID;//试卷ID
    private int IsMarking;//是否批阅
    private int ExamineeId;//考试人ID
    private String RoomOpenDate;//开放日期
    private String RoomOpenTime;//开放时间段
    private String RoomName;//机房名称
    private String SeatName;//座位编号
    private String SeatIP;//座位IP
    /**
     * Defaults to 0 when unset, which reads as the not-taking code.
     */
    private int TaskType;//0不考 1必考 2选考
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

    public double getCurrentScore() {
        return CurrentScore;
    }

    public boolean isPass() {
        return IsPass;
    }

    public int getRecordId() {
        return RecordId;
    }

    public String getPaperID() {
        return PaperID;
    }

    public int getIsMarking() {
        return IsMarking;
    }

    public int getExamineeId() {
        return ExamineeId;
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


    public int getTaskType() {
        return TaskType;
    }
}
