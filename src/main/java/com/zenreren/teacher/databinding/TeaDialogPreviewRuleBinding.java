/*
 * Gives typed access to the views of the tea_dialog_preview_rule layout: a RelativeLayout root
 * with a RelativeLayout, six TextViews and two plain Views below it. Both inflate overloads build
 * the hierarchy and end in bind, and bind can also be called alone on a root the caller already
 * has. bind resolves each child once and keeps it in a final field, so the object reflects the
 * hierarchy as it was at that moment. A missing child stops construction with an exception, so no
 * half-filled binding is ever returned.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

/**
 * Every field is set once in the constructor and never reassigned; callers read the public fields
 * directly.
 */
public final class TeaDialogPreviewRuleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvIkonw;

  @NonNull
  public final TextView tvLearnModel;

  @NonNull
  public final TextView tvReachedContent;

  @NonNull
  public final TextView tvReachedTitle;

  @NonNull
  public final TextView tvRuleReached;

  @NonNull
  public final TextView tvStudyModel;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewStart;

  /**
   * Private, so instances come only from bind, after each argument has been found non-null.
   */
  private TeaDialogPreviewRuleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlContent, @NonNull TextView tvIkonw, @NonNull TextView tvLearnModel,
      @NonNull TextView tvReachedContent, @NonNull TextView tvReachedTitle,
      @NonNull TextView tvRuleReached, @NonNull TextView tvStudyModel, @NonNull View viewBottom,
      @NonNull View viewStart) {
    this.rootView = rootView;
    this.rlContent = rlContent;
    this.tvIkonw = tvIkonw;
    this.tvLearnModel = tvLearnModel;
    this.tvReachedContent = tvReachedContent;
    this.tvReachedTitle = tvReachedTitle;
    this.tvRuleReached = tvRuleReached;
    this.tvStudyModel = tvStudyModel;
    this.viewBottom = viewBottom;
    this.viewStart = viewStart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaDialogPreviewRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no LayoutParams from its layout attributes and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaDialogPreviewRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies LayoutParams and addView
    // below does the attaching; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.tea_dialog_preview_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaDialogPreviewRuleBinding bind(@NonNull View rootView) {
    // Views are looked up in order; on the first missing one, id names it in the exception.
    int id;
    missingId: {
      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_ikonw;
      TextView tvIkonw = ViewBindings.findChildViewById(rootView, id);
      if (tvIkonw == null) {
        break missingId;
      }

      id = R.id.tv_learn_model;
      TextView tvLearnModel = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnModel == null) {
        break missingId;
      }

      id = R.id.tv_reached_content;
      TextView tvReachedContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReachedContent == null) {
        break missingId;
      }

      id = R.id.tv_reached_title;
      TextView tvReachedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReachedTitle == null) {
        break missingId;
      }

      id = R.id.tv_rule_reached;
      TextView tvRuleReached = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleReached == null) {
        break missingId;
      }

      id = R.id.tv_study_model;
      TextView tvStudyModel = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyModel == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_start;
      View viewStart = ViewBindings.findChildViewById(rootView, id);
      if (viewStart == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed, so a root that is not a
      // RelativeLayout throws ClassCastException here instead of the missing-view exception.
      return new TeaDialogPreviewRuleBinding((RelativeLayout) rootView, rlContent, tvIkonw,
          tvLearnModel, tvReachedContent, tvReachedTitle, tvRuleReached, tvStudyModel, viewBottom,
          viewStart);
    }
    // Example: if view_bottom is absent, id still holds its value, getResourceName yields a name
    // of the form package:id/view_bottom, and the message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
