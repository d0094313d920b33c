/*
 * Wraps the face capture layout, which has a RelativeLayout root, and exposes five of its children
 * as typed fields. inflate reads the layout from resources and passes the root to bind, and bind
 * can also be called on a tree inflated elsewhere. bind looks up the camera button, close button,
 * face layout, prompt text and progress view in that order. If any is absent, it throws naming the
 * first missing id. The constructor is private, so bind is the only way to get an instance.
 */
package com.zenreren.ai.test.examination.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.ai.test.base.view.ImageProgressView;
import com.zenreren.ai.test.examination.R;
import com.zenreren.ai.test.examination.view.FaceLayout;

public final class AiExamActivityFaceBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is not one of the five looked-up children.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnCamera;

  @NonNull
  public final FrameLayout closeBtn;

  @NonNull
  public final FaceLayout layoutFace;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final ImageProgressView vProgress;

  private AiExamActivityFaceBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnCamera, @NonNull FrameLayout closeBtn,
      @NonNull FaceLayout layoutFace, @NonNull TextView tvPrompt,
      @NonNull ImageProgressView vProgress) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.closeBtn = closeBtn;
    this.layoutFace = layoutFace;
    this.tvPrompt = tvPrompt;
    this.vProgress = vProgress;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiExamActivityFaceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiExamActivityFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. Attaching, when requested, happens afterwards through addView.
    View root = inflater.inflate(R.layout.ai_exam_activity_face, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiExamActivityFaceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves id pointing at the failing view.
    missingId: {
      id = R.id.btn_camera;
      AppCompatButton btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      FrameLayout closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.layout_face;
      FaceLayout layoutFace = ViewBindings.findChildViewById(rootView, id);
      if (layoutFace == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.v_progress;
      ImageProgressView vProgress = ViewBindings.findChildViewById(rootView, id);
      if (vProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new AiExamActivityFaceBinding((RelativeLayout) rootView, btnCamera, closeBtn,
          layoutFace, tvPrompt, vProgress);
    }
    // Converts the numeric id to its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
