/*
 * Binds the ev_fragment_result_b layout: a ConstraintLayout root with twenty-six required
 * descendants, ranging from two BubbleLayout containers to eight plain View slots and a loading
 * text. inflate produces the root view, and bind resolves every descendant by id in declaration
 * order before it constructs the object. The first id that resolves to null aborts the bind with
 * that id's resource name. The instance holds only final references, so it stays tied to the view
 * tree it was bound from; a new tree needs a new call to bind.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.xujiaji.happybubble.BubbleLayout;

public final class EvFragmentResultBBinding implements ViewBinding {
  /**
   * Cast to ConstraintLayout in bind, so getRoot can return that narrower type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * BubbleLayout comes from the happybubble library, and the layout must use that class at this id
   * for bind's cast to succeed.
   */
  @NonNull
  public final BubbleLayout BlChangeCognitive;

  @NonNull
  public final BubbleLayout BlChangeEstimate;

  @NonNull
  public final ImageView IvLoadingCognitive;

  @NonNull
  public final ImageView IvScoreBadge;

  @NonNull
  public final LinearLayout LlBadgeView;

  @NonNull
  public final LinearLayout LlCognitiveView;

  @NonNull
  public final LinearLayout LlEstimateGradeView;

  @NonNull
  public final LinearLayout LlLoadingCognitive;

  @NonNull
  public final RelativeLayout RlGrayCircleBg;

  @NonNull
  public final RelativeLayout RlScaleCognitive;

  @NonNull
  public final RelativeLayout RlScaleEstimate;

  @NonNull
  public final TextView TvChangeCognitive;

  @NonNull
  public final TextView TvChangeEstimate;

  @NonNull
  public final TextView TvCognitiveIndex;

  @NonNull
  public final TextView TvEstimateScore;

  @NonNull
  public final TextView TvScoreRankIndex;

  @NonNull
  public final TextView TvScoreRankName;

  /**
   * Held as plain View, so bind accepts any view class at the four ViewCognitionProgress ids, and
   * callers get only View methods without a cast.
   */
  @NonNull
  public final View ViewCognitionProgress1;

  @NonNull
  public final View ViewCognitionProgress2;

  @NonNull
  public final View ViewCognitionProgress3;

  @NonNull
  public final View ViewCognitionProgress4;

  /**
   * These four are looked up separately from the cognition ones. A layout missing
   * ViewEstimateProgress3 fails bind even if the other three are present.
   */
  @NonNull
  public final View ViewEstimateProgress1;

  @NonNull
  public final View ViewEstimateProgress2;

  @NonNull
  public final View ViewEstimateProgress3;

  @NonNull
  public final View ViewEstimateProgress4;

  /**
   * The layout id is tv_loading_remind. This field takes its camel-case form with a lower-case
   * first letter, unlike the other fields, which match their ids as written.
   */
  @NonNull
  public final TextView tvLoadingRemind;

  /**
   * Takes twenty-seven references by position. Many share TextView, View or LinearLayout as their
   * type, so a reordering at the call in bind would compile and silently swap fields.
   */
  private EvFragmentResultBBinding(@NonNull ConstraintLayout rootView,
      @NonNull BubbleLayout BlChangeCognitive, @NonNull BubbleLayout BlChangeEstimate,
      @NonNull ImageView IvLoadingCognitive, @NonNull ImageView IvScoreBadge,
      @NonNull LinearLayout LlBadgeView, @NonNull LinearLayout LlCognitiveView,
      @NonNull LinearLayout LlEstimateGradeView, @NonNull LinearLayout LlLoadingCognitive,
      @NonNull RelativeLayout RlGrayCircleBg, @NonNull RelativeLayout RlScaleCognitive,
      @NonNull RelativeLayout RlScaleEstimate, @NonNull TextView TvChangeCognitive,
      @NonNull TextView TvChangeEstimate, @NonNull TextView TvCognitiveIndex,
      @NonNull TextView TvEstimateScore, @NonNull TextView TvScoreRankIndex,
      @NonNull TextView TvScoreRankName, @NonNull View ViewCognitionProgress1,
      @NonNull View ViewCognitionProgress2, @NonNull View ViewCognitionProgress3,
      @NonNull View ViewCognitionProgress4, @NonNull View ViewEstimateProgress1,
      @NonNull View ViewEstimateProgress2, @NonNull View ViewEstimateProgress3,
      @NonNull View ViewEstimateProgress4, @NonNull TextView tvLoadingRemind) {
    this.rootView = rootView;
    this.BlChangeCognitive = BlChangeCognitive;
    this.BlChangeEstimate = BlChangeEstimate;
    this.IvLoadingCognitive = IvLoadingCognitive;
    this.IvScoreBadge = IvScoreBadge;
    this.LlBadgeView = LlBadgeView;
    this.LlCognitiveView = LlCognitiveView;
    this.LlEstimateGradeView = LlEstimateGradeView;
    this.LlLoadingCognitive = LlLoadingCognitive;
    this.RlGrayCircleBg = RlGrayCircleBg;
    this.RlScaleCognitive = RlScaleCognitive;
    this.RlScaleEstimate = RlScaleEstimate;
    this.TvChangeCognitive = TvChangeCognitive;
    this.TvChangeEstimate = TvChangeEstimate;
    this.TvCognitiveIndex = TvCognitiveIndex;
    this.TvEstimateScore = TvEstimateScore;
    this.TvScoreRankIndex = TvScoreRankIndex;
    this.TvScoreRankName = TvScoreRankName;
    this.ViewCognitionProgress1 = ViewCognitionProgress1;
    this.ViewCognitionProgress2 = ViewCognitionProgress2;
    this.ViewCognitionProgress3 = ViewCognitionProgress3;
    this.ViewCognitionProgress4 = ViewCognitionProgress4;
    this.ViewEstimateProgress1 = ViewEstimateProgress1;
    this.ViewEstimateProgress2 = ViewEstimateProgress2;
    this.ViewEstimateProgress3 = ViewEstimateProgress3;
    this.ViewEstimateProgress4 = ViewEstimateProgress4;
    this.tvLoadingRemind = tvLoadingRemind;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvFragmentResultBBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are dropped; use the three-argument form when
    // the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentResultBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attach set it returns the parent rather
    // than the layout's root, and bind needs that root. addView does the attaching instead.
    View root = inflater.inflate(R.layout.ev_fragment_result_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be applied to a view inflated elsewhere, such as an included layout's root, as long
   * as that root is a ConstraintLayout holding all twenty-six ids.
   */
  @NonNull
  public static EvFragmentResultBBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each lookup writes id before it searches, so a break hands the throw exactly the lookup that
    // failed, and no later lookup runs.
    missingId: {
      id = R.id.BlChangeCognitive;
      // Assigning the result casts the found view, so a view of another class here ends bind with
      // ClassCastException rather than the missing-view message.
      BubbleLayout BlChangeCognitive = ViewBindings.findChildViewById(rootView, id);
      if (BlChangeCognitive == null) {
        break missingId;
      }

      id = R.id.BlChangeEstimate;
      BubbleLayout BlChangeEstimate = ViewBindings.findChildViewById(rootView, id);
      if (BlChangeEstimate == null) {
        break missingId;
      }

      id = R.id.IvLoadingCognitive;
      ImageView IvLoadingCognitive = ViewBindings.findChildViewById(rootView, id);
      if (IvLoadingCognitive == null) {
        break missingId;
      }

      id = R.id.IvScoreBadge;
      ImageView IvScoreBadge = ViewBindings.findChildViewById(rootView, id);
      if (IvScoreBadge == null) {
        break missingId;
      }

      id = R.id.LlBadgeView;
      LinearLayout LlBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (LlBadgeView == null) {
        break missingId;
      }

      id = R.id.LlCognitiveView;
      LinearLayout LlCognitiveView = ViewBindings.findChildViewById(rootView, id);
      if (LlCognitiveView == null) {
        break missingId;
      }

      id = R.id.LlEstimateGradeView;
      LinearLayout LlEstimateGradeView = ViewBindings.findChildViewById(rootView, id);
      if (LlEstimateGradeView == null) {
        break missingId;
      }

      id = R.id.LlLoadingCognitive;
      LinearLayout LlLoadingCognitive = ViewBindings.findChildViewById(rootView, id);
      if (LlLoadingCognitive == null) {
        break missingId;
      }

      id = R.id.RlGrayCircleBg;
      RelativeLayout RlGrayCircleBg = ViewBindings.findChildViewById(rootView, id);
      if (RlGrayCircleBg == null) {
        break missingId;
      }

      id = R.id.RlScaleCognitive;
      RelativeLayout RlScaleCognitive = ViewBindings.findChildViewById(rootView, id);
      if (RlScaleCognitive == null) {
        break missingId;
      }

      id = R.id.RlScaleEstimate;
      RelativeLayout RlScaleEstimate = ViewBindings.findChildViewById(rootView, id);
      if (RlScaleEstimate == null) {
        break missingId;
      }

      id = R.id.TvChangeCognitive;
      TextView TvChangeCognitive = ViewBindings.findChildViewById(rootView, id);
      if (TvChangeCognitive == null) {
        break missingId;
      }

      id = R.id.TvChangeEstimate;
      TextView TvChangeEstimate = ViewBindings.findChildViewById(rootView, id);
      if (TvChangeEstimate == null) {
        break missingId;
      }

      id = R.id.TvCognitiveIndex;
      TextView TvCognitiveIndex = ViewBindings.findChildViewById(rootView, id);
      if (TvCognitiveIndex == null) {
        break missingId;
      }

      id = R.id.TvEstimateScore;
      TextView TvEstimateScore = ViewBindings.findChildViewById(rootView, id);
      if (TvEstimateScore == null) {
        break missingId;
      }

      id = R.id.TvScoreRankIndex;
      TextView TvScoreRankIndex = ViewBindings.findChildViewById(rootView, id);
      if (TvScoreRankIndex == null) {
        break missingId;
      }

      id = R.id.TvScoreRankName;
      TextView TvScoreRankName = ViewBindings.findChildViewById(rootView, id);
      if (TvScoreRankName == null) {
        break missingId;
      }

      // The numbered views are fetched one by one. For example, a layout that lacks
      // ViewCognitionProgress2 passes eighteen lookups and then breaks at the nineteenth with id
      // set to R.id.ViewCognitionProgress2.
      id = R.id.ViewCognitionProgress1;
      View ViewCognitionProgress1 = ViewBindings.findChildViewById(rootView, id);
      if (ViewCognitionProgress1 == null) {
        break missingId;
      }

      id = R.id.ViewCognitionProgress2;
      View ViewCognitionProgress2 = ViewBindings.findChildViewById(rootView, id);
      if (ViewCognitionProgress2 == null) {
        break missingId;
      }

      id = R.id.ViewCognitionProgress3;
      View ViewCognitionProgress3 = ViewBindings.findChildViewById(rootView, id);
      if (ViewCognitionProgress3 == null) {
        break missingId;
      }

      id = R.id.ViewCognitionProgress4;
      View ViewCognitionProgress4 = ViewBindings.findChildViewById(rootView, id);
      if (ViewCognitionProgress4 == null) {
        break missingId;
      }

      id = R.id.ViewEstimateProgress1;
      View ViewEstimateProgress1 = ViewBindings.findChildViewById(rootView, id);
      if (ViewEstimateProgress1 == null) {
        break missingId;
      }

      id = R.id.ViewEstimateProgress2;
      View ViewEstimateProgress2 = ViewBindings.findChildViewById(rootView, id);
      if (ViewEstimateProgress2 == null) {
        break missingId;
      }

      id = R.id.ViewEstimateProgress3;
      View ViewEstimateProgress3 = ViewBindings.findChildViewById(rootView, id);
      if (ViewEstimateProgress3 == null) {
        break missingId;
      }

      id = R.id.ViewEstimateProgress4;
      View ViewEstimateProgress4 = ViewBindings.findChildViewById(rootView, id);
      if (ViewEstimateProgress4 == null) {
        break missingId;
      }

      // Looked up last and by its snake_case id, so a layout that renames this view fails here
      // after every other view has been found.
      id = R.id.tv_loading_remind;
      TextView tvLoadingRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingRemind == null) {
        break missingId;
      }

      // Reached only after all twenty-six views were found. The cast to ConstraintLayout is the
      // last check and throws ClassCastException for any other root class.
      return new EvFragmentResultBBinding((ConstraintLayout) rootView, BlChangeCognitive,
          BlChangeEstimate, IvLoadingCognitive, IvScoreBadge, LlBadgeView, LlCognitiveView,
          LlEstimateGradeView, LlLoadingCognitive, RlGrayCircleBg, RlScaleCognitive,
          RlScaleEstimate, TvChangeCognitive, TvChangeEstimate, TvCognitiveIndex, TvEstimateScore,
          TvScoreRankIndex, TvScoreRankName, ViewCognitionProgress1, ViewCognitionProgress2,
          ViewCognitionProgress3, ViewCognitionProgress4, ViewEstimateProgress1,
          ViewEstimateProgress2, ViewEstimateProgress3, ViewEstimateProgress4, tvLoadingRemind);
    }
    // The message carries the full resource name, for example
    // "com.zenreren.answer:id/tv_loading_remind".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
