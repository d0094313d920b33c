/*
 * Binds the tea_layout_task_count_head_pre layout by holding its LinearLayout root, without any
 * child view lookups.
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

public final class TeaLayoutTaskCountHeadPreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TeaLayoutTaskCountHeadPreBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaLayoutTaskCountHeadPreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaLayoutTaskCountHeadPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation rather than by the inflater, so bind always gets
    // the new root. A value of true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.tea_layout_task_count_head_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaLayoutTaskCountHeadPreBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Returns a new binding on each call. bind keeps no cache, so two calls with the same root
    // give two objects around the same view.
    return new TeaLayoutTaskCountHeadPreBinding((LinearLayout) rootView);
  }
}
