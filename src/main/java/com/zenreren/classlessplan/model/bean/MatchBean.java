/*
 * Holds an analysis result: a Flag kept as a String, not an int, and the HighCodeBean pairings in
 * Codels, which may be null because no default list is created.
 */
package com.zenreren.classlessplan.model.bean;

import java.util.List;

/**
 * 接收分析结果bean
 */
public class MatchBean {
    private String Flag;//分析结果，1表示分析结果不止一个，0是最佳结果，-1表示分析结果为null
    private List<HighCodeBean> Codels;//具体的详细分析结果

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public List<HighCodeBean> getCodels() {
        return Codels;
    }

    public void setCodels(List<HighCodeBean> codels) {
        Codels = codels;
    }
}
