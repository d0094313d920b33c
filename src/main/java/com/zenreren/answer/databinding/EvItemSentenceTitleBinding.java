/*
 * Binds the ev_item_sentence_title layout. It exposes its ConstraintLayout root twice, as getRoot
 * and as the cl field, plus the ivArrow, tvSentence and vLine children. inflate builds the tree
 * and passes it to bind, which checks the three children in order and throws with the name of the
 * first one it cannot find.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

public final class EvItemSentenceTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvSentence;

  @NonNull
  public final View vLine;

  /**
   * Private; instances come only from bind, after every looked-up view has been checked non-null.
   */
  private EvItemSentenceTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cl, @NonNull ImageView ivArrow, @NonNull TextView tvSentence,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.cl = cl;
    this.ivArrow = ivArrow;
    this.tvSentence = tvSentence;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvItemSentenceTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvItemSentenceTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ev_item_sentence_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvItemSentenceTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself is the "cl" view.
      ConstraintLayout cl = (ConstraintLayout) rootView;

      // Only the three children below are looked up. If the root has another type, the cast for cl
      // above throws ClassCastException rather than the NullPointerException at the end.
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_sentence;
      TextView tvSentence = ViewBindings.findChildViewById(rootView, id);
      if (tvSentence == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // rootView and cl receive the same object here, so changes through either field affect the
      // same view.
      return new EvItemSentenceTitleBinding((ConstraintLayout) rootView, cl, ivArrow, tvSentence,
          vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
