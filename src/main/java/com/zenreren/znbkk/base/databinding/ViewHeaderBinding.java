/*
 * Binds the view_header layout, whose root is a ConstraintLayout. bind looks up two ImageViews and
 * two TextViews by id, stopping at the first missing one, and only then casts the root. The root
 * is not stored under a second field name, so it is reachable only through getRoot. Both inflate
 * overloads end in bind, so each instance has all four children.
 */
package com.zenreren.znbkk.base.databinding;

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

import com.zenreren.znbkk.base.R;

public final class ViewHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvNoMore;

  /**
   * Private; called only from bind after all four lookups succeed.
   */
  private ViewHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHeader,
      @NonNull ImageView ivShadow, @NonNull TextView tvHint, @NonNull TextView tvNoMore) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.ivShadow = ivShadow;
    this.tvHint = tvHint;
    this.tvNoMore = tvNoMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so parent only supplies layout params; the addView below
    // attaches and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The lookup order is iv_header, iv_shadow, tv_hint, tv_no_more; if iv_shadow and tv_hint
      // are both missing, only iv_shadow is reported.
      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_shadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_no_more;
      TextView tvNoMore = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMore == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only here, after every child is found, so a wrong root
      // type surfaces as ClassCastException only after all lookups pass.
      return new ViewHeaderBinding((ConstraintLayout) rootView, ivHeader, ivShadow, tvHint,
          tvNoMore);
    }
    // Reached only by a break; id holds the first missing id, and getResourceName turns it into
    // the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
