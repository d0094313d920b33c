/*
 * Binds the empty-state layout layout_callback_empty. bind finds an ImageView and a TextView by id
 * and then treats the root LinearLayout as llEmpty, so the root appears twice, as rootView and as
 * llEmpty. Both inflate overloads end in bind, so the icon and message views are present whenever
 * a binding exists.
 */
package com.zenreren.znbkk.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.R;

public final class LayoutCallbackEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView IvEmptyIcon;

  @NonNull
  public final TextView TvEmptyMessage;

  @NonNull
  public final LinearLayout llEmpty;

  /**
   * Private; bind is the only caller, and it passes the root twice.
   */
  private LayoutCallbackEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView IvEmptyIcon, @NonNull TextView TvEmptyMessage,
      @NonNull LinearLayout llEmpty) {
    this.rootView = rootView;
    this.IvEmptyIcon = IvEmptyIcon;
    this.TvEmptyMessage = TvEmptyMessage;
    this.llEmpty = llEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCallbackEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCallbackEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only shapes the layout params; addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_callback_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCallbackEmptyBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Children are checked before the root is cast, so a missing IvEmptyIcon is reported as a
      // missing id even when the root is also the wrong type.
      id = R.id.IvEmptyIcon;
      ImageView IvEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (IvEmptyIcon == null) {
        break missingId;
      }

      id = R.id.TvEmptyMessage;
      TextView TvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (TvEmptyMessage == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout llEmpty = (LinearLayout) rootView;

      return new LayoutCallbackEmptyBinding((LinearLayout) rootView, IvEmptyIcon, TvEmptyMessage,
          llEmpty);
    }
    // id holds whichever of IvEmptyIcon or TvEmptyMessage was missing first, and its resource name
    // goes into the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
