/*
 * Binds the tea_layout_task_info_count_head_preview layout, which has a HorizontalScrollView root
 * and four TextViews. Inflation optionally attaches the new root to a parent and always finishes
 * in bind. There the four TextViews are found by id in a fixed order, and a missing one raises an
 * exception naming it. The taskCountHead field is the root cast to HorizontalScrollView rather
 * than a looked-up child, so it is always identical to getRoot's result.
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

public final class TeaLayoutTaskInfoCountHeadPreviewBinding implements ViewBinding {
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
   * Holds the root view, not a descendant; it sits alongside getRoot and refers to the same
   * instance.
   */
  @NonNull
  public final HorizontalScrollView taskCountHead;

  private TeaLayoutTaskInfoCountHeadPreviewBinding(@NonNull HorizontalScrollView rootView,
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
  public static TeaLayoutTaskInfoCountHeadPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaLayoutTaskInfoCountHeadPreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the inflater from returning the parent in place of the root. The
    // manual addView below attaches the root when requested and throws if the parent is null.
    View root = inflater.inflate(R.layout.tea_layout_task_info_count_head_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaLayoutTaskInfoCountHeadPreviewBinding bind(@NonNull View rootView) {
    int id;
    // If a TextView is absent, the break skips the remaining lookups and the id left in id is
    // turned into a resource name for the message. A partly filled binding is never built.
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

      HorizontalScrollView taskCountHead = (HorizontalScrollView) rootView;

      return new TeaLayoutTaskInfoCountHeadPreviewBinding((HorizontalScrollView) rootView,
          objectScoreTv, scoreRateTv, scoreTv, subjectScoreTv, taskCountHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
