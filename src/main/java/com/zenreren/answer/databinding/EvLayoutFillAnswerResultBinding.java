/*
 * Gives typed access to the views of the ev_layout_fill_answer_result layout: an
 * AnswerAnalysisView and four text views under a RelativeLayout root. inflate builds the tree and
 * passes the root to bind, which finds each child by id in a fixed order and either returns a
 * fully populated binding or throws naming the first missing view.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.combinationView.AnswerAnalysisView;

public final class EvLayoutFillAnswerResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AnswerAnalysisView answerAnalysisView;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvAnswerDes;

  @NonNull
  public final TextView tvMyScore;

  @NonNull
  public final TextView tvScoreDes;

  /**
   * Private so that every instance comes through bind and all five child fields are non-null.
   */
  private EvLayoutFillAnswerResultBinding(@NonNull RelativeLayout rootView,
      @NonNull AnswerAnalysisView answerAnalysisView, @NonNull TextView tvAnswer,
      @NonNull TextView tvAnswerDes, @NonNull TextView tvMyScore, @NonNull TextView tvScoreDes) {
    this.rootView = rootView;
    this.answerAnalysisView = answerAnalysisView;
    this.tvAnswer = tvAnswer;
    this.tvAnswerDes = tvAnswerDes;
    this.tvMyScore = tvMyScore;
    this.tvScoreDes = tvScoreDes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvLayoutFillAnswerResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvLayoutFillAnswerResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, still shapes the root's layout params even though the inflater does not
    // attach it.
    View root = inflater.inflate(R.layout.ev_layout_fill_answer_result, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvLayoutFillAnswerResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.answer_analysis_view;
      // Assigning the generic lookup result to AnswerAnalysisView casts it, so a view of another
      // class under this id fails with ClassCastException.
      AnswerAnalysisView answerAnalysisView = ViewBindings.findChildViewById(rootView, id);
      if (answerAnalysisView == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_answer_des;
      TextView tvAnswerDes = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerDes == null) {
        break missingId;
      }

      id = R.id.tv_my_score;
      TextView tvMyScore = ViewBindings.findChildViewById(rootView, id);
      if (tvMyScore == null) {
        break missingId;
      }

      id = R.id.tv_score_des;
      TextView tvScoreDes = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreDes == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; the root must be a RelativeLayout or the cast
      // throws.
      return new EvLayoutFillAnswerResultBinding((RelativeLayout) rootView, answerAnalysisView,
          tvAnswer, tvAnswerDes, tvMyScore, tvScoreDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
