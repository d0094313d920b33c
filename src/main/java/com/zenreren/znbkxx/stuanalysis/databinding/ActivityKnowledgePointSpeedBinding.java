/*
 * Gives typed access to the views of the activity_knowledge_point_speed layout, among them a
 * LineChart from the MPAndroidChart library, a Group, and several image and text views. inflate
 * builds the tree and passes its root to bind. bind looks up each required view by id in a fixed
 * order and returns a fully filled binding or throws naming the first missing id. The fields never
 * change afterwards.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.zenreren.znbkxx.stuanalysis.R;

/**
 * Holds no state beyond the view references, so a new tree inflated from the same layout needs its
 * own binding from bind. The final fields cannot be repointed.
 */
public final class ActivityKnowledgePointSpeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LineChart chartTime;

  /**
   * A ConstraintLayout Group: visibility set on it is applied to the views it references in the
   * layout XML.
   */
  @NonNull
  public final Group group6;

  @NonNull
  public final ImageView imageView50;

  @NonNull
  public final ImageView imageView52;

  @NonNull
  public final ImageView imageView53;

  @NonNull
  public final ImageView imageView54;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final TextView textView108;

  @NonNull
  public final TextView textView97;

  @NonNull
  public final TextView textView98;

  @NonNull
  public final TextView tvAvg;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvExcellent;

  @NonNull
  public final TextView tvPersonal;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view;

  @NonNull
  public final View view19;

  /**
   * Parameter order must match the call at the end of bind. Several parameters are TextView or
   * ImageView, so a misordered argument compiles and silently binds the wrong view.
   */
  private ActivityKnowledgePointSpeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineChart chartTime, @NonNull Group group6, @NonNull ImageView imageView50,
      @NonNull ImageView imageView52, @NonNull ImageView imageView53, @NonNull ImageView imageView54,
      @NonNull ImageView ivBack, @NonNull ImageView ivHint, @NonNull TextView textView108,
      @NonNull TextView textView97, @NonNull TextView textView98, @NonNull TextView tvAvg,
      @NonNull TextView tvEmpty, @NonNull TextView tvExcellent, @NonNull TextView tvPersonal,
      @NonNull TextView tvTitle, @NonNull View view, @NonNull View view19) {
    this.rootView = rootView;
    this.chartTime = chartTime;
    this.group6 = group6;
    this.imageView50 = imageView50;
    this.imageView52 = imageView52;
    this.imageView53 = imageView53;
    this.imageView54 = imageView54;
    this.ivBack = ivBack;
    this.ivHint = ivHint;
    this.textView108 = textView108;
    this.textView97 = textView97;
    this.textView98 = textView98;
    this.tvAvg = tvAvg;
    this.tvEmpty = tvEmpty;
    this.tvExcellent = tvExcellent;
    this.tvPersonal = tvPersonal;
    this.tvTitle = tvTitle;
    this.view = view;
    this.view19 = view19;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKnowledgePointSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached, and its layout_* attributes get no parent to build
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKnowledgePointSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root rather than parent, which is what
    // bind needs. parent, when given, only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_knowledge_point_speed, parent, false);
    // Requires a non-null parent when true; otherwise addView throws NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if any required id is missing below rootView. Throws
   * ClassCastException if the root is not a ConstraintLayout or a view has a different class than
   * its field.
   */
  @NonNull
  public static ActivityKnowledgePointSpeedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before each lookup so the message names the failing view. Example: if
      // chart_time through textView98 are found but tv_avg is absent, the break leaves id at
      // R.id.tv_avg and the message ends with id/tv_avg.
      id = R.id.chart_time;
      LineChart chartTime = ViewBindings.findChildViewById(rootView, id);
      if (chartTime == null) {
        break missingId;
      }

      id = R.id.group6;
      Group group6 = ViewBindings.findChildViewById(rootView, id);
      if (group6 == null) {
        break missingId;
      }

      id = R.id.imageView50;
      ImageView imageView50 = ViewBindings.findChildViewById(rootView, id);
      if (imageView50 == null) {
        break missingId;
      }

      id = R.id.imageView52;
      ImageView imageView52 = ViewBindings.findChildViewById(rootView, id);
      if (imageView52 == null) {
        break missingId;
      }

      id = R.id.imageView53;
      ImageView imageView53 = ViewBindings.findChildViewById(rootView, id);
      if (imageView53 == null) {
        break missingId;
      }

      id = R.id.imageView54;
      ImageView imageView54 = ViewBindings.findChildViewById(rootView, id);
      if (imageView54 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_hint;
      ImageView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.textView108;
      TextView textView108 = ViewBindings.findChildViewById(rootView, id);
      if (textView108 == null) {
        break missingId;
      }

      id = R.id.textView97;
      TextView textView97 = ViewBindings.findChildViewById(rootView, id);
      if (textView97 == null) {
        break missingId;
      }

      id = R.id.textView98;
      TextView textView98 = ViewBindings.findChildViewById(rootView, id);
      if (textView98 == null) {
        break missingId;
      }

      id = R.id.tv_avg;
      TextView tvAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvAvg == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_excellent;
      TextView tvExcellent = ViewBindings.findChildViewById(rootView, id);
      if (tvExcellent == null) {
        break missingId;
      }

      id = R.id.tv_personal;
      TextView tvPersonal = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonal == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view19;
      View view19 = ViewBindings.findChildViewById(rootView, id);
      if (view19 == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded, so every argument is non-null.
      return new ActivityKnowledgePointSpeedBinding((ConstraintLayout) rootView, chartTime, group6,
          imageView50, imageView52, imageView53, imageView54, ivBack, ivHint, textView108,
          textView97, textView98, tvAvg, tvEmpty, tvExcellent, tvPersonal, tvTitle, view, view19);
    }
    // Only a break reaches this point. getResourceName turns the last assigned id into a
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
