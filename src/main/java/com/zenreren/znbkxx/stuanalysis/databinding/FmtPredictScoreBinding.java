/*
 * Binds the fmt_predict_score layout, rooted in a ConstraintLayout, to nineteen required child
 * views: one ConstraintLayout, three ImageViews, fourteen TextViews and one plain View. inflate
 * builds the tree from that layout and gives its root to bind. bind resolves each id under the
 * root in a fixed order and throws on the first one not found; otherwise it hands every view and
 * the root to the private constructor. The public fields are final, so a binding keeps the views
 * it found for its whole life, and getRoot returns the root passed to bind.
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

public final class FmtPredictScoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ImageView ivGrade;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivRing;

  /**
   * textView63 to textView66 and textView68 are bound only by numbered ids, and bind requires each
   * one just like the named views.
   */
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
  public final TextView tvFullScore;

  @NonNull
  public final TextView tvGradeAvg;

  @NonNull
  public final TextView tvGradeHigh;

  @NonNull
  public final TextView tvLastWeek;

  @NonNull
  public final TextView tvPredictScore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final View view17;

  /**
   * Arguments are positional and fourteen of them are TextViews. If two were swapped in the call
   * from bind, it would still compile but bind each field to the wrong view, so the order there
   * must match this list.
   */
  private FmtPredictScoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cl, @NonNull ImageView ivGrade, @NonNull ImageView ivLogo,
      @NonNull ImageView ivRing, @NonNull TextView textView63, @NonNull TextView textView64,
      @NonNull TextView textView65, @NonNull TextView textView66, @NonNull TextView textView68,
      @NonNull TextView tvClassAvg, @NonNull TextView tvClassHigh, @NonNull TextView tvFullScore,
      @NonNull TextView tvGradeAvg, @NonNull TextView tvGradeHigh, @NonNull TextView tvLastWeek,
      @NonNull TextView tvPredictScore, @NonNull TextView tvTitle, @NonNull TextView tvUnit,
      @NonNull View view17) {
    this.rootView = rootView;
    this.cl = cl;
    this.ivGrade = ivGrade;
    this.ivLogo = ivLogo;
    this.ivRing = ivRing;
    this.textView63 = textView63;
    this.textView64 = textView64;
    this.textView65 = textView65;
    this.textView66 = textView66;
    this.textView68 = textView68;
    this.tvClassAvg = tvClassAvg;
    this.tvClassHigh = tvClassHigh;
    this.tvFullScore = tvFullScore;
    this.tvGradeAvg = tvGradeAvg;
    this.tvGradeHigh = tvGradeHigh;
    this.tvLastWeek = tvLastWeek;
    this.tvPredictScore = tvPredictScore;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.view17 = view17;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmtPredictScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // This matches inflating with no parent: nothing is attached, and the inflater ignores layout_
    // attributes on the root element because it has no container to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmtPredictScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout's own root, which bind
    // needs. A non-null parent is still used to build that root's layout params.
    View root = inflater.inflate(R.layout.fmt_predict_score, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmtPredictScoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each lookup either assigns its local and moves on or breaks out of this labeled block.
    // Locals declared inside go out of scope after the block, so only id survives to build the
    // message.
    missingId: {
      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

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

      id = R.id.iv_ring;
      ImageView ivRing = ViewBindings.findChildViewById(rootView, id);
      if (ivRing == null) {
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

      id = R.id.tv_predict_score;
      TextView tvPredictScore = ViewBindings.findChildViewById(rootView, id);
      if (tvPredictScore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // This is the last of the nineteen checks; reaching the return below means none of the ids
      // was missing.
      id = R.id.view17;
      View view17 = ViewBindings.findChildViewById(rootView, id);
      if (view17 == null) {
        break missingId;
      }

      // The root is cast only now, so a missing child is reported before a wrong root type, which
      // would throw ClassCastException.
      return new FmtPredictScoreBinding((ConstraintLayout) rootView, cl, ivGrade, ivLogo, ivRing,
          textView63, textView64, textView65, textView66, textView68, tvClassAvg, tvClassHigh,
          tvFullScore, tvGradeAvg, tvGradeHigh, tvLastWeek, tvPredictScore, tvTitle, tvUnit,
          view17);
    }
    // Example: with the first nine views present and tv_class_avg absent, id holds
    // R.id.tv_class_avg and the NullPointerException message ends with a name of the form
    // package:id/tv_class_avg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
