/*
 * Holds the views of the ev_item_word_spell_input layout: a ConstraintLayout root with the
 * imgKeyBgn AppCompatImageView, the tvKey text and viewShadow. inflate builds the tree, and bind
 * resolves imgKeyBgn, tvKey and viewShadow in that order. bind returns a binding only when all
 * three exist.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

public final class EvItemWordSpellInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgKeyBgn;

  @NonNull
  public final TextView tvKey;

  @NonNull
  public final View viewShadow;

  private EvItemWordSpellInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgKeyBgn, @NonNull TextView tvKey, @NonNull View viewShadow) {
    this.rootView = rootView;
    this.imgKeyBgn = imgKeyBgn;
    this.tvKey = tvKey;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvItemWordSpellInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvItemWordSpellInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent. The explicit addView below runs only on request.
    View root = inflater.inflate(R.layout.ev_item_word_spell_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvItemWordSpellInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If img_key_bgn is absent, the block is left at once and tv_key and view_shadow are never
      // searched.
      id = R.id.img_key_bgn;
      AppCompatImageView imgKeyBgn = ViewBindings.findChildViewById(rootView, id);
      if (imgKeyBgn == null) {
        break missingId;
      }

      id = R.id.tv_key;
      TextView tvKey = ViewBindings.findChildViewById(rootView, id);
      if (tvKey == null) {
        break missingId;
      }

      // viewShadow only has to be a View, so its concrete class is not checked.
      id = R.id.view_shadow;
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      // The constructor is private, so this is the only place a binding is made.
      return new EvItemWordSpellInputBinding((ConstraintLayout) rootView, imgKeyBgn, tvKey,
          viewShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
