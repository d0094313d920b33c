package com.zenreren.teacher.aiPaper;

import com.zenreren.teacher.entity.data.aiTest.AiPaperTaskInfo;

/**
 * AI智能出题--管理类
 */
public class AiPaperManager {

    /**
     * 任务类
     */
    public static AiPaperTaskInfo aiPaperTaskInfo;


}
