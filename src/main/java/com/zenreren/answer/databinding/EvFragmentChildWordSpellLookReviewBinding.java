/*
 * Wraps the ev_fragment_child_word_spell_look_review layout, a NestedScrollView root, in an object
 * holding its one RecyclerView. Both inflate overloads end in bind, which looks up that child and
 * throws a NullPointerException naming its ID if it is missing.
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

public final class EvFragmentChildWordSpellLookReviewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView mRecyclerView;

  private EvFragmentChildWordSpellLookReviewBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView mRecyclerView) {
    this.rootView = rootView;
    this.mRecyclerView = mRecyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false); the caller places getRoot() itself.
   */
  @NonNull
  public static EvFragmentChildWordSpellLookReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentChildWordSpellLookReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so that bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.ev_fragment_child_word_spell_look_review, parent, false);
    // Needs a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvFragmentChildWordSpellLookReviewBinding bind(@NonNull View rootView) {

    // The single child is checked inline without a labeled block; only mRecyclerView can be
    // reported as missing.
    int id = R.id.mRecyclerView;
    RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
    if (mRecyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must be a NestedScrollView, or this cast throws ClassCastException.
    return new EvFragmentChildWordSpellLookReviewBinding((NestedScrollView) rootView, mRecyclerView
    );
  }
}
