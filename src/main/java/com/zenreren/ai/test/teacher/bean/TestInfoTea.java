/*
 * Describes one exam for a teacher's view: identity, type and subject, attempt limit, date range,
 * state, creator, pass score, counts of examined, passed and untested students, and button,
 * pass-rate, online-test time and marking codes. Every field except examNameRich is read-only.
 * examNameRich is a CharSequence set separately from the plain ExamName string.
 */
package com.zenreren.ai.test.teacher.bean;

public class TestInfoTea {
    /**
     * Int flag that this class gives no meaning to; it reads 0 when unset.
     */
    private int SysFlag;
    private String ExamId;//考试ID
    private String ExamName;//考试名称
    /**
     * The only mutable field; as a CharSequence it can carry styled text, and it stays null until
     * setExamNameRich is called.
     */
    private CharSequence examNameRich;
    private int ExamTypeCode;//考试编码
    private String SubjectID;//科目ID
    private String SubjectName;//科目名称
    private int MaxExamTimes;//最大考试次数
    private String ExamStartDate;//考试开始时间
    private String ExamEndDate;//考试结束时间
    /**
     * An unset value reads 0, which is none of the listed states, so it matches no state branch.
     */
    private int ExamState;//考试状态 1未开始，2进行中，3已结束。
    private String CreaterId;//创建人ID
    private String CreaterName;//创建人名字
    private double PassScore;//及格分数
    /**
     * The examined, passed and untested counts are stored independently; nothing here ties them to
     * one total.
     */
    private int ExamedNum;//已考人数
    private int PassedNum;//通过人数
    private int UnTestedNum;//未考人数
    private int BtnControlCode;//按钮控制 ，1未开始，2查看设置，3编辑，4重新考试,5发布结果按钮
    private int PassRate;//过关率
    private int IsPassRate;//是否根据过关率设置
    private String TestingBTime;//在线测试开始时间
    private String TestingETime;//在线测试结束时间
    /**
     * This code list differs from TestResultTea.IsMarking and has no 0, so an unset value is none
     * of the documented states.
     */
    private int MarkState;//阅卷状态1其它,2正在批阅,3待汇总分,4正在汇总分,5待参考成绩,6参考成绩已审阅,7批阅完成无成绩


    public int getSysFlag() {
        return SysFlag;
    }

    public String getExamId() {
        return ExamId;
    }

    public String getExamName() {
        return ExamName;
    }

    public int getExamTypeCode() {
        return ExamTypeCode;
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

    public String getExamStartDate() {
        return ExamStartDate;
    }

    public String getExamEndDate() {
        return ExamEndDate;
    }

    public int getExamState() {
        return ExamState;
    }

    public String getCreaterId() {
        return CreaterId;
    }

    public String getCreaterName() {
        return CreaterName;
    }

    public double getPassScore() {
        return PassScore;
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

    public int getBtnControlCode() {
        return BtnControlCode;
    }

    public int getPassRate() {
        return PassRate;
    }

    public int getIsPassRate() {
        return IsPassRate;
    }

    public String getTestingBTime() {
        return TestingBTime;
    }

    public String getTestingETime() {
        return TestingETime;
    }

    public int getMarkState() {
        return MarkState;
    }

    public CharSequence getExamNameRich() {
        return examNameRich;
    }

    public void setExamNameRich(CharSequence examNameRich) {
        this.examNameRich = examNameRich;
    }
}
