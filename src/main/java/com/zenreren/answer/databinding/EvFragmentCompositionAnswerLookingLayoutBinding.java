/*
 * Binds the layout ev_fragment_composition_answer_looking_layout to final fields; its
 * NestedScrollView root holds a CompositionAnswerResultView, a QueseBodyView and a RecyclerView.
 * Inflation and binding are split: inflate builds the view tree and hands its root to bind, while
 * bind alone can wrap a tree inflated elsewhere. bind checks the children in a fixed order and
 * stops at the first one absent, so the rest are not looked up.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.combinationView.CompositionAnswerResultView;
import com.zenreren.answer.widget.combinationView.QueseBodyView;

public final class EvFragmentCompositionAnswerLookingLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CompositionAnswerResultView compositionAnswerResultView;

  @NonNull
  public final QueseBodyView queseBodyView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private EvFragmentCompositionAnswerLookingLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull CompositionAnswerResultView compositionAnswerResultView,
      @NonNull QueseBodyView queseBodyView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.compositionAnswerResultView = compositionAnswerResultView;
    this.queseBodyView = queseBodyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EvFragmentCompositionAnswerLookingLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentCompositionAnswerLookingLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from the parent, while false
    // keeps it detached until the explicit addView below.
    View root = inflater.inflate(R.layout.ev_fragment_composition_answer_looking_layout, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvFragmentCompositionAnswerLookingLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID, which the error below reports.
    int id;
    missingId: {
      // Checked first: if both this view and recyclerView are missing, the error names
      // composition_answer_result_view.
      id = R.id.composition_answer_result_view;
      CompositionAnswerResultView compositionAnswerResultView =
          ViewBindings.findChildViewById(rootView, id);
      if (compositionAnswerResultView == null) {
        break missingId;
      }

      id = R.id.quese_body_view;
      QueseBodyView queseBodyView = ViewBindings.findChildViewById(rootView, id);
      if (queseBodyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casting fails with ClassCastException when the view given to bind is not a
      // NestedScrollView.
      return new EvFragmentCompositionAnswerLookingLayoutBinding((NestedScrollView) rootView,
          compositionAnswerResultView, queseBodyView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
