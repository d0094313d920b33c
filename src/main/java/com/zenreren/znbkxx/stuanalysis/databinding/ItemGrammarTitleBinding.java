/*
 * Holds the views of one item_grammar_title layout, whose root is a LinearLayout containing a
 * ConstraintLayout, an ImageView, three text views and a plain View. inflate creates the tree and
 * passes it to bind. bind resolves the six children by id one after another and throws
 * NullPointerException with the resource name at the first that is missing. The fields are final
 * and set once, so a binding always refers to the tree it was built from.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.stuanalysis.R;

public final class ItemGrammarTitleBinding implements ViewBinding {
  /**
   * Cast from bind's argument, so the item's root view must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView textView110;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final AppCompatTextView tvText;

  @NonNull
  public final View view;

  private ItemGrammarTitleBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout cl,
      @NonNull ImageView ivArrow, @NonNull TextView textView110, @NonNull TextView tvHint,
      @NonNull AppCompatTextView tvText, @NonNull View view) {
    this.rootView = rootView;
    this.cl = cl;
    this.ivArrow = ivArrow;
    this.textView110 = textView110;
    this.tvHint = tvHint;
    this.tvText = tvText;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrammarTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_grammar_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrammarTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cl is looked up among the root's descendants, not as the root itself. The layout needs a
      // ConstraintLayout with this id below the LinearLayout.
      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.textView110;
      TextView textView110 = ViewBindings.findChildViewById(rootView, id);
      if (textView110 == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_text;
      AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ItemGrammarTitleBinding((LinearLayout) rootView, cl, ivArrow, textView110, tvHint,
          tvText, view);
    }
    // Reached only through a break, with id holding the lookup that failed. getResourceName turns
    // it into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
