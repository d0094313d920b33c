/*
 * BaseIView over TeachMaterialDetails, plus two callbacks. One delivers a list of
 * UnitCoursewareBean together with a TeachMaterialDetails. The other passes a PreviewRecordBean, a
 * TeachMaterialDetails and a list position.
 */
package com.zenreren.mutimedia.interfaces;

import com.zenreren.mutimedia.model.TeachMaterialDetails;
import com.zenreren.mutimedia.model.UnitCoursewareBean;
import com.zenreren.mutimedia.model.requestBean.PreviewRecordBean;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface ITeachMaterialView extends BaseIView<TeachMaterialDetails> {
    /**
     * 获取知识点小节列表数据
     *
     * @param unitList
     * @param dataBean
     */
    void loadUnitDateSuccess(List<UnitCoursewareBean> unitList, TeachMaterialDetails dataBean);

    /**
     * 获取加入班级弹窗数据
     *
     * @param classInfoListBean
     * @param attrsBean
     * @param position
     */
    void getRecordStudyMessage(PreviewRecordBean classInfoListBean, TeachMaterialDetails attrsBean, int position);
}
