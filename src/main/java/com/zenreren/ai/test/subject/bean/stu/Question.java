package com.zenreren.ai.test.subject.bean.stu;

/**
 * 阅卷记录中的一道题（QuestionList 的元素）。作答和得分从 paperAnswer 读取，这里不需要字段
 */
public class Question {
}
