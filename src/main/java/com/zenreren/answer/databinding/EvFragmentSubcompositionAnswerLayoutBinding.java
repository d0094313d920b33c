/*
 * Binds the two required child views of the ev_fragment_subcomposition_answer_layout layout, a
 * CompositionQueseView and a FrameLayout, under a RelativeLayout root. inflate creates the tree
 * and passes it to bind. bind looks up each child by ID and throws with the resource name of the
 * first one not found.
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
import com.zenreren.answer.widget.combinationView.CompositionQueseView;

public final class EvFragmentSubcompositionAnswerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CompositionQueseView compositionQueseView;

  @NonNull
  public final FrameLayout framelayout;

  private EvFragmentSubcompositionAnswerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CompositionQueseView compositionQueseView, @NonNull FrameLayout framelayout) {
    this.rootView = rootView;
    this.compositionQueseView = compositionQueseView;
    this.framelayout = framelayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvFragmentSubcompositionAnswerLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentSubcompositionAnswerLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that the returned view is this layout's root. It is added to
    // parent afterwards only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.ev_fragment_subcomposition_answer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvFragmentSubcompositionAnswerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips the constructor call, and id then still holds the ID of the view that was
    // missing.
    missingId: {
      id = R.id.composition_quese_view;
      CompositionQueseView compositionQueseView = ViewBindings.findChildViewById(rootView, id);
      if (compositionQueseView == null) {
        break missingId;
      }

      id = R.id.framelayout;
      FrameLayout framelayout = ViewBindings.findChildViewById(rootView, id);
      if (framelayout == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout; otherwise the cast throws.
      return new EvFragmentSubcompositionAnswerLayoutBinding((RelativeLayout) rootView,
          compositionQueseView, framelayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
