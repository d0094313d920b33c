/*
 * Summarises a training result: a cognition ID, the score change, pass, total and mastered counts,
 * and per-word details. Every member is read-only, with getters only.
 */
package com.zenreren.wordtrian.entity;

import java.util.List;

public class WordTrainResultBean {

    private String CognitiveID;// 认知度编号
    private float CognScoreChange;// 认知度改变情况
    private int PassNums;// 通过个数
    private int TotalNums;// 总个数
    private int MasterNums;// 掌握个数
    /**
     * Unlike TrainWordResponseBean.getTrainTypes, the getter has no fallback, so callers get null
     * if this was never filled.
     */
    private List<TrainWordResponseBean> RecvDetail;

    public int getTotalNums() {
        return TotalNums;
    }

    public int getPassNums() {
        return PassNums;
    }

    public List<TrainWordResponseBean> getRecvDetail() {
        return RecvDetail;
    }

    public float getCognScoreChange() {
        return CognScoreChange;
    }

    public int getMasterNums() {
        return MasterNums;
    }

    public String getCognitiveID() {
        return CognitiveID;
    }
}
