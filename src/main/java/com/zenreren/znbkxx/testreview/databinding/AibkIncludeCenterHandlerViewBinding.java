/*
 * Binds the center-handler layout, a RelativeLayout root with one ImageButton. Both inflate
 * overloads end in bind. bind finds the button by id and either wraps it together with the root or
 * throws a NullPointerException naming the missing id.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

public final class AibkIncludeCenterHandlerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton CenterHandler;

  private AibkIncludeCenterHandlerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton CenterHandler) {
    this.rootView = rootView;
    this.CenterHandler = CenterHandler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkIncludeCenterHandlerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkIncludeCenterHandlerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only supplies layout params. Attaching is done below, so the inflated
    // view, not the parent, goes to bind.
    View root = inflater.inflate(R.layout.aibk_include_center_handler_view, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkIncludeCenterHandlerViewBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id the error path can ever name is R.id.CenterHandler.
    missingId: {
      id = R.id.CenterHandler;
      ImageButton CenterHandler = ViewBindings.findChildViewById(rootView, id);
      if (CenterHandler == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after the button was
      // already found.
      return new AibkIncludeCenterHandlerViewBinding((RelativeLayout) rootView, CenterHandler);
    }
    // Reached only through the break, when the button lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
