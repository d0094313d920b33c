/*
 * A list row model whose getDataType returns 2, telling it apart from task rows (0) and test rows
 * (1) when code switches on the type.
 */
package com.zenreren.ai.test.student.bean.result;

import com.zenreren.ai.test.student.bean.StuAllScoreAPI;
import com.zenreren.ai.test.student.ui.adapter.IResult;

/**
 * 成绩列表中任务下的"练一练"行（任务有练习试卷时）
 */
public class PracticeResult implements IResult {

    private StuAllScoreAPI stuAllScoreAPI;
    /**
     * A plain flag set by the caller; this class does not keep it in step with the task row.
     */
    private boolean open;

    @Override
    public int getDataType() {
        return 2;
    }

    public StuAllScoreAPI getStuAllScoreAPI() {
        return stuAllScoreAPI;
    }

    public void setStuAllScoreAPI(StuAllScoreAPI stuAllScoreAPI) {
        this.stuAllScoreAPI = stuAllScoreAPI;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
