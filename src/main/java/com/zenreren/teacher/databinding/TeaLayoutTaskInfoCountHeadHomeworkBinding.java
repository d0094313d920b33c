/*
 * Binds the tea_layout_task_info_count_head_homework layout, whose root is a HorizontalScrollView
 * holding four TextViews. inflate creates the layout and optionally adds it to a parent before
 * handing it to bind. bind looks up objectScoreTv, scoreRateTv, scoreTv and subjectScoreTv by id
 * and throws if any is absent. taskCountHead is not a child but the root itself, so it and getRoot
 * return the same view.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaLayoutTaskInfoCountHeadHomeworkBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final TextView objectScoreTv;

  @NonNull
  public final TextView scoreRateTv;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final TextView subjectScoreTv;

  /**
   * This is the same object as rootView: bind assigns it by casting the root, so no lookup can
   * fail for it.
   */
  @NonNull
  public final HorizontalScrollView taskCountHead;

  private TeaLayoutTaskInfoCountHeadHomeworkBinding(@NonNull HorizontalScrollView rootView,
      @NonNull TextView objectScoreTv, @NonNull TextView scoreRateTv, @NonNull TextView scoreTv,
      @NonNull TextView subjectScoreTv, @NonNull HorizontalScrollView taskCountHead) {
    this.rootView = rootView;
    this.objectScoreTv = objectScoreTv;
    this.scoreRateTv = scoreRateTv;
    this.scoreTv = scoreTv;
    this.subjectScoreTv = subjectScoreTv;
    this.taskCountHead = taskCountHead;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaLayoutTaskInfoCountHeadHomeworkBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaLayoutTaskInfoCountHeadHomeworkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root itself. Attaching is
    // then done with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tea_layout_task_info_count_head_homework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaLayoutTaskInfoCountHeadHomeworkBinding bind(@NonNull View rootView) {
    int id;
    // A missing view makes the break leave id set to that view's id. For example, with scoreTv
    // absent but the first two present, the error names scoreTv and subjectScoreTv is never
    // searched.
    missingId: {
      id = R.id.objectScoreTv;
      TextView objectScoreTv = ViewBindings.findChildViewById(rootView, id);
      if (objectScoreTv == null) {
        break missingId;
      }

      id = R.id.scoreRateTv;
      TextView scoreRateTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreRateTv == null) {
        break missingId;
      }

      id = R.id.scoreTv;
      TextView scoreTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreTv == null) {
        break missingId;
      }

      id = R.id.subjectScoreTv;
      TextView subjectScoreTv = ViewBindings.findChildViewById(rootView, id);
      if (subjectScoreTv == null) {
        break missingId;
      }

      // The cast comes after the four lookups, so a root that is not a HorizontalScrollView fails
      // here with a ClassCastException only once every child has been found.
      HorizontalScrollView taskCountHead = (HorizontalScrollView) rootView;

      return new TeaLayoutTaskInfoCountHeadHomeworkBinding((HorizontalScrollView) rootView,
          objectScoreTv, scoreRateTv, scoreTv, subjectScoreTv, taskCountHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
