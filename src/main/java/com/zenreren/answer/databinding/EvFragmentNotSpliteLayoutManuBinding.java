/*
 * View binding for ev_fragment_not_splite_layout_manu. Its root FrameLayout is also its one
 * exposed view, so binding is just a null check and a cast.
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

public final class EvFragmentNotSpliteLayoutManuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout framelayout;

  private EvFragmentNotSpliteLayoutManuBinding(@NonNull FrameLayout rootView,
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
  public static EvFragmentNotSpliteLayoutManuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentNotSpliteLayoutManuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only shapes layout parameters. When attachToParent
    // is true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.ev_fragment_not_splite_layout_manu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvFragmentNotSpliteLayoutManuBinding bind(@NonNull View rootView) {
    // Checked explicitly because a cast of null would not throw and would leave a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout framelayout = (FrameLayout) rootView;

    // Both constructor arguments are the same FrameLayout, so framelayout and getRoot() return one
    // view.
    return new EvFragmentNotSpliteLayoutManuBinding((FrameLayout) rootView, framelayout);
  }
}
