/*
 * Wraps the tea_activity_one_student_difficult_point_details layout, whose binding exposes only
 * its LinearLayout root and no child views. inflate creates the tree and bind just checks and
 * casts the root, so no child lookup can fail here.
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

public final class TeaActivityOneStudentDifficultPointDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TeaActivityOneStudentDifficultPointDetailsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaActivityOneStudentDifficultPointDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaActivityOneStudentDifficultPointDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tea_activity_one_student_difficult_point_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaActivityOneStudentDifficultPointDetailsBinding bind(@NonNull View rootView) {
    // bind has no children to look up, so this explicit check is its only guard. A null root
    // throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new TeaActivityOneStudentDifficultPointDetailsBinding((LinearLayout) rootView);
  }
}
