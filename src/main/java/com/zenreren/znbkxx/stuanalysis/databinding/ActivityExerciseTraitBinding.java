/*
 * View binding for the activity_exercise_trait layout: it holds typed references to the
 * ConstraintLayout root and to 34 views inside it, among them a LineChart, a DoubleBarChart, two
 * ConstraintLayout Groups, a OneFadingScrollView and a ProgressBar. The constructor is private, so
 * instances come only from inflate or bind, and both inflate overloads end in bind. bind resolves
 * every id in a fixed order. It either returns a binding with all views found or throws naming the
 * first id it could not find, so a returned binding never holds a partial set.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.zenreren.znbkxx.stuanalysis.R;
import com.zenreren.znbkxx.stuanalysis.chart.DoubleBarChart;
import com.zenreren.znbkxx.stuanalysis.view.OneFadingScrollView;

public final class ActivityExerciseTraitBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. Its ConstraintLayout type is enforced by the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Chart view from the MPAndroidChart library, looked up under chart_paper.
   */
  @NonNull
  public final LineChart chartPaper;

  @NonNull
  public final DoubleBarChart chartQuestion;

  /**
   * ConstraintLayout Group: visibility set on a Group applies to every view it references, so
   * group3 and group4 switch those views together.
   */
  @NonNull
  public final Group group3;

  @NonNull
  public final Group group4;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView51;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHighest;

  @NonNull
  public final ImageView ivLowest;

  /**
   * Looked up under oneFadingScrollView, the same name as the field.
   */
  @NonNull
  public final OneFadingScrollView oneFadingScrollView;

  @NonNull
  public final ProgressBar pbScoreRate;

  @NonNull
  public final TextView textView102;

  @NonNull
  public final TextView textView104;

  @NonNull
  public final TextView textView105;

  @NonNull
  public final TextView textView106;

  @NonNull
  public final TextView textView107;

  @NonNull
  public final TextView textView67;

  @NonNull
  public final TextView textView74;

  @NonNull
  public final TextView textView77;

  @NonNull
  public final TextView textView94;

  @NonNull
  public final TextView textView95;

  @NonNull
  public final TextView textView96;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEmpty2;

  @NonNull
  public final TextView tvHighest;

  @NonNull
  public final TextView tvLowest;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvScoreRate;

  @NonNull
  public final TextView tvScoreRateAvg;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewBg2;

  /**
   * Only stores the arguments. Their order matches the call at the end of bind, so adding a view
   * means changing the field, this signature and that call together.
   */
  private ActivityExerciseTraitBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineChart chartPaper, @NonNull DoubleBarChart chartQuestion, @NonNull Group group3,
      @NonNull Group group4, @NonNull ImageView imageView, @NonNull ImageView imageView51,
      @NonNull ImageView ivBack, @NonNull ImageView ivHighest, @NonNull ImageView ivLowest,
      @NonNull OneFadingScrollView oneFadingScrollView, @NonNull ProgressBar pbScoreRate,
      @NonNull TextView textView102, @NonNull TextView textView104, @NonNull TextView textView105,
      @NonNull TextView textView106, @NonNull TextView textView107, @NonNull TextView textView67,
      @NonNull TextView textView74, @NonNull TextView textView77, @NonNull TextView textView94,
      @NonNull TextView textView95, @NonNull TextView textView96, @NonNull TextView tvEmpty,
      @NonNull TextView tvEmpty2, @NonNull TextView tvHighest, @NonNull TextView tvLowest,
      @NonNull TextView tvName, @NonNull TextView tvPercent, @NonNull TextView tvScoreRate,
      @NonNull TextView tvScoreRateAvg, @NonNull TextView tvTitle, @NonNull View view,
      @NonNull View viewBg, @NonNull View viewBg2) {
    this.rootView = rootView;
    this.chartPaper = chartPaper;
    this.chartQuestion = chartQuestion;
    this.group3 = group3;
    this.group4 = group4;
    this.imageView = imageView;
    this.imageView51 = imageView51;
    this.ivBack = ivBack;
    this.ivHighest = ivHighest;
    this.ivLowest = ivLowest;
    this.oneFadingScrollView = oneFadingScrollView;
    this.pbScoreRate = pbScoreRate;
    this.textView102 = textView102;
    this.textView104 = textView104;
    this.textView105 = textView105;
    this.textView106 = textView106;
    this.textView107 = textView107;
    this.textView67 = textView67;
    this.textView74 = textView74;
    this.textView77 = textView77;
    this.textView94 = textView94;
    this.textView95 = textView95;
    this.textView96 = textView96;
    this.tvEmpty = tvEmpty;
    this.tvEmpty2 = tvEmpty2;
    this.tvHighest = tvHighest;
    this.tvLowest = tvLowest;
    this.tvName = tvName;
    this.tvPercent = tvPercent;
    this.tvScoreRate = tvScoreRate;
    this.tvScoreRateAvg = tvScoreRateAvg;
    this.tvTitle = tvTitle;
    this.view = view;
    this.viewBg = viewBg;
    this.viewBg2 = viewBg2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExerciseTraitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExerciseTraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false and the view is added by hand, because an attaching
    // inflate would return the parent instead of this layout's root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_exercise_trait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads funnel here, so a missing view fails the same way whether the layout
    // was inflated or supplied.
    return bind(root);
  }

  @NonNull
  public static ActivityExerciseTraitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still holding that id, which the code
    // after the block turns into the error message.
    missingId: {
      id = R.id.chart_paper;
      // findChildViewById is generic, so the result is cast to the declared type. A view with a
      // matching id but a different class throws ClassCastException instead of taking the
      // missing-view path.
      LineChart chartPaper = ViewBindings.findChildViewById(rootView, id);
      if (chartPaper == null) {
        break missingId;
      }

      id = R.id.chart_question;
      // The lookups run in field-name order, which decides which id is reported when several are
      // absent.
      DoubleBarChart chartQuestion = ViewBindings.findChildViewById(rootView, id);
      if (chartQuestion == null) {
        break missingId;
      }

      id = R.id.group3;
      // Group is looked up like any child, and it must be present even though it draws nothing
      // itself.
      Group group3 = ViewBindings.findChildViewById(rootView, id);
      if (group3 == null) {
        break missingId;
      }

      id = R.id.group4;
      Group group4 = ViewBindings.findChildViewById(rootView, id);
      if (group4 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // imageView51 is checked after imageView, so a layout lacking both reports imageView.
      id = R.id.imageView51;
      ImageView imageView51 = ViewBindings.findChildViewById(rootView, id);
      if (imageView51 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_highest;
      ImageView ivHighest = ViewBindings.findChildViewById(rootView, id);
      if (ivHighest == null) {
        break missingId;
      }

      id = R.id.iv_lowest;
      ImageView ivLowest = ViewBindings.findChildViewById(rootView, id);
      if (ivLowest == null) {
        break missingId;
      }

      id = R.id.oneFadingScrollView;
      // A layout change that turns this id into a plain ScrollView or other class fails with
      // ClassCastException here, not with the missing-view error.
      OneFadingScrollView oneFadingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (oneFadingScrollView == null) {
        break missingId;
      }

      id = R.id.pb_score_rate;
      // The ProgressBar must keep this exact class or a subclass for the cast to succeed.
      ProgressBar pbScoreRate = ViewBindings.findChildViewById(rootView, id);
      if (pbScoreRate == null) {
        break missingId;
      }

      id = R.id.textView102;
      // The numbered TextView ids are checked in string order, not numeric order: textView102
      // through textView107 come before textView67.
      TextView textView102 = ViewBindings.findChildViewById(rootView, id);
      if (textView102 == null) {
        break missingId;
      }

      id = R.id.textView104;
      TextView textView104 = ViewBindings.findChildViewById(rootView, id);
      if (textView104 == null) {
        break missingId;
      }

      id = R.id.textView105;
      TextView textView105 = ViewBindings.findChildViewById(rootView, id);
      if (textView105 == null) {
        break missingId;
      }

      id = R.id.textView106;
      TextView textView106 = ViewBindings.findChildViewById(rootView, id);
      if (textView106 == null) {
        break missingId;
      }

      id = R.id.textView107;
      TextView textView107 = ViewBindings.findChildViewById(rootView, id);
      if (textView107 == null) {
        break missingId;
      }

      id = R.id.textView67;
      TextView textView67 = ViewBindings.findChildViewById(rootView, id);
      if (textView67 == null) {
        break missingId;
      }

      id = R.id.textView74;
      TextView textView74 = ViewBindings.findChildViewById(rootView, id);
      if (textView74 == null) {
        break missingId;
      }

      id = R.id.textView77;
      TextView textView77 = ViewBindings.findChildViewById(rootView, id);
      if (textView77 == null) {
        break missingId;
      }

      id = R.id.textView94;
      TextView textView94 = ViewBindings.findChildViewById(rootView, id);
      if (textView94 == null) {
        break missingId;
      }

      id = R.id.textView95;
      TextView textView95 = ViewBindings.findChildViewById(rootView, id);
      if (textView95 == null) {
        break missingId;
      }

      id = R.id.textView96;
      TextView textView96 = ViewBindings.findChildViewById(rootView, id);
      if (textView96 == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      // Example: if both tv_empty and view_bg are missing, the message names tv_empty, because
      // this check runs first and breaks out before view_bg is looked up.
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_empty2;
      TextView tvEmpty2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty2 == null) {
        break missingId;
      }

      id = R.id.tv_highest;
      TextView tvHighest = ViewBindings.findChildViewById(rootView, id);
      if (tvHighest == null) {
        break missingId;
      }

      id = R.id.tv_lowest;
      TextView tvLowest = ViewBindings.findChildViewById(rootView, id);
      if (tvLowest == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_score_rate;
      TextView tvScoreRate = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreRate == null) {
        break missingId;
      }

      id = R.id.tv_score_rate_avg;
      TextView tvScoreRateAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreRateAvg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // From here on only the three plain View ids remain, and they accept any View subclass.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      // Typed as View, so any widget carrying the view id passes this check.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_bg2;
      // Last lookup. Reaching the return means all 34 ids were found.
      View viewBg2 = ViewBindings.findChildViewById(rootView, id);
      if (viewBg2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is no longer a
      // ConstraintLayout.
      return new ActivityExerciseTraitBinding((ConstraintLayout) rootView, chartPaper,
          chartQuestion, group3, group4, imageView, imageView51, ivBack, ivHighest, ivLowest,
          oneFadingScrollView, pbScoreRate, textView102, textView104, textView105, textView106,
          textView107, textView67, textView74, textView77, textView94, textView95, textView96,
          tvEmpty, tvEmpty2, tvHighest, tvLowest, tvName, tvPercent, tvScoreRate, tvScoreRateAvg,
          tvTitle, view, viewBg, viewBg2);
    }
    // Only reached through a break, so id names the first missing view. getResourceName gives the
    // package:type/entry form, for example ending in ":id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as NullPointerException, so callers that catch a different
    // exception type will not intercept this failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
