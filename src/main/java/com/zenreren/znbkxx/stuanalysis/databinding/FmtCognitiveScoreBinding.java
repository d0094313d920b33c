/*
 * Binds the cognitive-score layout, whose ConstraintLayout root holds a nested ConstraintLayout,
 * four ImageViews, fifteen TextViews and one plain View. It looks up the same ids as
 * FmtAnsweredPaperBinding except tv_paper_num, and adds iv_grade, iv_rank, tv_cognitive_score,
 * tv_full_score and tv_rank. Shared names resolve to the same R.id values, so each layout supplies
 * its own views under those ids. Inflation passes the new root to bind, which checks the
 * twenty-one children in a fixed order. It then either builds the holder or throws a
 * NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.stuanalysis.R;

public final class FmtCognitiveScoreBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; unlike cl, it is the tree's top view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested container found under the root. The lookup searches only below rootView, so the root
   * cannot stand in for it.
   */
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ImageView ivGrade;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivRank;

  @NonNull
  public final ImageView ivRing;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView63;

  @NonNull
  public final TextView textView64;

  @NonNull
  public final TextView textView65;

  @NonNull
  public final TextView textView66;

  @NonNull
  public final TextView textView68;

  @NonNull
  public final TextView tvClassAvg;

  @NonNull
  public final TextView tvClassHigh;

  @NonNull
  public final TextView tvCognitiveScore;

  @NonNull
  public final TextView tvFullScore;

  @NonNull
  public final TextView tvGradeAvg;

  @NonNull
  public final TextView tvGradeHigh;

  @NonNull
  public final TextView tvLastWeek;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final View view17;

  /**
   * Private, so every instance comes from bind and carries non-null references for all twenty-one
   * children.
   */
  private FmtCognitiveScoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cl, @NonNull ImageView ivGrade, @NonNull ImageView ivLogo,
      @NonNull ImageView ivRank, @NonNull ImageView ivRing, @NonNull TextView textView14,
      @NonNull TextView textView63, @NonNull TextView textView64, @NonNull TextView textView65,
      @NonNull TextView textView66, @NonNull TextView textView68, @NonNull TextView tvClassAvg,
      @NonNull TextView tvClassHigh, @NonNull TextView tvCognitiveScore,
      @NonNull TextView tvFullScore, @NonNull TextView tvGradeAvg, @NonNull TextView tvGradeHigh,
      @NonNull TextView tvLastWeek, @NonNull TextView tvRank, @NonNull TextView tvUnit,
      @NonNull View view17) {
    this.rootView = rootView;
    this.cl = cl;
    this.ivGrade = ivGrade;
    this.ivLogo = ivLogo;
    this.ivRank = ivRank;
    this.ivRing = ivRing;
    this.textView14 = textView14;
    this.textView63 = textView63;
    this.textView64 = textView64;
    this.textView65 = textView65;
    this.textView66 = textView66;
    this.textView68 = textView68;
    this.tvClassAvg = tvClassAvg;
    this.tvClassHigh = tvClassHigh;
    this.tvCognitiveScore = tvCognitiveScore;
    this.tvFullScore = tvFullScore;
    this.tvGradeAvg = tvGradeAvg;
    this.tvGradeHigh = tvGradeHigh;
    this.tvLastWeek = tvLastWeek;
    this.tvRank = tvRank;
    this.tvUnit = tvUnit;
    this.view17 = view17;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmtCognitiveScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmtCognitiveScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. With attachToParent true, the addView call needs parent
    // to be non-null; with it false, parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fmt_cognitive_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmtCognitiveScoreBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Each lookup's result is cast to the local's type on assignment, so a same-id view of
      // another class throws ClassCastException instead of breaking out.
      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      // iv_grade is checked right after cl, so if it is absent the message names it before any
      // later id, including iv_logo.
      id = R.id.iv_grade;
      ImageView ivGrade = ViewBindings.findChildViewById(rootView, id);
      if (ivGrade == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      ImageView ivRank = ViewBindings.findChildViewById(rootView, id);
      if (ivRank == null) {
        break missingId;
      }

      id = R.id.iv_ring;
      ImageView ivRing = ViewBindings.findChildViewById(rootView, id);
      if (ivRing == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView63;
      TextView textView63 = ViewBindings.findChildViewById(rootView, id);
      if (textView63 == null) {
        break missingId;
      }

      id = R.id.textView64;
      TextView textView64 = ViewBindings.findChildViewById(rootView, id);
      if (textView64 == null) {
        break missingId;
      }

      id = R.id.textView65;
      TextView textView65 = ViewBindings.findChildViewById(rootView, id);
      if (textView65 == null) {
        break missingId;
      }

      id = R.id.textView66;
      TextView textView66 = ViewBindings.findChildViewById(rootView, id);
      if (textView66 == null) {
        break missingId;
      }

      id = R.id.textView68;
      TextView textView68 = ViewBindings.findChildViewById(rootView, id);
      if (textView68 == null) {
        break missingId;
      }

      id = R.id.tv_class_avg;
      TextView tvClassAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvClassAvg == null) {
        break missingId;
      }

      id = R.id.tv_class_high;
      TextView tvClassHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvClassHigh == null) {
        break missingId;
      }

      // tv_cognitive_score and tv_full_score sit between tv_class_high and tv_grade_avg in the
      // lookup order. A missing score view is therefore reported ahead of the grade, week, rank
      // and unit views.
      id = R.id.tv_cognitive_score;
      TextView tvCognitiveScore = ViewBindings.findChildViewById(rootView, id);
      if (tvCognitiveScore == null) {
        break missingId;
      }

      id = R.id.tv_full_score;
      TextView tvFullScore = ViewBindings.findChildViewById(rootView, id);
      if (tvFullScore == null) {
        break missingId;
      }

      id = R.id.tv_grade_avg;
      TextView tvGradeAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvGradeAvg == null) {
        break missingId;
      }

      id = R.id.tv_grade_high;
      TextView tvGradeHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvGradeHigh == null) {
        break missingId;
      }

      id = R.id.tv_last_week;
      TextView tvLastWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvLastWeek == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // Typed as View, so any view class carrying view17 passes this check.
      id = R.id.view17;
      View view17 = ViewBindings.findChildViewById(rootView, id);
      if (view17 == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; it runs only after all twenty-one
      // lookups have returned non-null.
      return new FmtCognitiveScoreBinding((ConstraintLayout) rootView, cl, ivGrade, ivLogo, ivRank,
          ivRing, textView14, textView63, textView64, textView65, textView66, textView68,
          tvClassAvg, tvClassHigh, tvCognitiveScore, tvFullScore, tvGradeAvg, tvGradeHigh,
          tvLastWeek, tvRank, tvUnit, view17);
    }
    // id still holds the value set just before the failing lookup. For example, with tv_rank and
    // tv_unit both absent, the block exits at tv_rank and tv_unit is never searched, so only
    // tv_rank's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
