/*
 * Wraps the ev_fragment_child_fill_look_review layout, a NestedScrollView root, in an object
 * holding a FillAnswerResultView and a QueseBodyView. Callers either inflate the layout or pass an
 * existing tree to bind, and the inflate overloads call bind as their last step. bind resolves
 * both children in order and throws a NullPointerException naming the first missing one, so a
 * returned binding always has both fields filled.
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
import com.zenreren.answer.widget.combinationView.FillAnswerResultView;
import com.zenreren.answer.widget.combinationView.QueseBodyView;

public final class EvFragmentChildFillLookReviewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FillAnswerResultView fillAnswerResult;

  @NonNull
  public final QueseBodyView queseBodyView;

  private EvFragmentChildFillLookReviewBinding(@NonNull NestedScrollView rootView,
      @NonNull FillAnswerResultView fillAnswerResult, @NonNull QueseBodyView queseBodyView) {
    this.rootView = rootView;
    this.fillAnswerResult = fillAnswerResult;
    this.queseBodyView = queseBodyView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false); the caller attaches getRoot() wherever it is
   * needed.
   */
  @NonNull
  public static EvFragmentChildFillLookReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentChildFillLookReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from returning the parent, so bind always receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.ev_fragment_child_fill_look_review, parent, false);
    // Attaching needs a real parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the NestedScrollView root of this layout, since it is cast when the binding
   * is built.
   */
  @NonNull
  public static EvFragmentChildFillLookReviewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.fill_answer_result;
      FillAnswerResultView fillAnswerResult = ViewBindings.findChildViewById(rootView, id);
      if (fillAnswerResult == null) {
        break missingId;
      }

      id = R.id.quese_body_view;
      QueseBodyView queseBodyView = ViewBindings.findChildViewById(rootView, id);
      if (queseBodyView == null) {
        break missingId;
      }

      return new EvFragmentChildFillLookReviewBinding((NestedScrollView) rootView, fillAnswerResult,
          queseBodyView);
    }
    // Example: a tree that has quese_body_view but no fill_answer_result reports
    // fill_answer_result, the first ID checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
