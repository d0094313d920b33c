package com.zenreren.ai.test.subject.bean.stu;

/**
 * 阅卷记录中的一道题（QuestionList 的项）；应用只保留列表，不读取其内容
 */
public class Question {
}
