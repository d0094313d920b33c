/*
 * Wraps the ev_fragment_child_match_look_review layout, a NestedScrollView root, in an object
 * holding an AnswerAnalysisVPView and a MatchQueseBodyView. The inflate overloads build the view
 * tree and hand it to bind, which looks up both children and calls the private constructor. A
 * missing child ends in a NullPointerException carrying that child's resource name, so a returned
 * binding always has both fields set.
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
import com.zenreren.answer.widget.combinationView.AnswerAnalysisVPView;
import com.zenreren.answer.widget.combinationView.MatchQueseBodyView;

public final class EvFragmentChildMatchLookReviewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AnswerAnalysisVPView answerAnalysisView;

  /**
   * Uses the shared quese_body_view ID but is typed as MatchQueseBodyView rather than
   * QueseBodyView.
   */
  @NonNull
  public final MatchQueseBodyView queseBodyView;

  private EvFragmentChildMatchLookReviewBinding(@NonNull NestedScrollView rootView,
      @NonNull AnswerAnalysisVPView answerAnalysisView,
      @NonNull MatchQueseBodyView queseBodyView) {
    this.rootView = rootView;
    this.answerAnalysisView = answerAnalysisView;
    this.queseBodyView = queseBodyView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent, so the root is detached and has no
   * container layout params.
   */
  @NonNull
  public static EvFragmentChildMatchLookReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentChildMatchLookReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned as-is, not attached, so that bind gets the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.ev_fragment_child_match_look_review, parent, false);
    // With a null parent this throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvFragmentChildMatchLookReviewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.answer_analysis_view;
      AnswerAnalysisVPView answerAnalysisView = ViewBindings.findChildViewById(rootView, id);
      if (answerAnalysisView == null) {
        break missingId;
      }

      id = R.id.quese_body_view;
      // If the view under quese_body_view is some other class, this assignment throws
      // ClassCastException instead of taking the missing-view path.
      MatchQueseBodyView queseBodyView = ViewBindings.findChildViewById(rootView, id);
      if (queseBodyView == null) {
        break missingId;
      }

      return new EvFragmentChildMatchLookReviewBinding((NestedScrollView) rootView, answerAnalysisView,
          queseBodyView);
    }
    // id names answer_analysis_view if the first lookup failed, or quese_body_view if only the
    // second did.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
