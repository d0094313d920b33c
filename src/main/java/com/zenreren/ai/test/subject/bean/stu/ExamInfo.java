package com.zenreren.ai.test.subject.bean.stu;

/**
 * 学生端的考试信息，与教师端字段相同
 */
public class ExamInfo extends com.zenreren.ai.test.subject.bean.tea.ExamInfo {
}
