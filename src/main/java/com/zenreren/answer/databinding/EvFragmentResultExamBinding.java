/*
 * Wraps the views of the ev_fragment_result_exam layout in one object whose fields are looked up
 * once and then held as final, non-null references. inflate creates the view tree and hands it to
 * bind. bind finds each required child by ID in a fixed order and fails at once with the resource
 * name of the first one that is missing. getRoot exposes the ConstraintLayout root.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.CountNumberView;
import com.zenreren.answer.widget.ShapeCornerBgView;

public final class EvFragmentResultExamBinding implements ViewBinding {
  /**
   * Private; callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout LlScoreInforView;

  @NonNull
  public final RecyclerView RvAnswerSheetParent;

  @NonNull
  public final TextView TvFullScore;

  @NonNull
  public final CountNumberView TvMyScore;

  @NonNull
  public final ShapeCornerBgView TvPaperDuration;

  @NonNull
  public final TextView TvSlash;

  @NonNull
  public final Space spLineExamScore;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final View vContent;

  @NonNull
  public final View vExamBg;

  /**
   * Private, so bind is the only way to build an instance, and it passes each reference only after
   * checking that it is non-null.
   */
  private EvFragmentResultExamBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout LlScoreInforView, @NonNull RecyclerView RvAnswerSheetParent,
      @NonNull TextView TvFullScore, @NonNull CountNumberView TvMyScore,
      @NonNull ShapeCornerBgView TvPaperDuration, @NonNull TextView TvSlash,
      @NonNull Space spLineExamScore, @NonNull TextView tvContentTitle, @NonNull View vContent,
      @NonNull View vExamBg) {
    this.rootView = rootView;
    this.LlScoreInforView = LlScoreInforView;
    this.RvAnswerSheetParent = RvAnswerSheetParent;
    this.TvFullScore = TvFullScore;
    this.TvMyScore = TvMyScore;
    this.TvPaperDuration = TvPaperDuration;
    this.TvSlash = TvSlash;
    this.spLineExamScore = spLineExamScore;
    this.tvContentTitle = tvContentTitle;
    this.vContent = vContent;
    this.vExamBg = vExamBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvFragmentResultExamBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentResultExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true, LayoutInflater would return parent instead of this layout's root. So
    // the view is always inflated unattached, with parent supplying only layout params, and is
    // added by hand below.
    View root = inflater.inflate(R.layout.ev_fragment_result_exam, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the newly inflated root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static EvFragmentResultExamBinding bind(@NonNull View rootView) {
    // Set before every lookup, so when a lookup breaks out, id still names the view that was not
    // found.
    int id;
    // Labeled block: any break skips the return and jumps to the error path below. The block
    // itself always ends in a return, so the error path runs only after a break.
    missingId: {
      id = R.id.LlScoreInforView;
      // findChildViewById searches the views under rootView. A null here means no view with this
      // ID exists in that tree.
      LinearLayout LlScoreInforView = ViewBindings.findChildViewById(rootView, id);
      if (LlScoreInforView == null) {
        break missingId;
      }

      id = R.id.RvAnswerSheetParent;
      RecyclerView RvAnswerSheetParent = ViewBindings.findChildViewById(rootView, id);
      if (RvAnswerSheetParent == null) {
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

      id = R.id.TvPaperDuration;
      ShapeCornerBgView TvPaperDuration = ViewBindings.findChildViewById(rootView, id);
      if (TvPaperDuration == null) {
        break missingId;
      }

      id = R.id.TvSlash;
      TextView TvSlash = ViewBindings.findChildViewById(rootView, id);
      if (TvSlash == null) {
        break missingId;
      }

      id = R.id.sp_line_exam_score;
      Space spLineExamScore = ViewBindings.findChildViewById(rootView, id);
      if (spLineExamScore == null) {
        break missingId;
      }

      id = R.id.tv_content_title;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.v_content;
      View vContent = ViewBindings.findChildViewById(rootView, id);
      if (vContent == null) {
        break missingId;
      }

      id = R.id.v_exam_bg;
      View vExamBg = ViewBindings.findChildViewById(rootView, id);
      if (vExamBg == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a different root type throws
      // ClassCastException here.
      return new EvFragmentResultExamBinding((ConstraintLayout) rootView, LlScoreInforView,
          RvAnswerSheetParent, TvFullScore, TvMyScore, TvPaperDuration, TvSlash, spLineExamScore,
          tvContentTitle, vContent, vExamBg);
    }
    // getResourceName turns the int ID into its readable package:type/entry name. For example, a
    // missing TvMyScore is reported by that name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because the lookups stop at the first break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
