/*
 * Binds the dialog-loading layout layout_view_dialog_loading. bind finds the message TextView by
 * id and then uses the root RelativeLayout as dialogLoadingView, so rootView and dialogLoadingView
 * are the same object. Both inflate overloads go through bind, so a binding always has its message
 * view.
 */
package com.zenreren.znbkk.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.R;

public final class LayoutViewDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView TvDialogMessage;

  @NonNull
  public final RelativeLayout dialogLoadingView;

  /**
   * Private; reached only from bind once TvDialogMessage is found.
   */
  private LayoutViewDialogLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView TvDialogMessage, @NonNull RelativeLayout dialogLoadingView) {
    this.rootView = rootView;
    this.TvDialogMessage = TvDialogMessage;
    this.dialogLoadingView = dialogLoadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, though the parent still supplies layout params. The addView
    // below attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_view_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewDialogLoadingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // TvDialogMessage is the single required child, so any failed lookup names it.
      id = R.id.TvDialogMessage;
      TextView TvDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (TvDialogMessage == null) {
        break missingId;
      }

      // The cast follows the lookup, so a non-RelativeLayout root that contains TvDialogMessage
      // throws ClassCastException here.
      RelativeLayout dialogLoadingView = (RelativeLayout) rootView;

      return new LayoutViewDialogLoadingBinding((RelativeLayout) rootView, TvDialogMessage,
          dialogLoadingView);
    }
    // id is always R.id.TvDialogMessage when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
