/*
 * Holds one student's paper data as three plain properties: the marking record, the paper's
 * address and the exam info. Each is read and written through its getter and setter with no
 * checks.
 */
package com.zenreren.ai.test.subject.bean.stu;

/**
 * 学生试卷信息（751 数据）：阅卷记录、试卷地址和考试信息
 */
public class PaperData {
    private StudentMarkRecord StuMarkRecord;
    private String PaperAddress;
    private ExamInfo TestInfo;

    public StudentMarkRecord getStuMarkRecord() {
        return StuMarkRecord;
    }

    public void setStuMarkRecord(StudentMarkRecord stuMarkRecord) {
        StuMarkRecord = stuMarkRecord;
    }

    public String getPaperAddress() {
        return PaperAddress;
    }

    public void setPaperAddress(String paperAddress) {
        PaperAddress = paperAddress;
    }

    public ExamInfo getTestInfo() {
        return TestInfo;
    }

    public void setTestInfo(ExamInfo testInfo) {
        TestInfo = testInfo;
    }
}
