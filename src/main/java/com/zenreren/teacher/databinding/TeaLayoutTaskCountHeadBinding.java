/*
 * Gives typed access to the LinearLayout root of the tea_layout_task_count_head layout; no child
 * views are bound.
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

public final class TeaLayoutTaskCountHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TeaLayoutTaskCountHeadBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaLayoutTaskCountHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaLayoutTaskCountHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tea_layout_task_count_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaLayoutTaskCountHeadBinding bind(@NonNull View rootView) {
    // Checked by hand since @NonNull is only an annotation. Passing null gives a
    // NullPointerException with the message rootView instead of a failure later on.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TeaLayoutTaskCountHeadBinding((LinearLayout) rootView);
  }
}
