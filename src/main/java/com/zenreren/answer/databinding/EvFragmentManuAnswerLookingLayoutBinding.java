/*
 * View binding for ev_fragment_manu_answer_looking_layout, whose root is a RelativeLayout holding
 * four required children. The no-parent inflate delegates to the three-argument one, which
 * inflates detached, attaches by hand if asked and then binds. bind resolves the children in a
 * fixed order and stops at the first missing one, so the exception names only that id even when
 * later ones are absent too.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.SplitView;
import com.zenreren.answer.widget.combinationView.CompositionAnswerResultView;
import com.zenreren.answer.widget.combinationView.QueseBodyView;

public final class EvFragmentManuAnswerLookingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CompositionAnswerResultView compositionAnswerResultView;

  @NonNull
  public final FrameLayout framelayoutTopicBody;

  @NonNull
  public final QueseBodyView queseBodyView;

  @NonNull
  public final SplitView splitView;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private EvFragmentManuAnswerLookingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CompositionAnswerResultView compositionAnswerResultView,
      @NonNull FrameLayout framelayoutTopicBody, @NonNull QueseBodyView queseBodyView,
      @NonNull SplitView splitView) {
    this.rootView = rootView;
    this.compositionAnswerResultView = compositionAnswerResultView;
    this.framelayoutTopicBody = framelayoutTopicBody;
    this.queseBodyView = queseBodyView;
    this.splitView = splitView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvFragmentManuAnswerLookingLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static EvFragmentManuAnswerLookingLayoutBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. The attach is done separately below and
    // needs parent to be non-null.
    View root = layoutInflater.inflate(R.layout.ev_fragment_manu_answer_looking_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvFragmentManuAnswerLookingLayoutBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the code after the labeled block can report which
    // one failed.
    int id;
    missingId: {
      id = R.id.composition_answer_result_view;
      CompositionAnswerResultView compositionAnswerResultView = ViewBindings.findChildViewById(rootView, id);
      if (compositionAnswerResultView == null) {
        break missingId;
      }

      id = R.id.framelayout_topicBody;
      FrameLayout framelayoutTopicBody = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutTopicBody == null) {
        break missingId;
      }

      id = R.id.quese_body_view;
      QueseBodyView queseBodyView = ViewBindings.findChildViewById(rootView, id);
      if (queseBodyView == null) {
        break missingId;
      }

      id = R.id.split_view;
      // A null here means no view under rootView carries that id.
      SplitView splitView = ViewBindings.findChildViewById(rootView, id);
      if (splitView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; rootView must be a RelativeLayout for the
      // cast to work.
      return new EvFragmentManuAnswerLookingLayoutBinding((RelativeLayout) rootView,
          compositionAnswerResultView, framelayoutTopicBody, queseBodyView, splitView);
    }
    // Reached only through a break, so id holds the first missing view, for example split_view
    // when the other three were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
