/*
 * Wraps one inflated item_grammar_sub layout, a ConstraintLayout root holding seven text views,
 * and exposes them as final fields. Both inflate overloads lead into bind, which looks up each
 * child by id in a fixed order. It builds the instance only when all seven are found. The first
 * missing child ends the lookup with a NullPointerException naming its resource. Once built, the
 * instance holds these references and no other state, and getRoot hands back the root for
 * placement in a container.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.stuanalysis.R;

public final class ItemGrammarSubBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to ConstraintLayout. bind throws ClassCastException
   * after the child lookups if the root is another type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appCompatTextView;

  @NonNull
  public final TextView textView111;

  @NonNull
  public final TextView textView112;

  @NonNull
  public final AppCompatTextView tvGrammar;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvMaster;

  @NonNull
  public final TextView tvTestRate;

  private ItemGrammarSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appCompatTextView, @NonNull TextView textView111,
      @NonNull TextView textView112, @NonNull AppCompatTextView tvGrammar,
      @NonNull TextView tvIndex, @NonNull TextView tvMaster, @NonNull TextView tvTestRate) {
    this.rootView = rootView;
    this.appCompatTextView = appCompatTextView;
    this.textView111 = textView111;
    this.textView112 = textView112;
    this.tvGrammar = tvGrammar;
    this.tvIndex = tvIndex;
    this.tvMaster = tvMaster;
    this.tvTestRate = tvTestRate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrammarSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammarSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater returns the item root rather than parent
    // and bind searches the right tree. A given parent still supplies layout params. With
    // attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.item_grammar_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrammarSubBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it was seeking.
    // The error below therefore names the first missing child in this order: a layout lacking
    // tv_index fails there even if tv_master is also absent.
    missingId: {
      id = R.id.appCompatTextView;
      TextView appCompatTextView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView == null) {
        break missingId;
      }

      id = R.id.textView111;
      TextView textView111 = ViewBindings.findChildViewById(rootView, id);
      if (textView111 == null) {
        break missingId;
      }

      id = R.id.textView112;
      TextView textView112 = ViewBindings.findChildViewById(rootView, id);
      if (textView112 == null) {
        break missingId;
      }

      id = R.id.tv_grammar;
      AppCompatTextView tvGrammar = ViewBindings.findChildViewById(rootView, id);
      if (tvGrammar == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_master;
      TextView tvMaster = ViewBindings.findChildViewById(rootView, id);
      if (tvMaster == null) {
        break missingId;
      }

      id = R.id.tv_test_rate;
      TextView tvTestRate = ViewBindings.findChildViewById(rootView, id);
      if (tvTestRate == null) {
        break missingId;
      }

      return new ItemGrammarSubBinding((ConstraintLayout) rootView, appCompatTextView, textView111,
          textView112, tvGrammar, tvIndex, tvMaster, tvTestRate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
