/*
 * One entry of the identification response: an operation identifier plus one IdentifyDetailBean
 * for each of the two engines. It has getters only, so its values are fixed once it is filled.
 */
package com.zenreren.answer.imageIdentification.entity.resultBean;

public class DetailResultBean {
    /**
     * OperationId : 6c863ada-1080-8778-1d98-cd49e4a50be4
     * HanvonDetail : {"State":1,"Result":""}
     * MicroDetail : {"State":1,"Result":"/9j/"}
     */

    private String OperationId;
    private IdentifyDetailBean HanvonDetail;
    private IdentifyDetailBean MicroDetail;

    public String getOperationId() {
        return OperationId;
    }

    public IdentifyDetailBean getHanvonDetail() {
        return HanvonDetail;
    }

    public IdentifyDetailBean getMicroDetail() {
        return MicroDetail;
    }

}
