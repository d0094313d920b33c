/*
 * Wraps an item_vocab layout, a LinearLayout root holding one TextView, and exposes that text view
 * after bind finds it by id. If it is absent, bind throws NullPointerException with its resource
 * name.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.stuanalysis.R;

public final class ItemVocabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVocab;

  private ItemVocabBinding(@NonNull LinearLayout rootView, @NonNull TextView tvVocab) {
    this.rootView = rootView;
    this.tvVocab = tvVocab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVocabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVocabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vocab, parent, false);
    // Requires a non-null parent when attaching. Inflating above with false means root is the
    // LinearLayout itself, which bind then casts.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVocabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_vocab;
      TextView tvVocab = ViewBindings.findChildViewById(rootView, id);
      if (tvVocab == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even though the
      // lookup succeeded.
      return new ItemVocabBinding((LinearLayout) rootView, tvVocab);
    }
    // With a single lookup, id here is always the tv_vocab id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
