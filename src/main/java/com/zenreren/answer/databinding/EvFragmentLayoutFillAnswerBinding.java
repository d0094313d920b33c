/*
 * Binds a layout whose FrameLayout root holds one ViewPager2, exposed as vp2Fill. inflate builds
 * the tree and defers to bind, which throws NullPointerException naming vp2_fill if the pager is
 * absent.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.answer.R;

public final class EvFragmentLayoutFillAnswerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 vp2Fill;

  private EvFragmentLayoutFillAnswerBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager2 vp2Fill) {
    this.rootView = rootView;
    this.vp2Fill = vp2Fill;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvFragmentLayoutFillAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentLayoutFillAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ev_fragment_layout_fill_answer, parent, false);
    if (attachToParent) {
      // Added only after inflation, so the parent receives the view exactly once.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvFragmentLayoutFillAnswerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required view, id can only hold R.id.vp2_fill when the throw below runs.
      id = R.id.vp2_fill;
      ViewPager2 vp2Fill = ViewBindings.findChildViewById(rootView, id);
      if (vp2Fill == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; binding any other view type throws
      // ClassCastException.
      return new EvFragmentLayoutFillAnswerBinding((FrameLayout) rootView, vp2Fill);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
