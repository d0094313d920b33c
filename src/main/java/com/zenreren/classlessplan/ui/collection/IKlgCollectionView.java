package com.zenreren.classlessplan.ui.collection;

import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

/**
 * 收藏知识点列表
 */
public interface IKlgCollectionView extends BaseIView<List<KlgCommonBean>> {
    //删除收藏知识点回调
    void onDeletCollectionSuccess(KlgCommonBean klgCommonBean, boolean isDeleteSuccess);

}
