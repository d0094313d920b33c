/*
 * Binds the tt_fragment_cognitive_grammar layout, whose LinearLayout root holds three
 * CircleProgressWithDot views, a nested LinearLayout, a ProgressBar, a PieChartView, a
 * ShapeCornerBgTextView, a RunNumberTextView and a ScaleBarView. inflate creates the tree and
 * delegates to bind, which is also usable on its own. bind looks up the nine views in field order
 * and stops with an exception at the first one missing. Only a complete set of views reaches the
 * private constructor.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.widget.CircleProgressWithDot;
import com.zenreren.znbkk.base.widget.RunNumberTextView;
import com.zenreren.znbkk.base.widget.ScaleBarView;
import com.zenreren.znbkk.base.widget.ShapeCornerBgTextView;
import com.zenreren.znbkk.base.widget.myPieLine.PieChartView;
import com.zenreren.znbkxx.testreview.R;

public final class TtFragmentCognitiveGrammarBinding implements ViewBinding {
  /**
   * Cast from the view given to bind only at its return, after all nine child lookups have
   * succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * CpBlue, CpGreen and CpOrange share one widget type and are told apart only by their ids, so
   * the layout ids must stay distinct for each to bind to its own view.
   */
  @NonNull
  public final CircleProgressWithDot CpBlue;

  @NonNull
  public final CircleProgressWithDot CpGreen;

  @NonNull
  public final CircleProgressWithDot CpOrange;

  @NonNull
  public final LinearLayout LayoutGrammar;

  @NonNull
  public final ProgressBar PbRate;

  @NonNull
  public final PieChartView PieChart;

  @NonNull
  public final ShapeCornerBgTextView TvExportCognitiveGrammar;

  @NonNull
  public final RunNumberTextView TvRate;

  @NonNull
  public final ScaleBarView seekbarX;

  /**
   * Private, so every instance comes from bind, which rejects any null argument before this point.
   */
  private TtFragmentCognitiveGrammarBinding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressWithDot CpBlue, @NonNull CircleProgressWithDot CpGreen,
      @NonNull CircleProgressWithDot CpOrange, @NonNull LinearLayout LayoutGrammar,
      @NonNull ProgressBar PbRate, @NonNull PieChartView PieChart,
      @NonNull ShapeCornerBgTextView TvExportCognitiveGrammar, @NonNull RunNumberTextView TvRate,
      @NonNull ScaleBarView seekbarX) {
    this.rootView = rootView;
    this.CpBlue = CpBlue;
    this.CpGreen = CpGreen;
    this.CpOrange = CpOrange;
    this.LayoutGrammar = LayoutGrammar;
    this.PbRate = PbRate;
    this.PieChart = PieChart;
    this.TvExportCognitiveGrammar = TvExportCognitiveGrammar;
    this.TvRate = TvRate;
    this.seekbarX = seekbarX;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtFragmentCognitiveGrammarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtFragmentCognitiveGrammarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create matching layout params while attaching is deferred.
    // attachToParent true with a null parent makes addView below throw NullPointerException.
    View root = inflater.inflate(R.layout.tt_fragment_cognitive_grammar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtFragmentCognitiveGrammarBinding bind(@NonNull View rootView) {
    int id;
    // Each break exits with id set to the lookup that failed. The order CpBlue through seekbarX
    // decides which view is reported when more than one is absent.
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

      id = R.id.LayoutGrammar;
      LinearLayout LayoutGrammar = ViewBindings.findChildViewById(rootView, id);
      if (LayoutGrammar == null) {
        break missingId;
      }

      id = R.id.PbRate;
      ProgressBar PbRate = ViewBindings.findChildViewById(rootView, id);
      if (PbRate == null) {
        break missingId;
      }

      id = R.id.PieChart;
      PieChartView PieChart = ViewBindings.findChildViewById(rootView, id);
      if (PieChart == null) {
        break missingId;
      }

      id = R.id.TvExportCognitiveGrammar;
      // The declared type sets the cast done by the generic lookup. If the view at this id is not
      // a ShapeCornerBgTextView, the result is ClassCastException rather than the missing-view
      // message.
      ShapeCornerBgTextView TvExportCognitiveGrammar = ViewBindings.findChildViewById(rootView, id);
      if (TvExportCognitiveGrammar == null) {
        break missingId;
      }

      id = R.id.TvRate;
      RunNumberTextView TvRate = ViewBindings.findChildViewById(rootView, id);
      if (TvRate == null) {
        break missingId;
      }

      id = R.id.seekbarX;
      ScaleBarView seekbarX = ViewBindings.findChildViewById(rootView, id);
      if (seekbarX == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a mismatched root type fails after every
      // child has been found.
      return new TtFragmentCognitiveGrammarBinding((LinearLayout) rootView, CpBlue, CpGreen,
          CpOrange, LayoutGrammar, PbRate, PieChart, TvExportCognitiveGrammar, TvRate, seekbarX);
    }
    // getResourceName turns the failing id into its package:type/entry name, which becomes the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
