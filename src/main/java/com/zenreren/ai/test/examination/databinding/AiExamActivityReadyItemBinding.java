/*
 * Binds the six child views of the ai_exam_activity_ready_item layout under a RelativeLayout root.
 * Both inflate overloads end in bind, which looks up each id in a fixed order and builds the
 * binding only when all are present. The first missing id produces a NullPointerException that
 * names it. The object holds only final references, one per bound view.
 */
package com.zenreren.ai.test.examination.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.ai.test.examination.R;
import com.zenreren.ai.test.examination.view.CheckView;

public final class AiExamActivityReadyItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckView check;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final FrameLayout layoutState;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvDoing;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private AiExamActivityReadyItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckView check, @NonNull ImageView ivResult, @NonNull ImageView ivState,
      @NonNull FrameLayout layoutState, @NonNull TextView tvCheck, @NonNull TextView tvDoing) {
    this.rootView = rootView;
    this.check = check;
    this.ivResult = ivResult;
    this.ivState = ivState;
    this.layoutState = layoutState;
    this.tvCheck = tvCheck;
    this.tvDoing = tvDoing;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiExamActivityReadyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiExamActivityReadyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added below, and
    // a null parent then throws a NullPointerException.
    View root = inflater.inflate(R.layout.ai_exam_activity_ready_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiExamActivityReadyItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so a break leaves id set to the first missing view;
    // for example, if both iv_state and tv_doing were absent, only iv_state would be named.
    missingId: {
      id = R.id.check;
      // The generic lookup is cast to CheckView on assignment, so a view with this id but another
      // class throws ClassCastException instead of taking the missing-id path.
      CheckView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.layout_state;
      FrameLayout layoutState = ViewBindings.findChildViewById(rootView, id);
      if (layoutState == null) {
        break missingId;
      }

      id = R.id.tv_check;
      TextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tv_doing;
      TextView tvDoing = ViewBindings.findChildViewById(rootView, id);
      if (tvDoing == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a RelativeLayout.
      return new AiExamActivityReadyItemBinding((RelativeLayout) rootView, check, ivResult, ivState,
          layoutState, tvCheck, tvDoing);
    }
    // Only reached via a break; the id is turned into its package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
