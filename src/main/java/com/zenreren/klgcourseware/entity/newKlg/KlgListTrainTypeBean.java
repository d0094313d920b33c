/*
 * A total count and a list of codes; TotalCount is set separately and may differ from the list's
 * size, since nothing links them.
 */
package com.zenreren.klgcourseware.entity.newKlg;

import java.util.List;

/**
 * 知识点学习列表
 */
public class KlgListTrainTypeBean {

    private int TotalCount;
    private List<String> KlgCodes;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public List<String> getKlgCodes() {
        return KlgCodes;
    }

    public void setKlgCodes(List<String> KlgCodes) {
        this.KlgCodes = KlgCodes;
    }
}
