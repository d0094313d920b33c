/*
 * Binds a small operation bar layout whose LinearLayout root holds three LinearLayout children,
 * which bind looks up in the order adjustLayout, askLayout, overLayout. Both inflate overloads end
 * in bind. The root is also exposed as llOp. A missing child stops the lookups and is reported by
 * id in a NullPointerException.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaIncludeLayoutTaskOpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adjustLayout;

  @NonNull
  public final LinearLayout askLayout;

  @NonNull
  public final LinearLayout llOp;

  @NonNull
  public final LinearLayout overLayout;

  private TeaIncludeLayoutTaskOpBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adjustLayout, @NonNull LinearLayout askLayout,
      @NonNull LinearLayout llOp, @NonNull LinearLayout overLayout) {
    this.rootView = rootView;
    this.adjustLayout = adjustLayout;
    this.askLayout = askLayout;
    this.llOp = llOp;
    this.overLayout = overLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaIncludeLayoutTaskOpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaIncludeLayoutTaskOpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent, because attaching is done separately below.
    View root = inflater.inflate(R.layout.tea_include_layout_task_op, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaIncludeLayoutTaskOpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.adjustLayout;
      // A non-LinearLayout view under this id throws ClassCastException on assignment.
      LinearLayout adjustLayout = ViewBindings.findChildViewById(rootView, id);
      if (adjustLayout == null) {
        break missingId;
      }

      id = R.id.askLayout;
      LinearLayout askLayout = ViewBindings.findChildViewById(rootView, id);
      if (askLayout == null) {
        break missingId;
      }

      // A cast, not a lookup, so it sits between the checks without ever breaking out; a
      // non-LinearLayout root throws ClassCastException here.
      LinearLayout llOp = (LinearLayout) rootView;

      id = R.id.overLayout;
      LinearLayout overLayout = ViewBindings.findChildViewById(rootView, id);
      if (overLayout == null) {
        break missingId;
      }

      // Only reached once adjustLayout, askLayout and overLayout have all been found.
      return new TeaIncludeLayoutTaskOpBinding((LinearLayout) rootView, adjustLayout, askLayout, llOp, overLayout);
    }
    // Reports whichever of the three ids was being checked when the lookups stopped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
