/*
 * View binding for ev_fragment_not_splite_layout, whose only bound view is its own FrameLayout
 * root, so bind needs no id lookups.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenreren.answer.R;

public final class EvFragmentNotSpliteLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout framelayout;

  private EvFragmentNotSpliteLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout framelayout) {
    this.rootView = rootView;
    this.framelayout = framelayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvFragmentNotSpliteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentNotSpliteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ev_fragment_not_splite_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvFragmentNotSpliteLayoutBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, because casting null would succeed and leave a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and framelayout are the same object, so both fields point at one view. A root that
    // is not a FrameLayout throws ClassCastException here.
    FrameLayout framelayout = (FrameLayout) rootView;

    return new EvFragmentNotSpliteLayoutBinding((FrameLayout) rootView, framelayout);
  }
}
