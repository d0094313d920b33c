/*
 * Wraps the ev_include_center_handler_view layout, whose RelativeLayout root holds one required
 * ImageButton, ib_center. The inflate overloads build the tree detached and hand its root to bind,
 * which resolves the button and throws if it is absent.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

public final class EvIncludeCenterHandlerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton ibCenter;

  /**
   * Refers to the root RelativeLayout itself, not to a separate child.
   */
  @NonNull
  public final RelativeLayout rl;

  private EvIncludeCenterHandlerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton ibCenter, @NonNull RelativeLayout rl) {
    this.rootView = rootView;
    this.ibCenter = ibCenter;
    this.rl = rl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvIncludeCenterHandlerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvIncludeCenterHandlerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes inflate return the layout root; parent, when given, still supplies
    // the LayoutParams type for that root.
    View root = inflater.inflate(R.layout.ev_include_center_handler_view, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvIncludeCenterHandlerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ib_center;
      ImageButton ibCenter = ViewBindings.findChildViewById(rootView, id);
      if (ibCenter == null) {
        break missingId;
      }

      // The cast runs after the ib_center check, so a missing button is reported before a root of
      // the wrong type.
      RelativeLayout rl = (RelativeLayout) rootView;

      return new EvIncludeCenterHandlerViewBinding((RelativeLayout) rootView, ibCenter, rl);
    }
    // id can only hold R.id.ib_center here, because that is the single lookup that can break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
