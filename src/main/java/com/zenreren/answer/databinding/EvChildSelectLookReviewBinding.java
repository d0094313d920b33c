/*
 * Wires the ev_child_select_look_review layout to typed view references. Either inflate overload
 * builds the view tree from the layout resource and passes its root to bind. bind looks up four
 * required child views by id and, only if all are found, wraps them with the NestedScrollView
 * root. The private constructor runs only from bind, so every instance holds a complete set of
 * non-null views in final fields that never change, and a missing child ends in a
 * NullPointerException that names its resource id.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.combinationView.AnswerAnalysisView;
import com.zenreren.answer.widget.combinationView.FillAnswerResultView;
import com.zenreren.answer.widget.combinationView.OptionLookingView;
import com.zenreren.answer.widget.combinationView.QueseBodyView;

public final class EvChildSelectLookReviewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to NestedScrollView after all lookups succeed,
   * so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AnswerAnalysisView answerAnalysisView;

  @NonNull
  public final FillAnswerResultView fillAnswerResult;

  @NonNull
  public final OptionLookingView optionComponent;

  @NonNull
  public final QueseBodyView queseBodyView;

  private EvChildSelectLookReviewBinding(@NonNull NestedScrollView rootView,
      @NonNull AnswerAnalysisView answerAnalysisView, @NonNull FillAnswerResultView fillAnswerResult,
      @NonNull OptionLookingView optionComponent, @NonNull QueseBodyView queseBodyView) {
    this.rootView = rootView;
    this.answerAnalysisView = answerAnalysisView;
    this.fillAnswerResult = fillAnswerResult;
    this.optionComponent = optionComponent;
    this.queseBodyView = queseBodyView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EvChildSelectLookReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvChildSelectLookReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can take layout params from it
    // without adding the view; with attach true, inflate would return the parent instead of the
    // layout's own root, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.ev_child_select_look_review, parent, false);
    if (attachToParent) {
      // Only this branch dereferences parent, so parent may be null only when attachToParent is
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvChildSelectLookReviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves id pointing at the view that was
      // not found; if both fill_answer_result and quese_body_view are missing, the block exits at
      // fill_answer_result and that name is reported.
      id = R.id.answer_analysis_view;
      AnswerAnalysisView answerAnalysisView = ViewBindings.findChildViewById(rootView, id);
      if (answerAnalysisView == null) {
        break missingId;
      }

      id = R.id.fill_answer_result;
      FillAnswerResultView fillAnswerResult = ViewBindings.findChildViewById(rootView, id);
      if (fillAnswerResult == null) {
        break missingId;
      }

      id = R.id.option_component;
      OptionLookingView optionComponent = ViewBindings.findChildViewById(rootView, id);
      if (optionComponent == null) {
        break missingId;
      }

      id = R.id.quese_body_view;
      QueseBodyView queseBodyView = ViewBindings.findChildViewById(rootView, id);
      if (queseBodyView == null) {
        break missingId;
      }

      return new EvChildSelectLookReviewBinding((NestedScrollView) rootView, answerAnalysisView,
          fillAnswerResult, optionComponent, queseBodyView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
