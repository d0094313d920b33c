/*
 * Wraps the ev_fragment_brief_answer_list_quese layout, whose root is a NestedScrollView, in an
 * object holding a QueseBodyView and a RecyclerView. Both inflate overloads end in bind, which
 * finds the two children by ID and calls the private constructor. A missing child aborts with a
 * NullPointerException naming that ID, so any binding it returns has both fields set.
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
import com.zenreren.answer.widget.combinationView.QueseBodyView;

public final class EvFragmentBriefAnswerListQueseBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final QueseBodyView queseBodyView;

  @NonNull
  public final RecyclerView recyclerView;

  private EvFragmentBriefAnswerListQueseBinding(@NonNull NestedScrollView rootView,
      @NonNull QueseBodyView queseBodyView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.queseBodyView = queseBodyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching; the root gets no container layout params.
   */
  @NonNull
  public static EvFragmentBriefAnswerListQueseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentBriefAnswerListQueseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, not the parent, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.ev_fragment_brief_answer_list_quese, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a NestedScrollView, because the constructor call casts it.
   */
  @NonNull
  public static EvFragmentBriefAnswerListQueseBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.quese_body_view;
      QueseBodyView queseBodyView = ViewBindings.findChildViewById(rootView, id);
      if (queseBodyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new EvFragmentBriefAnswerListQueseBinding((NestedScrollView) rootView, queseBodyView,
          recyclerView);
    }
    // id is quese_body_view if the first lookup failed, or recycler_view if only the second one
    // did.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
