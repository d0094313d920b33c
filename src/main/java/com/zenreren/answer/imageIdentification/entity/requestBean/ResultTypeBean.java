/*
 * Chooses, for each of the two engine fields, which kind of result the request asks for. Both ints
 * stay 0 unless a setter is called.
 */
package com.zenreren.answer.imageIdentification.entity.requestBean;

public class ResultTypeBean {
    /**
     * HanvonType : 1
     * MicroType : 0
     */
    // 0无结果;1印刷体;2手写体
    private int HanvonType;
    // 0无结果;1印刷体;2手写体
    private int MicroType;

    public void setHanvonType(int HanvonType) {
        this.HanvonType = HanvonType;
    }

    public void setMicroType(int MicroType) {
        this.MicroType = MicroType;
    }

}
