/*
 * Defines the view contract for the collection screen. Loading callbacks come from BaseIView, and
 * one more callback reports each removal result.
 */
package com.zenreren.lessonPlan.preview.ui.collection;

import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

/**
 * 知识点收藏view层接口
 */
public interface IPreviewKlgCollectionView extends BaseIView<List<KlgCommonBean>> {

    /**
     * This is called on both success and failure, with isSuccess telling which happened.
     */
    void onDeleteCollectionSuccess(KlgCommonBean bean, boolean isSuccess);
}
