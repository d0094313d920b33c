/*
 * View contract extending BaseIView over a list of CoureseWareModuleAttrs, with one extra callback
 * receiving KlgCommonBean items.
 */
package com.zenreren.mutimedia.interfaces;

import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.mutimedia.model.CoureseWareModuleAttrs;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface ICourseWareView extends BaseIView<List<CoureseWareModuleAttrs>> {
    /**
     * 获取知识图谱列表
     */
    void getKlgCommonList(List<KlgCommonBean> list);
}
