/*
 * A section row in the paper analysis list that holds the analysis data for one question type and
 * its question count. getDataType returns 1, which IPaper lists as the section row, so the list
 * can tell it apart from the other row kinds.
 */
package com.zenreren.ai.test.teacher.bean.paper;

import com.zenreren.ai.test.teacher.bean.PaperAnalysisInfo;
import com.zenreren.ai.test.teacher.ui.adapter.IPaper;

/**
 * 试卷分析列表的大题行：题型、题数、总分
 */
public class PaperBigItem implements IPaper {

    private PaperAnalysisInfo.KindQuestion kindQuestion;
    private int questionNumber;

    public PaperAnalysisInfo.KindQuestion getKindQuestion() {
        return kindQuestion;
    }

    public void setKindQuestion(PaperAnalysisInfo.KindQuestion kindQuestion) {
        this.kindQuestion = kindQuestion;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(int questionNumber) {
        this.questionNumber = questionNumber;
    }

    @Override
    public int getDataType() {
        return 1;
    }
}
