/*
 * Binds seven child views of the ai_exam_activity_ready_load layout, whose root is a FrameLayout.
 * Each inflate overload builds the view tree and delegates to bind. bind resolves the ids one by
 * one and calls the private constructor only when all seven are found. The first missing id stops
 * the search, and its resource name goes into a NullPointerException. The resulting object's
 * fields are final references set once.
 */
package com.zenreren.ai.test.examination.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.ai.test.examination.R;
import com.zenreren.ai.test.examination.view.ProgressView;

public final class AiExamActivityReadyLoadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivTryAgain;

  @NonNull
  public final LinearLayout layoutFail;

  @NonNull
  public final RelativeLayout layoutLoad;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final TextView tvFailState;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvProgressState;

  /**
   * Private, so the only way to obtain an instance is through bind or the inflate overloads that
   * end in it.
   */
  private AiExamActivityReadyLoadBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivTryAgain, @NonNull LinearLayout layoutFail,
      @NonNull RelativeLayout layoutLoad, @NonNull ProgressView progressView,
      @NonNull TextView tvFailState, @NonNull TextView tvProgress,
      @NonNull TextView tvProgressState) {
    this.rootView = rootView;
    this.ivTryAgain = ivTryAgain;
    this.layoutFail = layoutFail;
    this.layoutLoad = layoutLoad;
    this.progressView = progressView;
    this.tvFailState = tvFailState;
    this.tvProgress = tvProgress;
    this.tvProgressState = tvProgressState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiExamActivityReadyLoadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiExamActivityReadyLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when attaching is requested, so the View handed to
    // bind is always the layout root.
    View root = inflater.inflate(R.layout.ai_exam_activity_ready_load, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiExamActivityReadyLoadBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup, the break skips the remaining ids and the constructor, while id keeps
    // the value of the one that failed.
    missingId: {
      id = R.id.iv_tryAgain;
      ImageView ivTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (ivTryAgain == null) {
        break missingId;
      }

      id = R.id.layout_fail;
      LinearLayout layoutFail = ViewBindings.findChildViewById(rootView, id);
      if (layoutFail == null) {
        break missingId;
      }

      id = R.id.layout_load;
      RelativeLayout layoutLoad = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoad == null) {
        break missingId;
      }

      id = R.id.progressView;
      // A custom view class; the assignment casts the generic result, so a view of another class
      // under this id throws ClassCastException rather than breaking out.
      ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tv_fail_state;
      TextView tvFailState = ViewBindings.findChildViewById(rootView, id);
      if (tvFailState == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_progress_state;
      TextView tvProgressState = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressState == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind was given a view that is not a
      // FrameLayout.
      return new AiExamActivityReadyLoadBinding((FrameLayout) rootView, ivTryAgain, layoutFail,
          layoutLoad, progressView, tvFailState, tvProgress, tvProgressState);
    }
    // Only a break reaches this point; getResourceName yields the package:type/entry form used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
