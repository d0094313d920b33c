/*
 * Binds the layout ev_fragment_composition_answer_type_picture, whose LinearLayout root holds one
 * PictureAnswerView exposed as pav; inflate creates the tree and hands its root to bind.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.combinationView.PictureAnswerView;

public final class EvFragmentCompositionAnswerTypePictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PictureAnswerView pav;

  private EvFragmentCompositionAnswerTypePictureBinding(@NonNull LinearLayout rootView,
      @NonNull PictureAnswerView pav) {
    this.rootView = rootView;
    this.pav = pav;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvFragmentCompositionAnswerTypePictureBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentCompositionAnswerTypePictureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, not the parent, so bind gets the right
    // object; addView below attaches it when requested.
    View root = inflater.inflate(R.layout.ev_fragment_composition_answer_type_picture, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvFragmentCompositionAnswerTypePictureBinding bind(@NonNull View rootView) {
    // With a single child there is no chain of lookups to break out of, so the missing-ID error is
    // thrown directly when pav is absent.
    int id = R.id.pav;
    PictureAnswerView pav = ViewBindings.findChildViewById(rootView, id);
    if (pav == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast expects a LinearLayout root; any other type throws ClassCastException.
    return new EvFragmentCompositionAnswerTypePictureBinding((LinearLayout) rootView, pav);
  }
}
