package com.zenreren.teacher.preview.ui.analysis.taskDetails.popupwindow;

import com.zenreren.teacher.preview.entry.TeaPreviewResInfoBean;

/**
 * 筛选窗口
 */
public interface PopFilterListener {
    /**
     * 筛选条件发生变化
     */
    void onPopFilterStateChanged(TeaPreviewResInfoBean teaPreviewResInfoBean, int position);

    /**
     * 筛选窗口被显示
     */
    void onPopFilterShow();

    /**
     * 筛选窗口被关闭
     */
    void onPopFilterDismiss();
}
