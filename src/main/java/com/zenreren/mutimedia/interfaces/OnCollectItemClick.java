/*
 * Click callback receiving the KlgCommonBean of a clicked collection item.
 */
package com.zenreren.mutimedia.interfaces;

import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;

public interface OnCollectItemClick {
    void onItemClick(KlgCommonBean dataBean);
}
