/*
 * Wraps the inflated task-list item layout, whose root is a RelativeLayout, and exposes its seven
 * child views as final fields. Callers either use one of the two inflate methods, which both end
 * in bind, or pass an already inflated view straight to bind. bind looks up every child by id and
 * builds an instance only when all are found, so a held instance never has a null field.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

import zenreren.com.learningbaselib.widget.AlwaysMarqueeTextView;

public final class TeaAiStudyTaskListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgTask;

  @NonNull
  public final TextView tvAvgAddScore;

  @NonNull
  public final TextView tvAvgAddWords;

  @NonNull
  public final ImageView tvEnter;

  @NonNull
  public final TextView tvStudyAvgTime;

  @NonNull
  public final AlwaysMarqueeTextView tvStudyTotalTime;

  @NonNull
  public final TextView tvTaskName;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private TeaAiStudyTaskListItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgTask, @NonNull TextView tvAvgAddScore, @NonNull TextView tvAvgAddWords,
      @NonNull ImageView tvEnter, @NonNull TextView tvStudyAvgTime,
      @NonNull AlwaysMarqueeTextView tvStudyTotalTime, @NonNull TextView tvTaskName) {
    this.rootView = rootView;
    this.imgTask = imgTask;
    this.tvAvgAddScore = tvAvgAddScore;
    this.tvAvgAddWords = tvAvgAddWords;
    this.tvEnter = tvEnter;
    this.tvStudyAvgTime = tvStudyAvgTime;
    this.tvStudyTotalTime = tvStudyTotalTime;
    this.tvTaskName = tvTaskName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaAiStudyTaskListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaAiStudyTaskListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand afterwards; with
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.tea_ai_study_task_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaAiStudyTaskListItemLayoutBinding bind(@NonNull View rootView) {
    // id keeps the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.img_task;
      // Lookups stop at the first miss: if img_task is found but tv_avg_add_score is not, the
      // break leaves id set to tv_avg_add_score, the later five are never searched, and that name
      // goes into the message.
      ImageView imgTask = ViewBindings.findChildViewById(rootView, id);
      if (imgTask == null) {
        break missingId;
      }

      id = R.id.tv_avg_add_score;
      TextView tvAvgAddScore = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgAddScore == null) {
        break missingId;
      }

      id = R.id.tv_avg_add_words;
      TextView tvAvgAddWords = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgAddWords == null) {
        break missingId;
      }

      id = R.id.tv_enter;
      ImageView tvEnter = ViewBindings.findChildViewById(rootView, id);
      if (tvEnter == null) {
        break missingId;
      }

      id = R.id.tv_study_avg_time;
      TextView tvStudyAvgTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyAvgTime == null) {
        break missingId;
      }

      id = R.id.tv_study_total_time;
      AlwaysMarqueeTextView tvStudyTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyTotalTime == null) {
        break missingId;
      }

      id = R.id.tv_task_name;
      TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new TeaAiStudyTaskListItemLayoutBinding((RelativeLayout) rootView, imgTask,
          tvAvgAddScore, tvAvgAddWords, tvEnter, tvStudyAvgTime, tvStudyTotalTime, tvTaskName);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
