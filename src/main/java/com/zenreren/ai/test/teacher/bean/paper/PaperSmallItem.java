/*
 * A row for one question in the paper analysis list, of type 2. It carries the question's analysis
 * data, whether its score rate counts as good, and whether it closes its section.
 */
package com.zenreren.ai.test.teacher.bean.paper;

import com.zenreren.ai.test.teacher.bean.PaperAnalysisInfo;
import com.zenreren.ai.test.teacher.ui.adapter.IPaper;

/**
 * 试卷分析列表的小题行：得分率（平均分不低于满分的 60% 为"好"）
 */
public class PaperSmallItem implements IPaper {

    private PaperAnalysisInfo.IndexQuestion indexQuestion;
    /**
     * The value is stored as the caller sets it; nothing in this class applies the 60% rule.
     */
    private boolean isRight;
    private boolean isLast;

    public PaperAnalysisInfo.IndexQuestion getIndexQuestion() {
        return indexQuestion;
    }

    public void setIndexQuestion(PaperAnalysisInfo.IndexQuestion indexQuestion) {
        this.indexQuestion = indexQuestion;
    }

    public boolean isRight() {
        return isRight;
    }

    public void setRight(boolean right) {
        isRight = right;
    }

    /**
     * 是否为该大题的最后一小题
     */
    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    @Override
    public int getDataType() {
        return 2;
    }
}
