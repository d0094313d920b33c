/*
 * Binds the tea_layout_task_analysis_head layout and exposes only its LinearLayout root, with no
 * child views looked up.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenreren.teacher.R;

public final class TeaLayoutTaskAnalysisHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TeaLayoutTaskAnalysisHeadBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaLayoutTaskAnalysisHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaLayoutTaskAnalysisHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // which is what bind needs. addView then attaches it when asked.
    View root = inflater.inflate(R.layout.tea_layout_task_analysis_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaLayoutTaskAnalysisHeadBinding bind(@NonNull View rootView) {
    // The explicit null test is needed because the annotation is not enforced. A non-null root
    // that is not a LinearLayout fails instead at the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TeaLayoutTaskAnalysisHeadBinding((LinearLayout) rootView);
  }
}
