/*
 * Implemented by the task list activity, which ignores any position outside its current list.
 */
package com.zenreren.lessonPlan.preview.ui.main;

/**
 * 任务列表项上的功能按钮点击回调，参数为列表中的位置
 */
public interface OnTaskFunctionClickListener {
    void onTaskPrintOutClick(int position);//打印

    void onTaskTalkClick(int position);//交流

    void onTaskScoreClick(int position);//成绩
}
