/*
 * A row with no data whose type 3 marks a divider between sections in the list.
 */
package com.zenreren.ai.test.teacher.bean.paper;

import com.zenreren.ai.test.teacher.ui.adapter.IPaper;

/**
 * 试卷分析列表中大题之间的分隔
 */
public class PaperDivider implements IPaper {

    @Override
    public int getDataType() {
        return 3;
    }
}
