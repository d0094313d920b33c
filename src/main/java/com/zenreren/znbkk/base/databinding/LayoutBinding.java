/*
 * Wraps a layout whose root RelativeLayout is the only bound view: inflate builds it from
 * R.layout.layout, and bind exposes that root as both rootView and rlTopbar. No child lookups are
 * done, so bind cannot fail on a missing id; it fails only on a null or non-RelativeLayout root.
 */
package com.zenreren.znbkk.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenreren.znbkk.base.R;

public final class LayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlTopbar;

  private LayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlTopbar) {
    this.rootView = rootView;
    this.rlTopbar = rlTopbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the attach step explicit,
    // so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else touches rootView before the cast, and casting null
    // succeeds in Java. Without this check, a null root would produce a binding whose fields are
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout rlTopbar = (RelativeLayout) rootView;

    return new LayoutBinding((RelativeLayout) rootView, rlTopbar);
  }
}
