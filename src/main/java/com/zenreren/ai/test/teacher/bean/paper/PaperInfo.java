/*
 * The first row of the paper analysis list, wrapping the whole paper's analysis data. Its type 0
 * sets it apart as the summary row.
 */
package com.zenreren.ai.test.teacher.bean.paper;

import com.zenreren.ai.test.teacher.bean.PaperAnalysisInfo;
import com.zenreren.ai.test.teacher.ui.adapter.IPaper;

/**
 * 试卷分析列表的首行：整卷概况
 */
public class PaperInfo implements IPaper {

    private PaperAnalysisInfo.PaperAnalysis paperInfo;

    public PaperAnalysisInfo.PaperAnalysis getPaperInfo() {
        return paperInfo;
    }

    public void setPaperInfo(PaperAnalysisInfo.PaperAnalysis paperInfo) {
        this.paperInfo = paperInfo;
    }

    @Override
    public int getDataType() {
        return 0;
    }
}
