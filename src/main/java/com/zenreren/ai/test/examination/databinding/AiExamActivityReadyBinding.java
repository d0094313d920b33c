/*
 * Binds the views of the ai_exam_activity_ready layout, rooted at a RelativeLayout, to twelve
 * typed fields. The two inflate overloads only build the view tree, and bind does the lookups.
 * bind checks each child id in declaration order and calls the private constructor once all are
 * found. The first missing id ends the search with a NullPointerException naming that id. After
 * construction the fields never change, so a caller can keep this object for the lifetime of the
 * view tree.
 */
package com.zenreren.ai.test.examination.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.ai.test.base.view.ImageProgressView;
import com.zenreren.ai.test.examination.R;
import com.zenreren.ai.test.examination.view.RecognitionLayout;

public final class AiExamActivityReadyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout closeBtn;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final LinearLayout layoutCheck;

  @NonNull
  public final RecognitionLayout rl;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvAgain;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvRecognition;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final ImageProgressView vProgress;

  /**
   * Refers to the ViewStub itself; once its inflate() runs, the stub leaves the hierarchy and this
   * field no longer reaches a view on screen.
   */
  @NonNull
  public final ViewStub vsLoad;

  /**
   * Private, so bind is the only path that creates an instance, and it passes non-null views only.
   */
  private AiExamActivityReadyBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout closeBtn, @NonNull ImageView ivNext,
      @NonNull LinearLayout layoutCheck, @NonNull RecognitionLayout rl,
      @NonNull RecyclerView rv, @NonNull TextView tvAgain, @NonNull TextView tvPrompt,
      @NonNull TextView tvRecognition, @NonNull TextView tvStep, @NonNull TextView tvTip,
      @NonNull ImageProgressView vProgress, @NonNull ViewStub vsLoad) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.ivNext = ivNext;
    this.layoutCheck = layoutCheck;
    this.rl = rl;
    this.rv = rv;
    this.tvAgain = tvAgain;
    this.tvPrompt = tvPrompt;
    this.tvRecognition = tvRecognition;
    this.tvStep = tvStep;
    this.tvTip = tvTip;
    this.vProgress = vProgress;
    this.vsLoad = vsLoad;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiExamActivityReadyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is not attached
    // to any.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiExamActivityReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned View is the layout's own root and not the
    // parent; attaching, if asked for, is done by hand just below.
    View root = inflater.inflate(R.layout.ai_exam_activity_ready, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiExamActivityReadyBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.closeBtn;
      FrameLayout closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.layout_check;
      LinearLayout layoutCheck = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheck == null) {
        break missingId;
      }

      id = R.id.rl;
      // The generic lookup result is cast to the declared type on assignment, so a view with this
      // id but another class throws ClassCastException rather than breaking out.
      RecognitionLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_again;
      TextView tvAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvAgain == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.tv_recognition;
      TextView tvRecognition = ViewBindings.findChildViewById(rootView, id);
      if (tvRecognition == null) {
        break missingId;
      }

      id = R.id.tv_step;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.v_progress;
      // A custom view class; as with the other lookups, a wrong class under this id fails at the
      // assignment cast.
      ImageProgressView vProgress = ViewBindings.findChildViewById(rootView, id);
      if (vProgress == null) {
        break missingId;
      }

      id = R.id.vs_load;
      ViewStub vsLoad = ViewBindings.findChildViewById(rootView, id);
      if (vsLoad == null) {
        break missingId;
      }

      // The root is cast here, after all lookups, so a root of the wrong class is found only once
      // every child id has been resolved.
      return new AiExamActivityReadyBinding((RelativeLayout) rootView, closeBtn, ivNext,
          layoutCheck, rl, rv, tvAgain, tvPrompt, tvRecognition, tvStep, tvTip, vProgress, vsLoad);
    }
    // Reached only through a break; the resource name turns the raw id into a readable
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
