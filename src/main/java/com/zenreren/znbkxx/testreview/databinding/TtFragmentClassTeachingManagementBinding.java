/*
 * Wraps the tt_fragment_class_teaching_management layout, a LinearLayout root holding three
 * FrameLayout children, in an object with one field per view. inflate builds the tree and passes
 * it to bind, and bind can also be called on an existing tree. Every child is resolved once by id,
 * and any missing child ends binding with an exception instead of leaving a field null.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

public final class TtFragmentClassTeachingManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root itself, cast in bind before the child lookups, so getRoot and this field
   * return the same view.
   */
  @NonNull
  public final LinearLayout Layout;

  @NonNull
  public final FrameLayout LeftLayoutA0;

  @NonNull
  public final FrameLayout LeftLayoutA1;

  @NonNull
  public final FrameLayout LeftLayoutA2;

  private TtFragmentClassTeachingManagementBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout Layout, @NonNull FrameLayout LeftLayoutA0,
      @NonNull FrameLayout LeftLayoutA1, @NonNull FrameLayout LeftLayoutA2) {
    this.rootView = rootView;
    this.Layout = Layout;
    this.LeftLayoutA0 = LeftLayoutA0;
    this.LeftLayoutA1 = LeftLayoutA1;
    this.LeftLayoutA2 = LeftLayoutA2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtFragmentClassTeachingManagementBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no parent-derived layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtFragmentClassTeachingManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied separately below; when it is true, parent must not be null.
    View root = inflater.inflate(R.layout.tt_fragment_class_teaching_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtFragmentClassTeachingManagementBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run A0, A1, A2, and each break leaves id at the failing view, so the first
    // absent child in that order is the one named.
    missingId: {
      LinearLayout Layout = (LinearLayout) rootView;

      id = R.id.LeftLayoutA0;
      FrameLayout LeftLayoutA0 = ViewBindings.findChildViewById(rootView, id);
      if (LeftLayoutA0 == null) {
        break missingId;
      }

      id = R.id.LeftLayoutA1;
      FrameLayout LeftLayoutA1 = ViewBindings.findChildViewById(rootView, id);
      if (LeftLayoutA1 == null) {
        break missingId;
      }

      id = R.id.LeftLayoutA2;
      FrameLayout LeftLayoutA2 = ViewBindings.findChildViewById(rootView, id);
      if (LeftLayoutA2 == null) {
        break missingId;
      }

      return new TtFragmentClassTeachingManagementBinding((LinearLayout) rootView, Layout,
          LeftLayoutA0, LeftLayoutA1, LeftLayoutA2);
    }
    // The failure is raised as NullPointerException carrying the resource name, rather than
    // returning a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
