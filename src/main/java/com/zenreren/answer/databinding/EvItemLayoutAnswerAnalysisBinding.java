/*
 * Holds the ev_item_layout_answer_analysis layout: a RelativeLayout root containing one
 * AnswerAnalysisView. bind finds that view by answer_analysis_view and throws a
 * NullPointerException naming the id when it is absent. The inflate overloads inflate detached,
 * attach to parent on request, and bind the root.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.combinationView.AnswerAnalysisView;

public final class EvItemLayoutAnswerAnalysisBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AnswerAnalysisView answerAnalysisView;

  private EvItemLayoutAnswerAnalysisBinding(@NonNull RelativeLayout rootView,
      @NonNull AnswerAnalysisView answerAnalysisView) {
    this.rootView = rootView;
    this.answerAnalysisView = answerAnalysisView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvItemLayoutAnswerAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvItemLayoutAnswerAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ev_item_layout_answer_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvItemLayoutAnswerAnalysisBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup goes by id alone and its result is assigned as AnswerAnalysisView, so a
      // different view class under this id fails with ClassCastException rather than null.
      id = R.id.answer_analysis_view;
      AnswerAnalysisView answerAnalysisView = ViewBindings.findChildViewById(rootView, id);
      if (answerAnalysisView == null) {
        break missingId;
      }

      return new EvItemLayoutAnswerAnalysisBinding((RelativeLayout) rootView, answerAnalysisView);
    }
    // Only answer_analysis_view can be missing here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
