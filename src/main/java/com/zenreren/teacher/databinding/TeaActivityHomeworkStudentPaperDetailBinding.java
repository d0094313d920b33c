/*
 * Holds typed references to the views of the tea_activity_homework_student_paper_detail layout.
 * Callers either inflate the layout through one of the two inflate methods, both of which end in
 * bind, or call bind on a view tree they already have. bind looks up the single required
 * FrameLayout and, if it is absent, stops with a NullPointerException that carries that child's
 * resource name.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaActivityHomeworkStudentPaperDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutPaper;

  private TeaActivityHomeworkStudentPaperDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayoutPaper) {
    this.rootView = rootView;
    this.frameLayoutPaper = frameLayoutPaper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaActivityHomeworkStudentPaperDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaActivityHomeworkStudentPaperDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. Attaching is done by hand below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.tea_activity_homework_student_paper_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaActivityHomeworkStudentPaperDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.frame_layout_paper;
      FrameLayout frameLayoutPaper = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutPaper == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new TeaActivityHomeworkStudentPaperDetailBinding((LinearLayout) rootView,
          frameLayoutPaper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
