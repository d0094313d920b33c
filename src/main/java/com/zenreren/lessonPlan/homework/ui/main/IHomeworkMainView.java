package com.zenreren.lessonPlan.homework.ui.main;

import com.zenreren.lessonPlan.homework.entity.task.HomeworkTaskInfo;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IHomeworkMainView extends BaseIView<List<HomeworkTaskInfo>> {
    void updateTaskState(HomeworkTaskInfo state);//更新作业状态
    void reloadListData();//重新加载列表数据
    void updateTaskMessageUnReadCount(String assignmentID, int count);//更新消息未读数
}
