/*
 * Holds typed references to the 43 child views of the activity_vocab_cognitive layout and its
 * ConstraintLayout root, so screen code reads and updates them through fields rather than looking
 * up ids itself. Both inflate overloads produce the view tree and pass it to bind, and bind can
 * also be called on a tree inflated elsewhere. bind resolves each id in the same order the fields
 * are declared and stops at the first one that is absent. Otherwise it hands all views to the
 * private constructor, so every field of every instance is set. The project classes
 * CircleProgressBar and OneFadingScrollView are resolved the same way as the platform widgets.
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

import com.zenreren.znbkk.base.uikit.CircleProgressBar;
import com.zenreren.znbkxx.stuanalysis.R;
import com.zenreren.znbkxx.stuanalysis.view.OneFadingScrollView;

/**
 * Implements ViewBinding so generic code can get the root through getRoot without knowing this
 * class's fields.
 */
public final class ActivityVocabCognitiveBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot, which returns this same reference every time.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared with the project's CircleProgressBar type; the view found under cpb_score_rate_a must
   * be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleProgressBar cpbScoreRateA;

  @NonNull
  public final CircleProgressBar cpbScoreRateB;

  @NonNull
  public final CircleProgressBar cpbScoreRateC;

  @NonNull
  public final Group group8;

  @NonNull
  public final ImageView imageView46;

  @NonNull
  public final ImageView imageView47;

  @NonNull
  public final ImageView imageView49;

  @NonNull
  public final ImageView imageView50;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final ImageView ivLogo;

  /**
   * The only field typed as OneFadingScrollView; the same class-matching rule applies to the view
   * found under its id.
   */
  @NonNull
  public final OneFadingScrollView oneFadingScrollView;

  /**
   * A platform ProgressBar, unlike the three CircleProgressBar fields; bind checks both kinds in
   * the same way.
   */
  @NonNull
  public final ProgressBar pbScoreRate;

  @NonNull
  public final ProgressBar pbVocab;

  @NonNull
  public final TextView textView73;

  @NonNull
  public final TextView textView75;

  @NonNull
  public final TextView textView77;

  @NonNull
  public final TextView textView78;

  @NonNull
  public final TextView textView80;

  @NonNull
  public final TextView textView81;

  @NonNull
  public final TextView textView82;

  @NonNull
  public final TextView tvArrow;

  @NonNull
  public final TextView tvExcellent;

  @NonNull
  public final TextView tvExcellentScoreRate;

  @NonNull
  public final TextView tvGrasp;

  @NonNull
  public final TextView tvLastWeek;

  @NonNull
  public final TextView tvLastWeekText;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum1;

  @NonNull
  public final TextView tvNum2;

  @NonNull
  public final TextView tvNum3;

  @NonNull
  public final TextView tvNum4;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvScoreRate;

  @NonNull
  public final TextView tvStudyPlan;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final View vExcellent;

  @NonNull
  public final View vTag;

  @NonNull
  public final View view15;

  @NonNull
  public final View view16;

  /**
   * Private and unchecked: it stores whatever it receives and relies on bind to have rejected
   * nulls first; its 44 parameters follow the field declaration order.
   */
  private ActivityVocabCognitiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleProgressBar cpbScoreRateA, @NonNull CircleProgressBar cpbScoreRateB,
      @NonNull CircleProgressBar cpbScoreRateC, @NonNull Group group8,
      @NonNull ImageView imageView46, @NonNull ImageView imageView47,
      @NonNull ImageView imageView49, @NonNull ImageView imageView50, @NonNull ImageView ivBack,
      @NonNull ImageView ivHint, @NonNull ImageView ivLogo,
      @NonNull OneFadingScrollView oneFadingScrollView, @NonNull ProgressBar pbScoreRate,
      @NonNull ProgressBar pbVocab, @NonNull TextView textView73, @NonNull TextView textView75,
      @NonNull TextView textView77, @NonNull TextView textView78, @NonNull TextView textView80,
      @NonNull TextView textView81, @NonNull TextView textView82, @NonNull TextView tvArrow,
      @NonNull TextView tvExcellent, @NonNull TextView tvExcellentScoreRate,
      @NonNull TextView tvGrasp, @NonNull TextView tvLastWeek, @NonNull TextView tvLastWeekText,
      @NonNull TextView tvName, @NonNull TextView tvNum1, @NonNull TextView tvNum2,
      @NonNull TextView tvNum3, @NonNull TextView tvNum4, @NonNull TextView tvPercent,
      @NonNull TextView tvRank, @NonNull TextView tvScoreRate, @NonNull TextView tvStudyPlan,
      @NonNull TextView tvTitle, @NonNull TextView tvTotal, @NonNull TextView tvUnit,
      @NonNull View vExcellent, @NonNull View vTag, @NonNull View view15, @NonNull View view16) {
    this.rootView = rootView;
    this.cpbScoreRateA = cpbScoreRateA;
    this.cpbScoreRateB = cpbScoreRateB;
    this.cpbScoreRateC = cpbScoreRateC;
    // Each field is assigned once here and is final, so the binding never points to another view
    // after construction.
    this.group8 = group8;
    this.imageView46 = imageView46;
    this.imageView47 = imageView47;
    this.imageView49 = imageView49;
    this.imageView50 = imageView50;
    this.ivBack = ivBack;
    this.ivHint = ivHint;
    this.ivLogo = ivLogo;
    this.oneFadingScrollView = oneFadingScrollView;
    this.pbScoreRate = pbScoreRate;
    this.pbVocab = pbVocab;
    this.textView73 = textView73;
    this.textView75 = textView75;
    this.textView77 = textView77;
    this.textView78 = textView78;
    this.textView80 = textView80;
    this.textView81 = textView81;
    this.textView82 = textView82;
    this.tvArrow = tvArrow;
    this.tvExcellent = tvExcellent;
    this.tvExcellentScoreRate = tvExcellentScoreRate;
    this.tvGrasp = tvGrasp;
    this.tvLastWeek = tvLastWeek;
    this.tvLastWeekText = tvLastWeekText;
    this.tvName = tvName;
    this.tvNum1 = tvNum1;
    this.tvNum2 = tvNum2;
    this.tvNum3 = tvNum3;
    this.tvNum4 = tvNum4;
    this.tvPercent = tvPercent;
    this.tvRank = tvRank;
    this.tvScoreRate = tvScoreRate;
    this.tvStudyPlan = tvStudyPlan;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
    this.tvUnit = tvUnit;
    this.vExcellent = vExcellent;
    this.vTag = vTag;
    this.view15 = view15;
    this.view16 = view16;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root stored at construction, which is the same tree bind searched, so every
    // field is a descendant of it.
    return rootView;
  }

  @NonNull
  public static ActivityVocabCognitiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the root then has no layout params from a
    // container until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVocabCognitiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false; a non-null parent is still used to build the root's
    // layout params.
    View root = inflater.inflate(R.layout.activity_vocab_cognitive, parent, false);
    // Attaching needs a non-null parent: true with null throws NullPointerException here, before
    // any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root goes through the same checks as a tree supplied by a caller, so a layout
    // missing an id fails here too.
    return bind(root);
  }

  /**
   * Accepts a tree from any source, but the root must be a ConstraintLayout that contains every id
   * checked below; it never returns a partly bound instance.
   */
  @NonNull
  public static ActivityVocabCognitiveBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value can still be read after a break.
    int id;
    // Each check below sets id first and breaks on null, leaving id at the failed lookup; only
    // when every check passes does control reach the return inside the block.
    missingId: {
      id = R.id.cpb_score_rate_a;
      // findChildViewById is generic, so the declared local type sets the expected class; a view
      // of another class under this id throws ClassCastException rather than giving null.
      CircleProgressBar cpbScoreRateA = ViewBindings.findChildViewById(rootView, id);
      if (cpbScoreRateA == null) {
        break missingId;
      }

      id = R.id.cpb_score_rate_b;
      CircleProgressBar cpbScoreRateB = ViewBindings.findChildViewById(rootView, id);
      if (cpbScoreRateB == null) {
        break missingId;
      }

      id = R.id.cpb_score_rate_c;
      CircleProgressBar cpbScoreRateC = ViewBindings.findChildViewById(rootView, id);
      if (cpbScoreRateC == null) {
        break missingId;
      }

      // Group is a ConstraintLayout helper; it is bound like any other view and must also be
      // present.
      id = R.id.group8;
      Group group8 = ViewBindings.findChildViewById(rootView, id);
      if (group8 == null) {
        break missingId;
      }

      id = R.id.imageView46;
      ImageView imageView46 = ViewBindings.findChildViewById(rootView, id);
      if (imageView46 == null) {
        break missingId;
      }

      id = R.id.imageView47;
      ImageView imageView47 = ViewBindings.findChildViewById(rootView, id);
      if (imageView47 == null) {
        break missingId;
      }

      id = R.id.imageView49;
      ImageView imageView49 = ViewBindings.findChildViewById(rootView, id);
      if (imageView49 == null) {
        break missingId;
      }

      id = R.id.imageView50;
      ImageView imageView50 = ViewBindings.findChildViewById(rootView, id);
      if (imageView50 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_hint;
      ImageView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.oneFadingScrollView;
      // Resolved by the same generic lookup as the platform views, so this project class needs no
      // special handling here.
      OneFadingScrollView oneFadingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (oneFadingScrollView == null) {
        break missingId;
      }

      id = R.id.pb_score_rate;
      ProgressBar pbScoreRate = ViewBindings.findChildViewById(rootView, id);
      if (pbScoreRate == null) {
        break missingId;
      }

      id = R.id.pb_vocab;
      ProgressBar pbVocab = ViewBindings.findChildViewById(rootView, id);
      if (pbVocab == null) {
        break missingId;
      }

      // Every view is required, platform and project classes alike; this class has no optional
      // field, so removing any of these ids from the layout makes bind throw.
      id = R.id.textView73;
      TextView textView73 = ViewBindings.findChildViewById(rootView, id);
      if (textView73 == null) {
        break missingId;
      }

      id = R.id.textView75;
      TextView textView75 = ViewBindings.findChildViewById(rootView, id);
      if (textView75 == null) {
        break missingId;
      }

      id = R.id.textView77;
      TextView textView77 = ViewBindings.findChildViewById(rootView, id);
      if (textView77 == null) {
        break missingId;
      }

      id = R.id.textView78;
      TextView textView78 = ViewBindings.findChildViewById(rootView, id);
      if (textView78 == null) {
        break missingId;
      }

      id = R.id.textView80;
      TextView textView80 = ViewBindings.findChildViewById(rootView, id);
      if (textView80 == null) {
        break missingId;
      }

      id = R.id.textView81;
      TextView textView81 = ViewBindings.findChildViewById(rootView, id);
      if (textView81 == null) {
        break missingId;
      }

      id = R.id.textView82;
      TextView textView82 = ViewBindings.findChildViewById(rootView, id);
      if (textView82 == null) {
        break missingId;
      }

      id = R.id.tv_arrow;
      TextView tvArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvArrow == null) {
        break missingId;
      }

      id = R.id.tv_excellent;
      TextView tvExcellent = ViewBindings.findChildViewById(rootView, id);
      if (tvExcellent == null) {
        break missingId;
      }

      id = R.id.tv_excellent_score_rate;
      TextView tvExcellentScoreRate = ViewBindings.findChildViewById(rootView, id);
      if (tvExcellentScoreRate == null) {
        break missingId;
      }

      id = R.id.tv_grasp;
      TextView tvGrasp = ViewBindings.findChildViewById(rootView, id);
      if (tvGrasp == null) {
        break missingId;
      }

      id = R.id.tv_last_week;
      TextView tvLastWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvLastWeek == null) {
        break missingId;
      }

      id = R.id.tv_last_week_text;
      TextView tvLastWeekText = ViewBindings.findChildViewById(rootView, id);
      if (tvLastWeekText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // tvNum1 to tvNum4 are looked up one by one; if, for example, tv_num3 is absent, tv_num1 and
      // tv_num2 have already been found and the exception names tv_num3.
      id = R.id.tv_num1;
      TextView tvNum1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum1 == null) {
        break missingId;
      }

      id = R.id.tv_num2;
      TextView tvNum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum2 == null) {
        break missingId;
      }

      id = R.id.tv_num3;
      TextView tvNum3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum3 == null) {
        break missingId;
      }

      id = R.id.tv_num4;
      TextView tvNum4 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum4 == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_score_rate;
      TextView tvScoreRate = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreRate == null) {
        break missingId;
      }

      id = R.id.tv_study_plan;
      TextView tvStudyPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyPlan == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // The plain View type accepts a view of any class under this id, so only its absence can
      // fail this check.
      id = R.id.v_excellent;
      View vExcellent = ViewBindings.findChildViewById(rootView, id);
      if (vExcellent == null) {
        break missingId;
      }

      id = R.id.v_tag;
      View vTag = ViewBindings.findChildViewById(rootView, id);
      if (vTag == null) {
        break missingId;
      }

      id = R.id.view15;
      View view15 = ViewBindings.findChildViewById(rootView, id);
      if (view15 == null) {
        break missingId;
      }

      // The last required lookup; passing it means all 43 child ids were found.
      id = R.id.view16;
      View view16 = ViewBindings.findChildViewById(rootView, id);
      if (view16 == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters exactly; many of them are TextView,
      // so a swapped pair would still compile and bind fields to the wrong views.
      return new ActivityVocabCognitiveBinding((ConstraintLayout) rootView, cpbScoreRateA,
          cpbScoreRateB, cpbScoreRateC, group8, imageView46, imageView47, imageView49, imageView50,
          ivBack, ivHint, ivLogo, oneFadingScrollView, pbScoreRate, pbVocab, textView73, textView75,
          textView77, textView78, textView80, textView81, textView82, tvArrow, tvExcellent,
          tvExcellentScoreRate, tvGrasp, tvLastWeek, tvLastWeekText, tvName, tvNum1, tvNum2, tvNum3,
          tvNum4, tvPercent, tvRank, tvScoreRate, tvStudyPlan, tvTitle, tvTotal, tvUnit, vExcellent,
          vTag, view15, view16);
    }
    // getResourceName turns the numeric id into a readable package:id/name string for the message;
    // this String shares its name with the label, which Java allows because labels have their own
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException carrying the name of the first absent id in lookup order, so
    // callers see which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
