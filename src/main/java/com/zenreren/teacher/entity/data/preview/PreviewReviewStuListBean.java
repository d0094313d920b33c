/*
 * Holds the preview marking list with two counts. The counts are separate fields, not computed
 * from MarkStuList, so they may differ from its size.
 */
package com.zenreren.teacher.entity.data.preview;

import java.util.List;

public class PreviewReviewStuListBean {

    private List<PreviewReviewStuBean> MarkStuList;        //老师学生信息
    private int EndMarkStuCount;                           //批阅完成数目
    private int TotalAnsStuCount;                          //已提交数目

    public List<PreviewReviewStuBean> getMarkStuList() {
        return MarkStuList;
    }

    public int getEndMarkStuCount() {
        return EndMarkStuCount;
    }

    public int getTotalAnsStuCount() {
        return TotalAnsStuCount;
    }
}
