/*
 * Gives typed access to the views of the activity_grammar_cognitive layout: a bar chart, three
 * circular progress bars, a ProgressBar, a scroll view, a Group and many text, image and plain
 * views. Callers get an instance from one of the two inflate overloads, which build the view tree
 * and hand its root to bind, or they call bind directly on a tree inflated elsewhere. bind looks
 * up every view by id in a fixed order. It either builds the binding or throws naming the first id
 * it could not find, so a returned binding never holds a null field.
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
import com.zenreren.znbkxx.stuanalysis.chart.SingleBarChart;
import com.zenreren.znbkxx.stuanalysis.view.OneFadingScrollView;

/**
 * Each field is final and set once by the private constructor, which only bind calls. The
 * references cannot be swapped after the binding exists and stay tied to one view tree.
 */
public final class ActivityGrammarCognitiveBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is typed ConstraintLayout because bind casts the
   * root to that class, which throws ClassCastException for a root of any other type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SingleBarChart chart;

  @NonNull
  public final CircleProgressBar cpbScoreRateA;

  @NonNull
  public final CircleProgressBar cpbScoreRateB;

  @NonNull
  public final CircleProgressBar cpbScoreRateC;

  /**
   * A ConstraintLayout Group is a helper that draws nothing of its own. Changing its visibility or
   * elevation is applied to the views it references in the layout XML, not to children of its own.
   */
  @NonNull
  public final Group group;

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

  @NonNull
  public final OneFadingScrollView oneFadingScrollView;

  @NonNull
  public final ProgressBar pbScoreRate;

  @NonNull
  public final TextView textView67;

  @NonNull
  public final TextView textView74;

  @NonNull
  public final TextView textView75;

  @NonNull
  public final TextView textView76;

  @NonNull
  public final TextView textView77;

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
  public final TextView tvHint;

  @NonNull
  public final TextView tvLastWeek;

  @NonNull
  public final TextView tvLastWeekText;

  @NonNull
  public final TextView tvName;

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
  public final View vExcellent;

  @NonNull
  public final View vTag;

  @NonNull
  public final View view15;

  @NonNull
  public final View view16;

  @NonNull
  public final View view18;

  /**
   * Private so that instances come only from bind. Many parameters share a type, so an argument
   * placed out of order in the call from bind still compiles but wires a field to the wrong view.
   * The call and this list must stay in the same order.
   */
  private ActivityGrammarCognitiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull SingleBarChart chart, @NonNull CircleProgressBar cpbScoreRateA,
      @NonNull CircleProgressBar cpbScoreRateB, @NonNull CircleProgressBar cpbScoreRateC,
      @NonNull Group group, @NonNull ImageView imageView46, @NonNull ImageView imageView47,
      @NonNull ImageView imageView49, @NonNull ImageView imageView50, @NonNull ImageView ivBack,
      @NonNull ImageView ivHint, @NonNull ImageView ivLogo,
      @NonNull OneFadingScrollView oneFadingScrollView, @NonNull ProgressBar pbScoreRate,
      @NonNull TextView textView67, @NonNull TextView textView74, @NonNull TextView textView75,
      @NonNull TextView textView76, @NonNull TextView textView77, @NonNull TextView textView80,
      @NonNull TextView textView81, @NonNull TextView textView82, @NonNull TextView tvArrow,
      @NonNull TextView tvExcellent, @NonNull TextView tvExcellentScoreRate,
      @NonNull TextView tvHint, @NonNull TextView tvLastWeek, @NonNull TextView tvLastWeekText,
      @NonNull TextView tvName, @NonNull TextView tvPercent, @NonNull TextView tvRank,
      @NonNull TextView tvScoreRate, @NonNull TextView tvStudyPlan, @NonNull TextView tvTitle,
      @NonNull View vExcellent, @NonNull View vTag, @NonNull View view15, @NonNull View view16,
      @NonNull View view18) {
    this.rootView = rootView;
    this.chart = chart;
    this.cpbScoreRateA = cpbScoreRateA;
    this.cpbScoreRateB = cpbScoreRateB;
    this.cpbScoreRateC = cpbScoreRateC;
    this.group = group;
    this.imageView46 = imageView46;
    this.imageView47 = imageView47;
    this.imageView49 = imageView49;
    this.imageView50 = imageView50;
    this.ivBack = ivBack;
    this.ivHint = ivHint;
    this.ivLogo = ivLogo;
    this.oneFadingScrollView = oneFadingScrollView;
    this.pbScoreRate = pbScoreRate;
    this.textView67 = textView67;
    this.textView74 = textView74;
    this.textView75 = textView75;
    this.textView76 = textView76;
    this.textView77 = textView77;
    this.textView80 = textView80;
    this.textView81 = textView81;
    this.textView82 = textView82;
    this.tvArrow = tvArrow;
    this.tvExcellent = tvExcellent;
    this.tvExcellentScoreRate = tvExcellentScoreRate;
    this.tvHint = tvHint;
    this.tvLastWeek = tvLastWeek;
    this.tvLastWeekText = tvLastWeekText;
    this.tvName = tvName;
    this.tvPercent = tvPercent;
    this.tvRank = tvRank;
    this.tvScoreRate = tvScoreRate;
    this.tvStudyPlan = tvStudyPlan;
    this.tvTitle = tvTitle;
    this.vExcellent = vExcellent;
    this.vTag = vTag;
    this.view15 = view15;
    this.view16 = view16;
    this.view18 = view18;
  }

  /**
   * Returns the root passed to bind, or the one inflate created; it is the same instance on every
   * call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from any container and is not
   * attached. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ActivityGrammarCognitiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws NullPointerException.
   */
  @NonNull
  public static ActivityGrammarCognitiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because in that mode LayoutInflater returns the new
    // root itself. Passing true would return parent, which bind could not use. A non-null parent
    // still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_grammar_cognitive, parent, false);
    if (attachToParent) {
      // Attachment happens before bind, so if a required view is missing, the root has already
      // been added to parent when bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree of this layout. It fails with NullPointerException when an id is
   * absent. It fails with ClassCastException when a found view, or the root, has a different class
   * than its field.
   */
  @NonNull
  public static ActivityGrammarCognitiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives one exit for every failed lookup. A break leaves the block with id
    // still holding the id that was not found, while the success path returns from inside it.
    missingId: {
      // id is assigned before each lookup so that it always names the view currently being
      // searched for. Example: if chart and cpb_score_rate_a are found but cpb_score_rate_b is
      // absent, the break leaves id equal to R.id.cpb_score_rate_b.
      id = R.id.chart;
      // findChildViewById searches the views below rootView, not rootView itself. Its generic
      // result is cast to the declared type on assignment, so a view of another class with this id
      // throws ClassCastException here instead of yielding null.
      SingleBarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.cpb_score_rate_a;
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

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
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

      // The order of lookups decides which id the exception reports when several views are
      // missing: only the first one in this sequence is named.
      id = R.id.oneFadingScrollView;
      OneFadingScrollView oneFadingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (oneFadingScrollView == null) {
        break missingId;
      }

      id = R.id.pb_score_rate;
      ProgressBar pbScoreRate = ViewBindings.findChildViewById(rootView, id);
      if (pbScoreRate == null) {
        break missingId;
      }

      id = R.id.textView67;
      TextView textView67 = ViewBindings.findChildViewById(rootView, id);
      if (textView67 == null) {
        break missingId;
      }

      id = R.id.textView74;
      TextView textView74 = ViewBindings.findChildViewById(rootView, id);
      if (textView74 == null) {
        break missingId;
      }

      id = R.id.textView75;
      TextView textView75 = ViewBindings.findChildViewById(rootView, id);
      if (textView75 == null) {
        break missingId;
      }

      id = R.id.textView76;
      TextView textView76 = ViewBindings.findChildViewById(rootView, id);
      if (textView76 == null) {
        break missingId;
      }

      id = R.id.textView77;
      TextView textView77 = ViewBindings.findChildViewById(rootView, id);
      if (textView77 == null) {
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

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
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

      id = R.id.view16;
      View view16 = ViewBindings.findChildViewById(rootView, id);
      if (view16 == null) {
        break missingId;
      }

      id = R.id.view18;
      View view18 = ViewBindings.findChildViewById(rootView, id);
      if (view18 == null) {
        break missingId;
      }

      // Every local is non-null here, since each failed null check broke out of the block. The
      // cast of rootView is the only check on the root's own class.
      return new ActivityGrammarCognitiveBinding((ConstraintLayout) rootView, chart, cpbScoreRateA,
          cpbScoreRateB, cpbScoreRateC, group, imageView46, imageView47, imageView49, imageView50,
          ivBack, ivHint, ivLogo, oneFadingScrollView, pbScoreRate, textView67, textView74,
          textView75, textView76, textView77, textView80, textView81, textView82, tvArrow,
          tvExcellent, tvExcellentScoreRate, tvHint, tvLastWeek, tvLastWeekText, tvName, tvPercent,
          tvRank, tvScoreRate, tvStudyPlan, tvTitle, vExcellent, vTag, view15, view16, view18);
    }
    // Reached only through a break. getResourceName converts the int id into its full name of the
    // form package:id/entry, so the example above yields a message ending in id/cpb_score_rate_b.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller never receives a partly filled binding.
    // The layout and this lookup list have to change together.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
