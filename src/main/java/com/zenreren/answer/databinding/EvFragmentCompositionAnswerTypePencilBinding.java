/*
 * Binds the layout ev_fragment_composition_answer_type_pencil, a RelativeLayout root with an
 * EditText and a TextView child, to final fields. inflate creates the tree and passes its root to
 * bind. bind finds edittext, then tv_answer_count, and throws NullPointerException naming the
 * first absent ID.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

public final class EvFragmentCompositionAnswerTypePencilBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edittext;

  @NonNull
  public final TextView tvAnswerCount;

  /**
   * Private; bind is the only caller and supplies views already checked for null.
   */
  private EvFragmentCompositionAnswerTypePencilBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText edittext, @NonNull TextView tvAnswerCount) {
    this.rootView = rootView;
    this.edittext = edittext;
    this.tvAnswerCount = tvAnswerCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvFragmentCompositionAnswerTypePencilBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentCompositionAnswerTypePencilBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself, which bind needs;
    // attaching, when asked, is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.ev_fragment_composition_answer_type_pencil, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvFragmentCompositionAnswerTypePencilBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID, which the error below reports.
    int id;
    missingId: {
      id = R.id.edittext;
      EditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.tv_answer_count;
      TextView tvAnswerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerCount == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after both lookups
      // have passed.
      return new EvFragmentCompositionAnswerTypePencilBinding((RelativeLayout) rootView, edittext,
          tvAnswerCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
