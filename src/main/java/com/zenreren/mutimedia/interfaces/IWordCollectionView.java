/*
 * BaseIView over a list of KlgCommonBean, plus a callback reporting a deleted collection item with
 * a boolean.
 */
package com.zenreren.mutimedia.interfaces;

import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IWordCollectionView extends BaseIView<List<KlgCommonBean>> {
    void onDeletCollectionSuccess(KlgCommonBean dataBean, boolean b);
}
