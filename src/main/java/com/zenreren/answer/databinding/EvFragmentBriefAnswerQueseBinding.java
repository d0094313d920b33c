/*
 * Wraps the ev_fragment_brief_answer_quese layout, a NestedScrollView root holding a
 * BriefAnswerView and a QueseBodyView, in an object with one final field per child. Both inflate
 * overloads end in bind, which resolves the two children and builds the binding through the
 * private constructor. If either child is absent, bind throws a NullPointerException naming it, so
 * no binding with a null field is ever returned.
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
import com.zenreren.answer.widget.combinationView.BriefAnswerView;
import com.zenreren.answer.widget.combinationView.QueseBodyView;

public final class EvFragmentBriefAnswerQueseBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Named brefAnswerView to match its layout ID, bref_answer_view.
   */
  @NonNull
  public final BriefAnswerView brefAnswerView;

  @NonNull
  public final QueseBodyView queseBodyView;

  private EvFragmentBriefAnswerQueseBinding(@NonNull NestedScrollView rootView,
      @NonNull BriefAnswerView brefAnswerView, @NonNull QueseBodyView queseBodyView) {
    this.rootView = rootView;
    this.brefAnswerView = brefAnswerView;
    this.queseBodyView = queseBodyView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root stays detached and gets no parent
   * layout params.
   */
  @NonNull
  public static EvFragmentBriefAnswerQueseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentBriefAnswerQueseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so that the returned view is the layout root, which bind
    // then casts.
    View root = inflater.inflate(R.layout.ev_fragment_brief_answer_quese, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a NestedScrollView; any other root fails the cast below with
   * ClassCastException.
   */
  @NonNull
  public static EvFragmentBriefAnswerQueseBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.bref_answer_view;
      BriefAnswerView brefAnswerView = ViewBindings.findChildViewById(rootView, id);
      if (brefAnswerView == null) {
        break missingId;
      }

      id = R.id.quese_body_view;
      QueseBodyView queseBodyView = ViewBindings.findChildViewById(rootView, id);
      if (queseBodyView == null) {
        break missingId;
      }

      return new EvFragmentBriefAnswerQueseBinding((NestedScrollView) rootView, brefAnswerView,
          queseBodyView);
    }
    // If bref_answer_view is missing, its ID is the one reported, because quese_body_view is only
    // searched after it is found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
