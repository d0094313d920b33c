/*
 * Callbacks a resource popup uses to report that it opened or closed, or that a resource row was
 * picked along with its index.
 */
package com.zenreren.lessonPlan.preview.ui.details.popupwindow;

import com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo.PreviewResInfoBean;

public interface PopFilterListener {
  void onPopFilterShow();

  void onPopFilterDismiss();

  void onPopFilterStateChanged(PreviewResInfoBean data, int index);
}
