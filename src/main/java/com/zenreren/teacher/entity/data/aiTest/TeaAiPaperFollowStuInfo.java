/*
 * One student's trace row for an AI paper: identity and photo, answer and mark counts, submit and
 * mutual-evaluation dates, answer time and score. Two further fields have setters: isShow, which
 * starts true, and searchContent. getMarkState folds the mark count, answer count and packId into
 * a single status number.
 */
package com.zenreren.teacher.entity.data.aiTest;

public class TeaAiPaperFollowStuInfo {
    private boolean isShow = true;
    private String StuID;
    private String StuName;
    private String StuImg;
    private boolean IsStartAnswering;
    private int AnsResCount;
    private int MarkResCount;
    private String SubmitDate;
    private int packId;

    public String getStuID() {
        return StuID;
    }

    public String getStuName() {
        return StuName;
    }

    public String getStuImg() {
        return StuImg;
    }

    public boolean isStartAnswering() {
        return IsStartAnswering;
    }

    public int getAnsResCount() {
        return AnsResCount;
    }

    public int getMarkResCount() {
        return MarkResCount;
    }

    public String getSubmitDate() {
        return SubmitDate;
    }

    public int getMutEvaluatedResCount() {
        return MutEvaluatedResCount;
    }

    public String getFinishMutEvaluateDate() {
        return FinishMutEvaluateDate;
    }

    public int getAnsTime() {
        return AnsTime;
    }

    public float getStuScore() {
        return StuScore;
    }

    public int getPackId() {
        return packId;
    }

    // 3: marked, 2: answered with a pack, 1: answered, 0: not answered
    public int getMarkState() {
        // The checks run in priority order, so any mark wins over answers: MarkResCount 2 with
        // AnsResCount 0 still gives 3, while MarkResCount 0, AnsResCount 1 and packId 5 gives 2.
        if (MarkResCount > 0)
            return 3;
        else if (AnsResCount > 0) {
            if (packId > 0)
                return 2;
            else return 1;
        } else return 0;
    }

    private String searchContent;
    private int MutEvaluatedResCount;
    private String FinishMutEvaluateDate;


    private int AnsTime;
    private float StuScore;

    public String getSearchContent() {
        // Returns "" for a null value so callers can use string methods on the result without a
        // null check.
        return searchContent == null ? "" : searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
