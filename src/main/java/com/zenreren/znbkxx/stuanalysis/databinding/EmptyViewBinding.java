/*
 * Binds the empty-state layout, a RelativeLayout root holding an ImageView and a TextView, and
 * hands back typed references to both. Inflation feeds the new root to bind. bind checks the two
 * children in order and throws a NullPointerException naming whichever is absent first.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.stuanalysis.R;

public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView tvCtfdHint;

  private EmptyViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull TextView tvCtfdHint) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.tvCtfdHint = tvCtfdHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take the parent's layout params.
    // addView below runs only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      // Reached only if iv_empty was found, so when both children are absent the message names
      // iv_empty, not tv_ctfd_hint.
      id = R.id.tv_ctfd_hint;
      TextView tvCtfdHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCtfdHint == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new EmptyViewBinding((RelativeLayout) rootView, ivEmpty, tvCtfdHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
