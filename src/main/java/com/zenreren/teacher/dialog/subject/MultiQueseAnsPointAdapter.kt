package com.zenreren.teacher.dialog.subject

import com.zenreren.teacher.R

//多选题答案分析点
abstract class MultiQueseAnsPointAdapter<T>(currentSelect: Int = 0) :
    SubjectSelectAdapter<T>(
        R.layout.tch_layout_analysis_quese_item
    )
