/*
 * One ranking band of a consolidation result: its label, how many students fall in it, those
 * students, their share, and a flag for whether the share is shown. Every field has a setter, so
 * bands can be built or changed in code after parsing.
 */
package com.zenreren.teacher.entity.data.teachMaterial;

import java.util.List;

public class TeaMaterialConsolidationRankInfo {
    private String Rank; //名次
    private int Num; //名次内人数
    private List<TeaMaterialConsolidationStuResultInfo> StuRankList; //名次内学生列表
    /**
     * Kept as a whole number. A fractional share must be rounded or truncated before it is passed
     * to setNumRate.
     */
    private int NumRate; //名次内人数占比
    private boolean isShowRate;

    public String getRank() {
        return Rank;
    }

    public int getNum() {
        return Num;
    }

    public List<TeaMaterialConsolidationStuResultInfo> getStuRankList() {
        return StuRankList;
    }

    public void setRank(String rank) {
        Rank = rank;
    }

    public void setNum(int num) {
        Num = num;
    }

    public void setStuRankList(List<TeaMaterialConsolidationStuResultInfo> stuRankList) {
        StuRankList = stuRankList;
    }

    public int getNumRate() {
        return NumRate;
    }

    public void setNumRate(int numRate) {
        NumRate = numRate;
    }

    /**
     * The getter keeps the "is" prefix of the field name, and setShowRate writes the same field.
     * The flag is false until it is set.
     */
    public boolean isShowRate() {
        return isShowRate;
    }

    public void setShowRate(boolean showRate) {
        isShowRate = showRate;
    }
}
