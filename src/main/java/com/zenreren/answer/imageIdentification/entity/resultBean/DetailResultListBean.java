/*
 * Wraps the list of DetailResultBean entries held in ResultResponseBean.Data. The getter returns
 * null if no list was set.
 */
package com.zenreren.answer.imageIdentification.entity.resultBean;

import java.util.List;

public class DetailResultListBean {

    private List<DetailResultBean> DetailResultList;

    public List<DetailResultBean> getDetailResultList() {
        return DetailResultList;
    }
}
