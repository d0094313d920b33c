/*
 * Wraps the ev_item_word_spell_result layout, a ConstraintLayout root with the tvAnswer and tvWord
 * texts. inflate creates the views and calls bind. bind finds both texts and builds the binding,
 * or throws NullPointerException with the name of the first one missing.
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

public final class EvItemWordSpellResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvWord;

  private EvItemWordSpellResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAnswer, @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.tvAnswer = tvAnswer;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvItemWordSpellResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvItemWordSpellResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used only for layout params. Attaching is done by
    // hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.ev_item_word_spell_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvItemWordSpellResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tv_answer is checked before tv_word, so it is the one reported when both are absent.
      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // Both texts were found; the root must also be a ConstraintLayout, or the cast throws.
      return new EvItemWordSpellResultBinding((ConstraintLayout) rootView, tvAnswer, tvWord);
    }
    // id holds the ID of the failed lookup, which getResourceName formats for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
