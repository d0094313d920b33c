package com.zenreren.teacher.aiStudy.subModel.teachMaterial;

import com.zenreren.teacher.entity.data.teachMaterial.TeaTeachMaterialTaskInfo;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

/**
 * AI教材学习跟踪列表的View，loadingSuccess返回各教材及其目录的学习情况
 */
public interface TeaTeachMaterialListIView extends BaseIView<List<TeaTeachMaterialTaskInfo>> {

}
