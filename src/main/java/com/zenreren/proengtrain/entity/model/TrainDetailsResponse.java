/*
 * Reply for a practice package's details: the paper model together with the user's feedback and
 * answer counts, both of which can be changed through setters.
 */
package com.zenreren.proengtrain.entity.model;

public class TrainDetailsResponse {

    /**
     * 子系统练习包模型
     */
    private PassTrainType TaskPaperInfo;

    /**
     * 中文点评
     * 英文点评
     * 回答对的题目数
     * 回答错的题目数
     */
    private PassTrainBackUserInfoBean BackUserInfos;

    public PassTrainType getTaskPaperInfo() {
        return TaskPaperInfo;
    }

    public PassTrainBackUserInfoBean getBackUserInfos() {
        return BackUserInfos;
    }

    /**
     * Stores the reference as given; no copy is made.
     */
    public void setTaskPaperInfo(PassTrainType taskPaperInfo) {
        TaskPaperInfo = taskPaperInfo;
    }

    public void setBackUserInfos(PassTrainBackUserInfoBean backUserInfos) {
        BackUserInfos = backUserInfos;
    }
}
