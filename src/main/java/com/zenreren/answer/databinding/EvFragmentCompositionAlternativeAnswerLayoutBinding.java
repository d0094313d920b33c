/*
 * Wraps the ev_fragment_composition_alternative_answer_layout layout, a NestedScrollView root, in
 * an object holding a FrameLayout and a RecyclerView. Both inflate overloads build the tree and
 * finish in bind, which resolves the two children by ID and calls the private constructor. A
 * missing child ends in a NullPointerException naming it, so any binding it returns has both
 * fields set.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

public final class EvFragmentCompositionAlternativeAnswerLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Resolved from R.id.framelayout_composition_alternative; exposed as a plain FrameLayout.
   */
  @NonNull
  public final FrameLayout framelayoutCompositionAlternative;

  /**
   * Shares the recycler_view ID with other layouts, but the lookup only searches this binding's
   * own root.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private EvFragmentCompositionAlternativeAnswerLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout framelayoutCompositionAlternative,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.framelayoutCompositionAlternative = framelayoutCompositionAlternative;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and no attaching.
   */
  @NonNull
  public static EvFragmentCompositionAlternativeAnswerLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentCompositionAlternativeAnswerLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, which is what bind casts.
    View root = inflater.inflate(R.layout.ev_fragment_composition_alternative_answer_layout, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a NestedScrollView, because the constructor call casts it; other roots throw
   * ClassCastException.
   */
  @NonNull
  public static EvFragmentCompositionAlternativeAnswerLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.framelayout_composition_alternative;
      FrameLayout framelayoutCompositionAlternative = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutCompositionAlternative == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new EvFragmentCompositionAlternativeAnswerLayoutBinding((NestedScrollView) rootView,
          framelayoutCompositionAlternative, recyclerView);
    }
    // The reported ID is framelayout_composition_alternative if the first lookup failed, or
    // recycler_view if only the second did.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
