/*
 * View contract for the study-state screen: BaseIView load callbacks for TeaMateriaStudyInfo, plus
 * the result of adding students.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.materialDetails.fragment.studyState;

import com.zenreren.teacher.entity.data.teachMaterial.TeaMateriaStudyInfo;

import zenreren.com.learningbaselib.base.BaseIView;

/**
 * 学生学习情况fragment的接口
 */
public interface TeaMaterialStudyStateIView extends BaseIView<TeaMateriaStudyInfo> {
    void addStusToTaskCallBack(boolean isSuccess);
}
