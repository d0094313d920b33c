/*
 * Binds the practice-ready loading layout, whose FrameLayout root holds a content
 * ConstraintLayout, a ProgressView and three text views. inflate turns the layout resource into
 * views and passes the root to bind. bind fetches each child by id in a fixed order and either
 * returns a binding holding all five or throws for the first one it cannot find. The fields are
 * final and set once, so a binding stays tied to the tree it was built from.
 */
package com.zenreren.ai.test.examination.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.ai.test.examination.R;
import com.zenreren.ai.test.examination.view.ProgressView;

public final class AiExamDialogPracticeReadyLoadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvProgressState;

  @NonNull
  public final TextView tvStep;

  /**
   * Private; instances come only from bind, which checks every argument for null first.
   */
  private AiExamDialogPracticeReadyLoadBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout layoutContent, @NonNull ProgressView progressView,
      @NonNull TextView tvProgress, @NonNull TextView tvProgressState, @NonNull TextView tvStep) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.progressView = progressView;
    this.tvProgress = tvProgress;
    this.tvProgressState = tvProgressState;
    this.tvStep = tvStep;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiExamDialogPracticeReadyLoadBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiExamDialogPracticeReadyLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards keeps bind working on the inflated root
    // itself, not on the parent that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.ai_exam_dialog_practice_ready_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiExamDialogPracticeReadyLoadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_content;
      ConstraintLayout layoutContent =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.progressView;
      // The cast fails if the layout puts a view other than ProgressView under this id.
      ProgressView progressView = (ProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_progress_state;
      TextView tvProgressState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProgressState == null) {
        break missingId;
      }

      id = R.id.tv_step;
      TextView tvStep = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      return new AiExamDialogPracticeReadyLoadBinding((FrameLayout) rootView, layoutContent,
          progressView, tvProgress, tvProgressState, tvStep);
    }
    // id still holds the last id tried, so the message points at the missing child, e.g.
    // tv_progress_state when the first three lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
