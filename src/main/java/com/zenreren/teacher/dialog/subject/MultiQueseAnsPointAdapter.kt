package com.zenreren.teacher.dialog.subject

//多选题答案分析点
abstract class MultiQueseAnsPointAdapter<T>(currentSelect: Int = 0) :
    SubjectSelectAdapter<T>(currentSelect)
