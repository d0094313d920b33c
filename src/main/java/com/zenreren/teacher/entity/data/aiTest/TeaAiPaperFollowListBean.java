/*
 * Read-only follow-up summary for one AI paper. It holds student and answer-sheet counts, an
 * average answer time, and submission, completion and review rates, each kept both as a float and
 * as a preformatted string. It also holds two lists: per-student trace rows and newly added
 * students.
 */
package com.zenreren.teacher.entity.data.aiTest;

import java.util.List;

public class TeaAiPaperFollowListBean {
    private int TotalStuCount;//总人数
    private int SubmitStuCount;//已提交人数
    /**
     * Each float and its s-prefixed string are filled separately; nothing here derives one from
     * the other, so they can disagree if the source sends inconsistent values.
     */
    private float SubmitScale;//提交比例
    private String sSubmitScale;//提交比例
    private int TotalMutEvaluateCount;//总互评份数
    private int TotalResCount;//总答卷份数
    private int AvgResponseTime;//平均答题时长
    private float CompletionRate;//完成率
    private String sCompletionRate;//完成率
    private float AvgReviewRate;//平均批阅率
    private String sAvgReviewRate;//平均批阅率
    private int ReviewResCount;//批改答卷份数
    private int SubmitResCount;//已提交答卷份数
    private List<TeaAiPaperFollowStuInfo> StuTraceList;//答卷跟踪列表
    private List<TeaAiPaperNewStuInfo> NewStuInfoList;//新增学生信息列表

    public int getSubmitStuCount() {
        return SubmitStuCount;
    }

    public int getTotalStuCount() {
        return TotalStuCount;
    }

    public float getSubmitScale() {
        return SubmitScale;
    }

    /**
     * The getter keeps the field's lowercase s, which gives getsSubmitScale rather than
     * getSSubmitScale; the same pattern applies to the other two string rates.
     */
    public String getsSubmitScale() {
        return sSubmitScale;
    }

    public int getTotalMutEvaluateCount() {
        return TotalMutEvaluateCount;
    }

    public int getTotalResCount() {
        return TotalResCount;
    }

    public int getAvgResponseTime() {
        return AvgResponseTime;
    }

    public float getCompletionRate() {
        return CompletionRate;
    }

    public String getsCompletionRate() {
        return sCompletionRate;
    }

    public float getAvgReviewRate() {
        return AvgReviewRate;
    }

    public String getsAvgReviewRate() {
        return sAvgReviewRate;
    }

    public int getReviewResCount() {
        return ReviewResCount;
    }

    public int getSubmitResCount() {
        return SubmitResCount;
    }

    public List<TeaAiPaperFollowStuInfo> getStuTraceList() {
        return StuTraceList;
    }

    public List<TeaAiPaperNewStuInfo> getNewStuInfoList() {
        return NewStuInfoList;
    }
}
