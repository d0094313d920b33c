/*
 * Binds the tt_layout_callback_empty layout, a LinearLayout root holding a required ImageView and
 * TextView. The root is also exposed as llEmpty. inflate creates the tree and passes its root to
 * bind, which returns a binding only when both children are found.
 */
package com.zenreren.znbkxx.testreview.databinding;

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

import com.zenreren.znbkxx.testreview.R;

public final class TtLayoutCallbackEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView IvEmptyIcon;

  @NonNull
  public final TextView TvEmptyMessage;

  @NonNull
  public final LinearLayout llEmpty;

  private TtLayoutCallbackEmptyBinding(@NonNull LinearLayout rootView,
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
  public static TtLayoutCallbackEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtLayoutCallbackEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is handed to bind; parent still
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.tt_layout_callback_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtLayoutCallbackEmptyBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to the error below.
    int id;
    // IvEmptyIcon is checked before TvEmptyMessage, so a layout missing both reports IvEmptyIcon.
    missingId: {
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

      // The root is reused as llEmpty; a non-LinearLayout root throws ClassCastException here
      // rather than the missing-view error.
      LinearLayout llEmpty = (LinearLayout) rootView;

      return new TtLayoutCallbackEmptyBinding((LinearLayout) rootView, IvEmptyIcon, TvEmptyMessage,
          llEmpty);
    }
    // The message appends the qualified resource name of id, the last child looked up before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
