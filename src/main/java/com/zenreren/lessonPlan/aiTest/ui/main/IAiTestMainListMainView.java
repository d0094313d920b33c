/*
 * View contract for the AI test paper list, adding a per-paper task-state update and a full list
 * reload.
 */
package com.zenreren.lessonPlan.aiTest.ui.main;

import com.zenreren.lessonPlan.aiTest.entity.main.AiTestPaperInfo;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

/**
 * AI测试作业列表的iView
 */
public interface IAiTestMainListMainView extends BaseIView<List<AiTestPaperInfo>> {
    /**
     * 更新任务状态
     */
    void updateTaskState(AiTestPaperInfo paperInfo);

    void reloadListData();
}
