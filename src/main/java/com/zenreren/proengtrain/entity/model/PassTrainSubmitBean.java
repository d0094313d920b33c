/*
 * Bundles what a finished practice package sends: the package model, the subsystem answer
 * structure and the returned user feedback, each held by reference through plain getters and
 * setters.
 */
package com.zenreren.proengtrain.entity.model;

public class PassTrainSubmitBean {
    /**
     * 子系统练习包模型
     */
    private PassTrainType TaskPaperInfo;
    /**
     * 提交答案的结构,子系统方提供
     */
    private PassTrianDataBean TBDetail;

    /**
     * 中文点评
     * 英文点评
     * 回答对的题目数
     * 回答错的题目数
     */
    private PassTrainBackUserInfoBean BackUserInfos;

    public void setTaskPaperInfo(PassTrainType taskPaperInfo) {
        TaskPaperInfo = taskPaperInfo;
    }

    /**
     * Uses this. because the parameter name is exactly the same as the field name.
     */
    public void setTBDetail(PassTrianDataBean TBDetail) {
        this.TBDetail = TBDetail;
    }

    public void setBackUserInfos(PassTrainBackUserInfoBean backUserInfos) {
        BackUserInfos = backUserInfos;
    }

    public PassTrainType getTaskPaperInfo() {
        return TaskPaperInfo;
    }

    public PassTrianDataBean getTBDetail() {
        return TBDetail;
    }

    public PassTrainBackUserInfoBean getBackUserInfos() {
        return BackUserInfos;
    }
}
