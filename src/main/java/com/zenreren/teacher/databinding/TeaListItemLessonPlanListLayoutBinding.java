/*
 * Gives typed access to the eight child views of the lesson plan list row layout, whose root is a
 * RelativeLayout. Both inflate overloads end in bind. bind looks up each child by id and only then
 * calls the private constructor. A caller therefore gets either every field filled or an exception
 * naming the first missing view.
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

public final class TeaListItemLessonPlanListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBook;

  @NonNull
  public final RelativeLayout rlImg;

  @NonNull
  public final TextView tvAvgTime;

  @NonNull
  public final TextView tvExercisesCompleteRate;

  @NonNull
  public final TextView tvExercisesScoreRate;

  @NonNull
  public final TextView tvStudyNum;

  @NonNull
  public final TextView tvTaskName;

  @NonNull
  public final TextView tvTeacherName;

  /**
   * Private, so bind is the sole way to build one, and it runs only after bind has checked every
   * view.
   */
  private TeaListItemLessonPlanListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgBook, @NonNull RelativeLayout rlImg, @NonNull TextView tvAvgTime,
      @NonNull TextView tvExercisesCompleteRate, @NonNull TextView tvExercisesScoreRate,
      @NonNull TextView tvStudyNum, @NonNull TextView tvTaskName, @NonNull TextView tvTeacherName) {
    this.rootView = rootView;
    this.imgBook = imgBook;
    this.rlImg = rlImg;
    this.tvAvgTime = tvAvgTime;
    this.tvExercisesCompleteRate = tvExercisesCompleteRate;
    this.tvExercisesScoreRate = tvExercisesScoreRate;
    this.tvStudyNum = tvStudyNum;
    this.tvTaskName = tvTaskName;
    this.tvTeacherName = tvTeacherName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaListItemLessonPlanListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaListItemLessonPlanListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent supply layout parameters while the row itself
    // stays the return value. Attaching is left to the addView below, because passing true would
    // make inflate return the parent instead.
    View root = inflater.inflate(R.layout.tea_list_item_lesson_plan_list_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, after inflation
      // has already run.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaListItemLessonPlanListLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before testing, so a break leaves id holding the first missing view. If
    // img_book and tv_task_name were both absent, the message names img_book, because it is
    // checked first.
    missingId: {
      id = R.id.img_book;
      ImageView imgBook = ViewBindings.findChildViewById(rootView, id);
      if (imgBook == null) {
        break missingId;
      }

      id = R.id.rl_img;
      RelativeLayout rlImg = ViewBindings.findChildViewById(rootView, id);
      if (rlImg == null) {
        break missingId;
      }

      id = R.id.tv_avg_time;
      TextView tvAvgTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgTime == null) {
        break missingId;
      }

      id = R.id.tv_exercises_complete_rate;
      TextView tvExercisesCompleteRate = ViewBindings.findChildViewById(rootView, id);
      if (tvExercisesCompleteRate == null) {
        break missingId;
      }

      id = R.id.tv_exercises_score_rate;
      TextView tvExercisesScoreRate = ViewBindings.findChildViewById(rootView, id);
      if (tvExercisesScoreRate == null) {
        break missingId;
      }

      id = R.id.tv_study_num;
      TextView tvStudyNum = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyNum == null) {
        break missingId;
      }

      id = R.id.tv_task_name;
      TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      TextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, even when all child
      // lookups succeeded.
      return new TeaListItemLessonPlanListLayoutBinding((RelativeLayout) rootView, imgBook, rlImg,
          tvAvgTime, tvExercisesCompleteRate, tvExercisesScoreRate, tvStudyNum, tvTaskName,
          tvTeacherName);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message ends with
    // something like ':id/rl_img' rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
