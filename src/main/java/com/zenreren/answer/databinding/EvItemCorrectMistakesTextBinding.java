/*
 * Binds the ev_item_correct_mistakes_text layout: a ConstraintLayout root with a TextView and a
 * plain View. bind checks tv_text and then v_line, and throws for the first absent id. inflate
 * inflates without attaching, adds the root to parent when asked, and binds it.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

public final class EvItemCorrectMistakesTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvText;

  /**
   * Typed as plain View, so any view class carrying id v_line satisfies the lookup.
   */
  @NonNull
  public final View vLine;

  private EvItemCorrectMistakesTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvText, @NonNull View vLine) {
    this.rootView = rootView;
    this.tvText = tvText;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvItemCorrectMistakesTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvItemCorrectMistakesTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.ev_item_correct_mistakes_text, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvItemCorrectMistakesTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after both
      // children were found.
      return new EvItemCorrectMistakesTextBinding((ConstraintLayout) rootView, tvText, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
