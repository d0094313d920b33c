/*
 * Wraps the tea_layout_task_count_head_analysis_detail layout, keeping a reference to its
 * LinearLayout root and no child views.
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

public final class TeaLayoutTaskCountHeadAnalysisDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TeaLayoutTaskCountHeadAnalysisDetailBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaLayoutTaskCountHeadAnalysisDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaLayoutTaskCountHeadAnalysisDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the returned view is its root. A null parent
    // with attachToParent true would make the addView call below throw a NullPointerException.
    View root = inflater.inflate(R.layout.tea_layout_task_count_head_analysis_detail, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaLayoutTaskCountHeadAnalysisDetailBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // bind does no id lookups, so it fails only for a null root or for a root that is not a
    // LinearLayout, which throws a ClassCastException here.
    return new TeaLayoutTaskCountHeadAnalysisDetailBinding((LinearLayout) rootView);
  }
}
