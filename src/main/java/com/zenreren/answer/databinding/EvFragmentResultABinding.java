/*
 * Holds typed references to the eleven child views of the ev_fragment_result_a layout, which has a
 * ConstraintLayout root. Both inflate overloads inflate that layout without attaching it, add it
 * to the parent only on request, and then hand the root to bind. bind looks up each view by id in
 * a fixed order and either builds the binding or throws on the first one that is absent. Callers
 * reach the views through the public final fields and the root through getRoot. The only state is
 * these references, each set once in the private constructor.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.CountNumberView;
import com.zenreren.answer.widget.SingleLineZoomTextView;

public final class EvFragmentResultABinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which the ViewBinding interface requires; it is the
   * same object bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout LlClassScore;

  @NonNull
  public final LinearLayout LlScoreRateTitleView;

  @NonNull
  public final SingleLineZoomTextView TvClassAverageScore;

  @NonNull
  public final SingleLineZoomTextView TvClassHighestScore;

  @NonNull
  public final SingleLineZoomTextView TvClassRank;

  @NonNull
  public final TextView TvFullScore;

  /**
   * Typed as CountNumberView rather than TextView, so the layout must declare that class at this
   * id or the cast in bind fails.
   */
  @NonNull
  public final CountNumberView TvMyScore;

  @NonNull
  public final TextView TvMyScoreRate;

  @NonNull
  public final TextView TvMyScoreRateTitle;

  @NonNull
  public final TextView TvSlash;

  @NonNull
  public final TextView TvUseTime;

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private EvFragmentResultABinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout LlClassScore, @NonNull LinearLayout LlScoreRateTitleView,
      @NonNull SingleLineZoomTextView TvClassAverageScore,
      @NonNull SingleLineZoomTextView TvClassHighestScore,
      @NonNull SingleLineZoomTextView TvClassRank, @NonNull TextView TvFullScore,
      @NonNull CountNumberView TvMyScore, @NonNull TextView TvMyScoreRate,
      @NonNull TextView TvMyScoreRateTitle, @NonNull TextView TvSlash, @NonNull TextView TvUseTime) {
    this.rootView = rootView;
    this.LlClassScore = LlClassScore;
    this.LlScoreRateTitleView = LlScoreRateTitleView;
    this.TvClassAverageScore = TvClassAverageScore;
    this.TvClassHighestScore = TvClassHighestScore;
    this.TvClassRank = TvClassRank;
    this.TvFullScore = TvFullScore;
    this.TvMyScore = TvMyScore;
    this.TvMyScoreRate = TvMyScoreRate;
    this.TvMyScoreRateTitle = TvMyScoreRateTitle;
    this.TvSlash = TvSlash;
    this.TvUseTime = TvUseTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvFragmentResultABinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentResultABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving parent lets the inflater build layout params for root from
    // that parent; the explicit addView then attaches it, and bind runs on root either way.
    View root = inflater.inflate(R.layout.ev_fragment_result_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids, but rootView itself must be a
   * ConstraintLayout, or the cast before the constructor throws ClassCastException.
   */
  @NonNull
  public static EvFragmentResultABinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The labelled block lets a failed lookup jump past the return to the throw while id still
    // holds the failing id. For example, a layout without TvClassRank breaks at the fifth lookup
    // with id equal to R.id.TvClassRank.
    missingId: {
      id = R.id.LlClassScore;
      // findChildViewById searches only below rootView. Assigning its result to a LinearLayout
      // casts it, so a view of another class at this id throws ClassCastException instead of being
      // reported missing.
      LinearLayout LlClassScore = ViewBindings.findChildViewById(rootView, id);
      if (LlClassScore == null) {
        break missingId;
      }

      id = R.id.LlScoreRateTitleView;
      LinearLayout LlScoreRateTitleView = ViewBindings.findChildViewById(rootView, id);
      if (LlScoreRateTitleView == null) {
        break missingId;
      }

      id = R.id.TvClassAverageScore;
      SingleLineZoomTextView TvClassAverageScore = ViewBindings.findChildViewById(rootView, id);
      if (TvClassAverageScore == null) {
        break missingId;
      }

      id = R.id.TvClassHighestScore;
      SingleLineZoomTextView TvClassHighestScore = ViewBindings.findChildViewById(rootView, id);
      if (TvClassHighestScore == null) {
        break missingId;
      }

      id = R.id.TvClassRank;
      SingleLineZoomTextView TvClassRank = ViewBindings.findChildViewById(rootView, id);
      if (TvClassRank == null) {
        break missingId;
      }

      id = R.id.TvFullScore;
      TextView TvFullScore = ViewBindings.findChildViewById(rootView, id);
      if (TvFullScore == null) {
        break missingId;
      }

      id = R.id.TvMyScore;
      CountNumberView TvMyScore = ViewBindings.findChildViewById(rootView, id);
      if (TvMyScore == null) {
        break missingId;
      }

      id = R.id.TvMyScoreRate;
      TextView TvMyScoreRate = ViewBindings.findChildViewById(rootView, id);
      if (TvMyScoreRate == null) {
        break missingId;
      }

      id = R.id.TvMyScoreRateTitle;
      TextView TvMyScoreRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (TvMyScoreRateTitle == null) {
        break missingId;
      }

      id = R.id.TvSlash;
      TextView TvSlash = ViewBindings.findChildViewById(rootView, id);
      if (TvSlash == null) {
        break missingId;
      }

      id = R.id.TvUseTime;
      TextView TvUseTime = ViewBindings.findChildViewById(rootView, id);
      if (TvUseTime == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view. The arguments must follow the
      // constructor's order, because several share a type and a swap would still compile.
      return new EvFragmentResultABinding((ConstraintLayout) rootView, LlClassScore,
          LlScoreRateTitleView, TvClassAverageScore, TvClassHighestScore, TvClassRank, TvFullScore,
          TvMyScore, TvMyScoreRate, TvMyScoreRateTitle, TvSlash, TvUseTime);
    }
    // The name has the form package:type/entry, for example "com.zenreren.answer:id/TvUseTime", so
    // the message names the layout id directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
