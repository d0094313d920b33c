package com.zenreren.klgcourseware.ui.newKlg.main;

import com.zenreren.klgcourseware.entity.newKlg.KlgUIBean;

import zenreren.com.learningbaselib.base.BaseIView;

/**
 * 知识卡片主界面：加载中、加载成功(卡片数据)、加载失败(ErrorStates)
 */
public interface IKlgCardMainView extends BaseIView<KlgUIBean> {
}
