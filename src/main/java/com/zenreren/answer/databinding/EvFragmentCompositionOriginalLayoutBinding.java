/*
 * Binds a layout whose NestedScrollView root holds two required custom views, a
 * CompositionOriginalView and a QueseBodyView, exposed as public fields. Inflating and binding an
 * existing view both end in bind. bind looks each view up by id in a fixed order and either wraps
 * the root with both views or throws.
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
import com.zenreren.answer.widget.combinationView.CompositionOriginalView;
import com.zenreren.answer.widget.combinationView.QueseBodyView;

public final class EvFragmentCompositionOriginalLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CompositionOriginalView compositionAnswerResultView;

  @NonNull
  public final QueseBodyView queseBodyView;

  private EvFragmentCompositionOriginalLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull CompositionOriginalView compositionAnswerResultView,
      @NonNull QueseBodyView queseBodyView) {
    this.rootView = rootView;
    this.compositionAnswerResultView = compositionAnswerResultView;
    this.queseBodyView = queseBodyView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EvFragmentCompositionOriginalLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentCompositionOriginalLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ev_fragment_composition_original_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvFragmentCompositionOriginalLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.composition_answer_result_view;
      CompositionOriginalView compositionAnswerResultView = ViewBindings.findChildViewById(rootView, id);
      if (compositionAnswerResultView == null) {
        break missingId;
      }

      // Reached only when the first view was found; if this one is absent, the exception names
      // quese_body_view rather than the earlier id.
      id = R.id.quese_body_view;
      QueseBodyView queseBodyView = ViewBindings.findChildViewById(rootView, id);
      if (queseBodyView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind is given a view whose class is not
      // NestedScrollView.
      return new EvFragmentCompositionOriginalLayoutBinding((NestedScrollView) rootView,
          compositionAnswerResultView, queseBodyView);
    }
    // getResourceName yields the package-qualified name, such as one ending in id/quese_body_view,
    // so the message points at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
