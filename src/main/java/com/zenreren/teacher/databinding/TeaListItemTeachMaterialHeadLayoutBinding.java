/*
 * Binds the teach material head row, a RelativeLayout with two ImageViews, five TextViews and one
 * AlwaysMarqueeTextView. Both inflate overloads pass the inflated root to bind. bind looks up all
 * eight children in a fixed order and calls the private constructor only when every one is found.
 * Otherwise it throws with the first missing id.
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

public final class TeaListItemTeachMaterialHeadLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArror;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvCoursewareNum;

  @NonNull
  public final TextView tvStudyNum;

  /**
   * Declared with the marquee TextView subclass rather than plain TextView, so the layout's
   * tv_task_name element must be of that type.
   */
  @NonNull
  public final AlwaysMarqueeTextView tvTaskName;

  @NonNull
  public final TextView tvTeachMaterialLevel;

  @NonNull
  public final TextView tvTeachMaterialType;

  @NonNull
  public final TextView tvTeacherName;

  /**
   * Private; bind is the sole caller, after its null checks.
   */
  private TeaListItemTeachMaterialHeadLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArror, @NonNull ImageView ivCover, @NonNull TextView tvCoursewareNum,
      @NonNull TextView tvStudyNum, @NonNull AlwaysMarqueeTextView tvTaskName,
      @NonNull TextView tvTeachMaterialLevel, @NonNull TextView tvTeachMaterialType,
      @NonNull TextView tvTeacherName) {
    this.rootView = rootView;
    this.ivArror = ivArror;
    this.ivCover = ivCover;
    this.tvCoursewareNum = tvCoursewareNum;
    this.tvStudyNum = tvStudyNum;
    this.tvTaskName = tvTaskName;
    this.tvTeachMaterialLevel = tvTeachMaterialLevel;
    this.tvTeachMaterialType = tvTeachMaterialType;
    this.tvTeacherName = tvTeacherName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaListItemTeachMaterialHeadLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller adds getRoot where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaListItemTeachMaterialHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the RelativeLayout root as the returned view even when attaching is
    // requested. When a parent is present, it only supplies layout parameters at this step.
    View root = inflater.inflate(R.layout.tea_list_item_teach_material_head_layout, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaListItemTeachMaterialHeadLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in field order from iv_arror to tv_teacher_name. The first null leaves id on that
    // view and jumps past the return, so later views are not looked up.
    missingId: {
      id = R.id.iv_arror;
      ImageView ivArror = ViewBindings.findChildViewById(rootView, id);
      if (ivArror == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_courseware_num;
      TextView tvCoursewareNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCoursewareNum == null) {
        break missingId;
      }

      id = R.id.tv_study_num;
      TextView tvStudyNum = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyNum == null) {
        break missingId;
      }

      id = R.id.tv_task_name;
      // The generic lookup result is cast to AlwaysMarqueeTextView at this assignment, so a view
      // of another class under tv_task_name throws ClassCastException here.
      AlwaysMarqueeTextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      id = R.id.tv_teach_material_level;
      TextView tvTeachMaterialLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvTeachMaterialLevel == null) {
        break missingId;
      }

      id = R.id.tv_teach_material_type;
      TextView tvTeachMaterialType = ViewBindings.findChildViewById(rootView, id);
      if (tvTeachMaterialType == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      TextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }

      // ClassCastException here if the layout root is not a RelativeLayout.
      return new TeaListItemTeachMaterialHeadLayoutBinding((RelativeLayout) rootView, ivArror,
          ivCover, tvCoursewareNum, tvStudyNum, tvTaskName, tvTeachMaterialLevel,
          tvTeachMaterialType, tvTeacherName);
    }
    // The resource name, for example one ending in ':id/iv_cover', replaces the int in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
