/*
 * Holds typed references to the views of the activity_composition_comment layout so that callers
 * can reach them without doing their own lookups. An instance comes from one of two paths: either
 * inflate method inflates the layout and hands its root to bind, or a caller invokes bind directly
 * on a view tree that is already inflated. bind finds each required child by id in a fixed order,
 * then passes them all, with the root cast to ConstraintLayout, to the private constructor. Every
 * public field is therefore set exactly once. If any child is absent, no instance is made and a
 * NullPointerException naming that id is thrown instead.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.widget.CirclePercentBar;
import com.zenreren.znbkk.base.widget.ScaleButton;
import com.zenreren.znbkxx.stuanalysis.R;

public final class ActivityCompositionCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CirclePercentBar cb;

  @NonNull
  public final ProgressBar pbAbout;

  @NonNull
  public final ProgressBar pbSections;

  @NonNull
  public final ProgressBar pbSentence;

  @NonNull
  public final ProgressBar pbVocab;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ScaleButton sbtnBack;

  /**
   * The numbered TextView fields take their names from the layout ids as they stand; here they are
   * simply required children, with no other role given.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView112;

  @NonNull
  public final TextView textView113;

  @NonNull
  public final TextView textView114;

  @NonNull
  public final TextView textView115;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView tvComment;

  /**
   * Spelled as in the layout id tv_full_sore; renaming that id means changing the R.id lookup in
   * bind as well, or this class stops compiling.
   */
  @NonNull
  public final TextView tvFullSore;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvScoreAbout;

  @NonNull
  public final TextView tvScoreSections;

  @NonNull
  public final TextView tvScoreSentence;

  @NonNull
  public final TextView tvScoreVocab;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View view20;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the constructor does no checks and just stores each argument.
   */
  private ActivityCompositionCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CirclePercentBar cb, @NonNull ProgressBar pbAbout, @NonNull ProgressBar pbSections,
      @NonNull ProgressBar pbSentence, @NonNull ProgressBar pbVocab, @NonNull RelativeLayout rl,
      @NonNull RecyclerView rv, @NonNull ScaleButton sbtnBack, @NonNull TextView textView,
      @NonNull TextView textView10, @NonNull TextView textView11, @NonNull TextView textView112,
      @NonNull TextView textView113, @NonNull TextView textView114, @NonNull TextView textView115,
      @NonNull TextView textView8, @NonNull TextView tvComment, @NonNull TextView tvFullSore,
      @NonNull TextView tvScore, @NonNull TextView tvScoreAbout, @NonNull TextView tvScoreSections,
      @NonNull TextView tvScoreSentence, @NonNull TextView tvScoreVocab, @NonNull TextView tvTitle,
      @NonNull TextView tvUnit, @NonNull View view, @NonNull View view2, @NonNull View view20) {
    this.rootView = rootView;
    this.cb = cb;
    this.pbAbout = pbAbout;
    this.pbSections = pbSections;
    this.pbSentence = pbSentence;
    this.pbVocab = pbVocab;
    this.rl = rl;
    this.rv = rv;
    this.sbtnBack = sbtnBack;
    this.textView = textView;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView112 = textView112;
    this.textView113 = textView113;
    this.textView114 = textView114;
    this.textView115 = textView115;
    this.textView8 = textView8;
    this.tvComment = tvComment;
    this.tvFullSore = tvFullSore;
    this.tvScore = tvScore;
    this.tvScoreAbout = tvScoreAbout;
    this.tvScoreSections = tvScoreSections;
    this.tvScoreSentence = tvScoreSentence;
    this.tvScoreVocab = tvScoreVocab;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.view = view;
    this.view2 = view2;
    this.view20 = view20;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that bind received, so repeated calls never inflate again; this is
    // the view a caller hands to setContentView or adds to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityCompositionCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root receives no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompositionCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching even when attachToParent is true, because with true
    // LayoutInflater.inflate returns the parent rather than the inflated root, and bind needs the
    // root; the parent, when given, is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_composition_comment, parent, false);
    // Attaching is done by hand after inflation, so attachToParent true requires a non-null
    // parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true and a required child is missing, bind throws after the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCompositionCommentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below with a single
    // break, while success returns from inside the block; the label and the local String at the
    // end can both be called missingId because Java keeps labels and variables in separate
    // namespaces.
    missingId: {
      id = R.id.cb;
      // findChildViewById searches the children of rootView rather than rootView itself; the
      // lookups run in field order, so when several views are missing, only the first one in this
      // order is reported.
      CirclePercentBar cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.pb_about;
      ProgressBar pbAbout = ViewBindings.findChildViewById(rootView, id);
      if (pbAbout == null) {
        break missingId;
      }

      id = R.id.pb_sections;
      ProgressBar pbSections = ViewBindings.findChildViewById(rootView, id);
      if (pbSections == null) {
        break missingId;
      }

      id = R.id.pb_sentence;
      ProgressBar pbSentence = ViewBindings.findChildViewById(rootView, id);
      if (pbSentence == null) {
        break missingId;
      }

      id = R.id.pb_vocab;
      ProgressBar pbVocab = ViewBindings.findChildViewById(rootView, id);
      if (pbVocab == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.sbtn_back;
      ScaleButton sbtnBack = ViewBindings.findChildViewById(rootView, id);
      if (sbtnBack == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView112;
      TextView textView112 = ViewBindings.findChildViewById(rootView, id);
      if (textView112 == null) {
        break missingId;
      }

      id = R.id.textView113;
      TextView textView113 = ViewBindings.findChildViewById(rootView, id);
      if (textView113 == null) {
        break missingId;
      }

      id = R.id.textView114;
      TextView textView114 = ViewBindings.findChildViewById(rootView, id);
      if (textView114 == null) {
        break missingId;
      }

      id = R.id.textView115;
      TextView textView115 = ViewBindings.findChildViewById(rootView, id);
      if (textView115 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_full_sore;
      TextView tvFullSore = ViewBindings.findChildViewById(rootView, id);
      if (tvFullSore == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_score_about;
      TextView tvScoreAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreAbout == null) {
        break missingId;
      }

      id = R.id.tv_score_sections;
      TextView tvScoreSections = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreSections == null) {
        break missingId;
      }

      id = R.id.tv_score_sentence;
      TextView tvScoreSentence = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreSentence == null) {
        break missingId;
      }

      id = R.id.tv_score_vocab;
      TextView tvScoreVocab = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreVocab == null) {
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

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view20;
      View view20 = ViewBindings.findChildViewById(rootView, id);
      if (view20 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; when bind is called on any other
      // root, this line throws ClassCastException after all lookups have succeeded.
      return new ActivityCompositionCommentBinding((ConstraintLayout) rootView, cb, pbAbout,
          pbSections, pbSentence, pbVocab, rl, rv, sbtnBack, textView, textView10, textView11,
          textView112, textView113, textView114, textView115, textView8, tvComment, tvFullSore,
          tvScore, tvScoreAbout, tvScoreSections, tvScoreSentence, tvScoreVocab, tvTitle, tvUnit,
          view, view2, view20);
    }
    // Reached only through a break; getResourceName turns the integer id into its resource name,
    // so a missing tv_score is reported by that name rather than by its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no try block; the
    // message is the fixed prefix with the resource name appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
