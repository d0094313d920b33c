/*
 * Describes one exam's result summary for a student: exam identity, attempt counts, pass and cheat
 * flags, score, state codes and display switches, plus a ScoreInfo entry per paper and a list of
 * PaperInfo papers. Most fields have only getters and are filled from outside. The score list, the
 * rich-text name and the ScoreInfo fields can also be set in code. State fields are plain int
 * codes whose meanings sit in the field comments, so callers compare numbers directly.
 */
package com.zenreren.ai.test.student.bean;

import com.zenreren.ai.test.examination.bean.practice.PaperInfo;

import java.util.ArrayList;

public class StuAllScoreAPI {

    private String ExamId;//考试ID
    private String ExamName;//考试名称
    private int ExamTimes;//考试次数
    private boolean IsPass;//是否合格
    private boolean IsCheat;//是否作弊
    private double TotalScore;//班级总分
    private double PassScore;//及格分
    /**
     * A value of -1 is a marker, not a score, so check for it before comparing against PassScore
     * or TotalScore.
     */
    private double StuScore;//得分(考试全部未完成，StuScore=-1)
    private int MaxExamTimes;//1.可考次数>总考试次数 显示【考试已结束，该考试只允许考X次，您已超出限制!】;2.否则显示 “考试已结束”
    private int ExamState;//0:考试未开始1:考试进行中2:考试已结束(缺考3:考试延迟)
    private int ScoreState;//0:未发布1:已发布
    private int ExamDuration;//考试时长
    private String TeachName;//老师名称
    private int IsAdjust;//是否显示调分按钮，0:不显示1：显示按钮
    private ArrayList<ScoreInfo> LstScore;//考试成绩集合
    /**
     * ShowScore starts at 1 and IsPassRate at 0 when an instance is built by its constructor;
     * neither has a setter, so those defaults stand unless something writes the fields directly.
     */
    private int ShowScore = 1;//是否显示成绩,1：显示，0：不显示
    private int IsPassRate = 0;//是否以正确率0否1是
    private ArrayList<PaperInfo> LstPaper;//考试试卷集合
    /**
     * A CharSequence rather than a String so it can carry styled text; unlike ExamName it has a
     * setter, so it can be computed after loading and is null until then.
     */
    private CharSequence examNameRich;//富文本的考试名称
    private int SysFlag;//1: IRC-AI练测系统, 2: 医为练测系统
    private String SubjectID;
    private String SubjectName;
    private int TaskType; // 任务类型 1=练习,2=考试 7=问卷

    public String getExamId() {
        return ExamId;
    }

    public String getExamName() {
        return ExamName;
    }

    public String getTeachName() {
        return TeachName;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public int getMaxExamTimes() {
        return MaxExamTimes;
    }

    public int getExamState() {
        return ExamState;
    }

    public int getExamDuration() {
        return ExamDuration;
    }

    public int getScoreState() {
        return ScoreState;
    }

    public int getExamTimes() {
        return ExamTimes;
    }

    /**
     * Boolean getters drop the Is prefix: the field IsPass is read by isPass() and IsCheat by
     * isCheat().
     */
    public boolean isPass() {
        return IsPass;
    }

    public boolean isCheat() {
        return IsCheat;
    }

    public double getPassScore() {
        return PassScore;
    }

    public double getStuScore() {
        return StuScore;
    }

    public double getTotalScore() {
        return TotalScore;
    }


    public int getIsAdjust() {
        return IsAdjust;
    }

    public ArrayList<ScoreInfo> getLstScore() {
        return LstScore;
    }

    /**
     * One paper's result within the exam; ExamDate and the start and end times are kept as raw
     * strings, with no parsing or format check here.
     */
    public static class ScoreInfo {
        private String PaperId;
        private String PaperName;
        private double TotalScore;
        private double Score;
        /**
         * Only the codes 0 and 4 are described; any other value is stored and returned unchanged.
         */
        private int IsMarking;//是否评分（标识某份试卷是否已评分） 0未评分4可以成绩调分
        private String ExamDate;//考试日期
        private String ExamStartTime;//考试开始时间
        private String ExamEndTime;//考试结束时间
        private String ExamRoomName;//考试地点
        private String RoomAddress;//考场地址
        private boolean IsCheat;//是否作弊
        private boolean IsPass;//是否通过

        public String getPaperId() {
            return PaperId;
        }

        public void setPaperId(String paperId) {
            PaperId = paperId;
        }

        public String getPaperName() {
            return PaperName;
        }

        public void setPaperName(String paperName) {
            PaperName = paperName;
        }

        public double getTotalScore() {
            return TotalScore;
        }

        public void setTotalScore(double totalScore) {
            TotalScore = totalScore;
        }

        public double getScore() {
            return Score;
        }

        public void setScore(double score) {
            Score = score;
        }

        public String getExamDate() {
            return ExamDate;
        }

        public void setExamDate(String examDate) {
            ExamDate = examDate;
        }

        public String getExamStartTime() {
            return ExamStartTime;
        }

        public void setExamStartTime(String examStartTime) {
            ExamStartTime = examStartTime;
        }

        public String getExamEndTime() {
            return ExamEndTime;
        }

        public void setExamEndTime(String examEndTime) {
            ExamEndTime = examEndTime;
        }

        public String getExamRoomName() {
            return ExamRoomName;
        }

        public void setExamRoomName(String examRoomName) {
            ExamRoomName = examRoomName;
        }

        public String getRoomAddress() {
            return RoomAddress;
        }

        public void setRoomAddress(String roomAddress) {
            RoomAddress = roomAddress;
        }

        public int getIsMarking() {
            return IsMarking;
        }

        public void setIsMarking(int isMarking) {
            IsMarking = isMarking;
        }

        public boolean isCheat() {
            return IsCheat;
        }

        public void setCheat(boolean cheat) {
            IsCheat = cheat;
        }

        public boolean isPass() {
            return IsPass;
        }

        public void setPass(boolean pass) {
            IsPass = pass;
        }
    }

    /**
     * Stores the list reference itself, so later changes the caller makes to that list show up
     * through getLstScore.
     */
    public void setLstScore(ArrayList<ScoreInfo> lstScore) {
        LstScore = lstScore;
    }

    public int getShowScore() {
        return ShowScore;
    }

    public int getIsPassRate() {
        return IsPassRate;
    }

    public ArrayList<PaperInfo> getLstPaper() {
        return LstPaper;
    }

    public CharSequence getExamNameRich() {
        return examNameRich;
    }

    public void setExamNameRich(CharSequence examNameRich) {
        this.examNameRich = examNameRich;
    }

    public int getSysFlag() {
        return SysFlag;
    }

    public int getTaskType() {
        return TaskType;
    }
}
