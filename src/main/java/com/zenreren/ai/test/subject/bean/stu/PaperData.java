package com.zenreren.ai.test.subject.bean.stu;

/**
 * 一份试卷的作答详情：阅卷记录、考试信息、试卷文件地址
 */
public class PaperData {

    private StudentMarkRecord StuMarkRecord;
    private ExamInfo TestInfo;
    private String PaperAddress;

    public StudentMarkRecord getStuMarkRecord() {
        return StuMarkRecord;
    }

    public ExamInfo getTestInfo() {
        return TestInfo;
    }

    public String getPaperAddress() {
        return PaperAddress;
    }
}
