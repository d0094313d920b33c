/*
 * Binds the tea_layout_line_horizontal layout, whose root is a plain View with no child
 * references, so the binding carries only that root.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenreren.teacher.R;

public final class TeaLayoutLineHorizontalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private TeaLayoutLineHorizontalBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaLayoutLineHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaLayoutLineHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tea_layout_line_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaLayoutLineHorizontalBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, so this explicit test is what turns a
    // null argument into a NullPointerException naming the parameter before any instance is built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast is made, so bind accepts a root of any View type.
    return new TeaLayoutLineHorizontalBinding(rootView);
  }
}
