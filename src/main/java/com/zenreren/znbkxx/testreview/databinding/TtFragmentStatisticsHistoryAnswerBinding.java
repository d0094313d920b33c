/*
 * Binds the layout tt_fragment_statistics_history_answer, whose root is a LinearLayout, to nine
 * typed view fields. These include a CustomBlueBarChart, two RecyclerViews and two
 * ShapeCornerBgTextViews from the shared base widget package. The inflate overloads create the
 * tree and pass it to bind. bind looks up each id in declaration order and builds the object only
 * when all nine are present. Otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.widget.ShapeCornerBgTextView;
import com.zenreren.znbkk.base.widget.aboutChartView.CustomBlueBarChart;
import com.zenreren.znbkxx.testreview.R;

public final class TtFragmentStatisticsHistoryAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CustomBlueBarChart. If the element with this id inflates to some other class, the
   * assignment in bind fails with ClassCastException rather than a missing-view error.
   */
  @NonNull
  public final CustomBlueBarChart BarChart;

  @NonNull
  public final ImageView IvArrowLeft;

  @NonNull
  public final ImageView IvArrowRight;

  /**
   * A LinearLayout child separate from the root; getRoot returns the root, not this view.
   */
  @NonNull
  public final LinearLayout LayoutHistoryAnswerReport;

  @NonNull
  public final RecyclerView RvPaperArray;

  @NonNull
  public final RecyclerView RvPaperTimeLine;

  @NonNull
  public final ShapeCornerBgTextView TvExportPaperAnalysis;

  @NonNull
  public final ShapeCornerBgTextView TvExportStudentScore;

  @NonNull
  public final TextView TvPaperName;

  private TtFragmentStatisticsHistoryAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull CustomBlueBarChart BarChart, @NonNull ImageView IvArrowLeft,
      @NonNull ImageView IvArrowRight, @NonNull LinearLayout LayoutHistoryAnswerReport,
      @NonNull RecyclerView RvPaperArray, @NonNull RecyclerView RvPaperTimeLine,
      @NonNull ShapeCornerBgTextView TvExportPaperAnalysis,
      @NonNull ShapeCornerBgTextView TvExportStudentScore, @NonNull TextView TvPaperName) {
    this.rootView = rootView;
    this.BarChart = BarChart;
    this.IvArrowLeft = IvArrowLeft;
    this.IvArrowRight = IvArrowRight;
    this.LayoutHistoryAnswerReport = LayoutHistoryAnswerReport;
    this.RvPaperArray = RvPaperArray;
    this.RvPaperTimeLine = RvPaperTimeLine;
    this.TvExportPaperAnalysis = TvExportPaperAnalysis;
    this.TvExportStudentScore = TvExportStudentScore;
    this.TvPaperName = TvPaperName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtFragmentStatisticsHistoryAnswerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  /**
   * parent serves only for layout parameters during inflation. The root is added afterwards, and
   * only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static TtFragmentStatisticsHistoryAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tt_fragment_statistics_history_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is set before its lookup, so a break leaves id naming the failed view. Example: with
   * TvExportStudentScore absent, the seven earlier lookups succeed and the eighth breaks. The
   * message then names TvExportStudentScore, and TvPaperName is never searched.
   */
  @NonNull
  public static TtFragmentStatisticsHistoryAnswerBinding bind(@NonNull View rootView) {
    // Leaves missingId with the id of the first required view that was not found.
    int id;
    missingId: {
      id = R.id.BarChart;
      CustomBlueBarChart BarChart = ViewBindings.findChildViewById(rootView, id);
      if (BarChart == null) {
        break missingId;
      }

      id = R.id.IvArrowLeft;
      ImageView IvArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (IvArrowLeft == null) {
        break missingId;
      }

      id = R.id.IvArrowRight;
      ImageView IvArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (IvArrowRight == null) {
        break missingId;
      }

      id = R.id.LayoutHistoryAnswerReport;
      LinearLayout LayoutHistoryAnswerReport = ViewBindings.findChildViewById(rootView, id);
      if (LayoutHistoryAnswerReport == null) {
        break missingId;
      }

      id = R.id.RvPaperArray;
      RecyclerView RvPaperArray = ViewBindings.findChildViewById(rootView, id);
      if (RvPaperArray == null) {
        break missingId;
      }

      id = R.id.RvPaperTimeLine;
      RecyclerView RvPaperTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (RvPaperTimeLine == null) {
        break missingId;
      }

      id = R.id.TvExportPaperAnalysis;
      ShapeCornerBgTextView TvExportPaperAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (TvExportPaperAnalysis == null) {
        break missingId;
      }

      id = R.id.TvExportStudentScore;
      ShapeCornerBgTextView TvExportStudentScore = ViewBindings.findChildViewById(rootView, id);
      if (TvExportStudentScore == null) {
        break missingId;
      }

      id = R.id.TvPaperName;
      TextView TvPaperName = ViewBindings.findChildViewById(rootView, id);
      if (TvPaperName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup succeeded; a root of
      // another type throws ClassCastException at this point.
      return new TtFragmentStatisticsHistoryAnswerBinding((LinearLayout) rootView, BarChart,
          IvArrowLeft, IvArrowRight, LayoutHistoryAnswerReport, RvPaperArray, RvPaperTimeLine,
          TvExportPaperAnalysis, TvExportStudentScore, TvPaperName);
    }
    // getResourceName expands the int id to the package:id/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
