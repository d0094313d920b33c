/*
 * Contract for the student task detail screen: the base view callbacks carry the resource list,
 * and getHeadData delivers the header summary response.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails;

import com.zenreren.teacher.preview.entry.TeaPreviewResInfoBean;
import com.zenreren.teacher.preview.entry.response.PreStuAssignDetailResponse;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IPreviewStudentTaskDetailsView extends BaseIView<List<TeaPreviewResInfoBean>> {
    /**
     * 返回头部数据
     */
    void getHeadData(PreStuAssignDetailResponse response);
}
