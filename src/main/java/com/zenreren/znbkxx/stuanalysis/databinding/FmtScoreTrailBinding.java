/*
 * Binds the fmt_score_trail layout, rooted in a ConstraintLayout, to nine required views: a
 * SingleBarChart, two LineCharts, a ConstraintLayout Group and five TextViews. Both inflate
 * overloads end in bind, which finds each view under the root by id and throws, naming the first
 * one missing. Any binding bind returns holds all nine views, and getRoot returns the root that
 * bind received.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.zenreren.znbkxx.stuanalysis.R;
import com.zenreren.znbkxx.stuanalysis.chart.SingleBarChart;

public final class FmtScoreTrailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SingleBarChart chartBar;

  @NonNull
  public final LineChart chartIndex;

  @NonNull
  public final LineChart chartScore;

  /**
   * A ConstraintLayout Group: setting its visibility or elevation applies to the views it
   * references in the layout, so this one field can show or hide several views.
   */
  @NonNull
  public final Group group7;

  @NonNull
  public final TextView tvAvg;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTitle;

  /**
   * chartIndex and chartScore share the LineChart type. Swapping them in the call from bind would
   * still compile, but each field would be bound to the other chart.
   */
  private FmtScoreTrailBinding(@NonNull ConstraintLayout rootView,
      @NonNull SingleBarChart chartBar, @NonNull LineChart chartIndex,
      @NonNull LineChart chartScore, @NonNull Group group7, @NonNull TextView tvAvg,
      @NonNull TextView tvEmpty, @NonNull TextView tvNum, @NonNull TextView tvScore,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.chartBar = chartBar;
    this.chartIndex = chartIndex;
    this.chartScore = chartScore;
    this.group7 = group7;
    this.tvAvg = tvAvg;
    this.tvEmpty = tvEmpty;
    this.tvNum = tvNum;
    this.tvScore = tvScore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmtScoreTrailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmtScoreTrailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the ConstraintLayout root that bind
    // expects; a parent, when given, only shapes its layout params.
    View root = inflater.inflate(R.layout.fmt_score_trail, parent, false);
    // Requires a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmtScoreTrailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out of this block. So the return inside runs only
    // when all nine views exist, and otherwise id names the one not found.
    missingId: {
      id = R.id.chart_bar;
      SingleBarChart chartBar = ViewBindings.findChildViewById(rootView, id);
      if (chartBar == null) {
        break missingId;
      }

      id = R.id.chart_index;
      LineChart chartIndex = ViewBindings.findChildViewById(rootView, id);
      if (chartIndex == null) {
        break missingId;
      }

      id = R.id.chart_score;
      LineChart chartScore = ViewBindings.findChildViewById(rootView, id);
      if (chartScore == null) {
        break missingId;
      }

      id = R.id.group7;
      Group group7 = ViewBindings.findChildViewById(rootView, id);
      if (group7 == null) {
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

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a root of another type throws ClassCastException only
      // once every child has been found.
      return new FmtScoreTrailBinding((ConstraintLayout) rootView, chartBar, chartIndex, chartScore,
          group7, tvAvg, tvEmpty, tvNum, tvScore, tvTitle);
    }
    // Example: with the three charts and group7 found but tv_avg absent, id is R.id.tv_avg and the
    // message ends with a name of the form package:id/tv_avg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
