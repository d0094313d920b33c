/*
 * Binds the tt_fragment_cognitive_vocabulary layout, whose LinearLayout root holds eight named
 * views: three CircleProgressWithDot, a nested LinearLayout, a PieChartView, two TextViews and a
 * ShapeCornerBgTextView. inflate creates the tree, optionally attaches it to a parent, and then
 * calls bind. bind resolves each view by id in a fixed order and throws on the first id it cannot
 * find. A binding that is returned therefore has every field non-null.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.widget.CircleProgressWithDot;
import com.zenreren.znbkk.base.widget.ShapeCornerBgTextView;
import com.zenreren.znbkk.base.widget.myPieLine.PieChartView;
import com.zenreren.znbkxx.testreview.R;

public final class TtFragmentCognitiveVocabularyBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout only at the final return, so a different root type
   * passes all eight lookups and then throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleProgressWithDot CpBlue;

  @NonNull
  public final CircleProgressWithDot CpGreen;

  @NonNull
  public final CircleProgressWithDot CpOrange;

  @NonNull
  public final LinearLayout LayoutVocabulary;

  @NonNull
  public final PieChartView PieChart;

  /**
   * Typed as a plain TextView, unlike TvRate in the grammar binding, which is a RunNumberTextView;
   * the layout's widget type at this id must match.
   */
  @NonNull
  public final TextView TvAvgScoreRate;

  @NonNull
  public final ShapeCornerBgTextView TvExportCognitiveVocabulary;

  @NonNull
  public final TextView TvMasteredCount;

  private TtFragmentCognitiveVocabularyBinding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressWithDot CpBlue, @NonNull CircleProgressWithDot CpGreen,
      @NonNull CircleProgressWithDot CpOrange, @NonNull LinearLayout LayoutVocabulary,
      @NonNull PieChartView PieChart, @NonNull TextView TvAvgScoreRate,
      @NonNull ShapeCornerBgTextView TvExportCognitiveVocabulary, @NonNull TextView TvMasteredCount) {
    this.rootView = rootView;
    this.CpBlue = CpBlue;
    this.CpGreen = CpGreen;
    this.CpOrange = CpOrange;
    this.LayoutVocabulary = LayoutVocabulary;
    this.PieChart = PieChart;
    this.TvAvgScoreRate = TvAvgScoreRate;
    this.TvExportCognitiveVocabulary = TvExportCognitiveVocabulary;
    this.TvMasteredCount = TvMasteredCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtFragmentCognitiveVocabularyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtFragmentCognitiveVocabularyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params; attaching is done by the separate
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tt_fragment_cognitive_vocabulary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtFragmentCognitiveVocabularyBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a failed lookup breaks to the throw below with id naming that view. Lookups
    // run CpBlue, CpGreen, CpOrange, LayoutVocabulary, PieChart, TvAvgScoreRate,
    // TvExportCognitiveVocabulary, TvMasteredCount.
    missingId: {
      id = R.id.CpBlue;
      CircleProgressWithDot CpBlue = ViewBindings.findChildViewById(rootView, id);
      if (CpBlue == null) {
        break missingId;
      }

      id = R.id.CpGreen;
      CircleProgressWithDot CpGreen = ViewBindings.findChildViewById(rootView, id);
      if (CpGreen == null) {
        break missingId;
      }

      id = R.id.CpOrange;
      CircleProgressWithDot CpOrange = ViewBindings.findChildViewById(rootView, id);
      if (CpOrange == null) {
        break missingId;
      }

      id = R.id.LayoutVocabulary;
      LinearLayout LayoutVocabulary = ViewBindings.findChildViewById(rootView, id);
      if (LayoutVocabulary == null) {
        break missingId;
      }

      id = R.id.PieChart;
      PieChartView PieChart = ViewBindings.findChildViewById(rootView, id);
      if (PieChart == null) {
        break missingId;
      }

      id = R.id.TvAvgScoreRate;
      TextView TvAvgScoreRate = ViewBindings.findChildViewById(rootView, id);
      if (TvAvgScoreRate == null) {
        break missingId;
      }

      id = R.id.TvExportCognitiveVocabulary;
      // Like every lookup here, this searches the root's descendants at any depth and returns null
      // when no view carries the id.
      ShapeCornerBgTextView TvExportCognitiveVocabulary = ViewBindings.findChildViewById(rootView, id);
      if (TvExportCognitiveVocabulary == null) {
        break missingId;
      }

      id = R.id.TvMasteredCount;
      TextView TvMasteredCount = ViewBindings.findChildViewById(rootView, id);
      if (TvMasteredCount == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded, so the private constructor never receives
      // null.
      return new TtFragmentCognitiveVocabularyBinding((LinearLayout) rootView, CpBlue, CpGreen,
          CpOrange, LayoutVocabulary, PieChart, TvAvgScoreRate, TvExportCognitiveVocabulary,
          TvMasteredCount);
    }
    // Converts the failing id to its package:type/entry name, so the NullPointerException message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
