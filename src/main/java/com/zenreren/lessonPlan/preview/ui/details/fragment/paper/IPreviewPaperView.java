package com.zenreren.lessonPlan.preview.ui.details.fragment.paper;

import com.zenreren.answer.model.bean.Type;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

/**
 * 试卷类型资源
 */
public interface IPreviewPaperView extends BaseIView<List<? extends Type>> {
    /**
     * 提交回调
     *
     * @param success 是否成功
     */
    void submitPracticeCallBack(boolean success, int scRightPercent, boolean needResultPage);

    /**
     * 取消提交
     */
    void cancelSubmit();

    /**
     * 保存回调
     *
     * @param isSuccess        是否成功
     * @param needShowErrorMsg 是否需要显示错误提示
     */
    void savePracticeCallBack(boolean isSuccess, boolean needShowErrorMsg);
}
