package com.zenreren.mutimedia.ui.browse.list;

import com.zenreren.mutimedia.model.TeachMaterialBrowseBean;

import zenreren.com.learningbaselib.base.BaseIView;

/**
 * 课时列表数据回调
 */
public interface ITeachMaterialListBrowseView extends BaseIView<TeachMaterialBrowseBean> {

}
