/*
 * Wraps the inflated layout ev_fragment_composition_answer_layout in one object with a field per
 * child. The layout is a NestedScrollView that holds a CompositionQueseView, a FrameLayout and a
 * QueseBodyView. Both inflate overloads end in bind, which finds the three children by ID. bind
 * then returns the filled binding, or throws NullPointerException naming the first missing ID.
 * Fields are final, so a binding stays tied to the views it was built from.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.combinationView.CompositionQueseView;
import com.zenreren.answer.widget.combinationView.QueseBodyView;

public final class EvFragmentCompositionAnswerLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type from View
   * to NestedScrollView so callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CompositionQueseView compositionQueseView;

  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final QueseBodyView queseBodyView;

  private EvFragmentCompositionAnswerLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull CompositionQueseView compositionQueseView, @NonNull FrameLayout framelayout,
      @NonNull QueseBodyView queseBodyView) {
    this.rootView = rootView;
    this.compositionQueseView = compositionQueseView;
    this.framelayout = framelayout;
    this.queseBodyView = queseBodyView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EvFragmentCompositionAnswerLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentCompositionAnswerLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ev_fragment_composition_answer_layout, parent, false);
    // Attaching with a null parent makes parent.addView throw NullPointerException, so a true flag
    // needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvFragmentCompositionAnswerLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID, which the error below reports.
    int id;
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

      id = R.id.quese_body_view;
      QueseBodyView queseBodyView = ViewBindings.findChildViewById(rootView, id);
      if (queseBodyView == null) {
        break missingId;
      }

      // The cast assumes the root is the layout's NestedScrollView; another view type throws
      // ClassCastException.
      return new EvFragmentCompositionAnswerLayoutBinding((NestedScrollView) rootView,
          compositionQueseView, framelayout, queseBodyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
