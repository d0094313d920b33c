/*
 * Holds the loading dialog layout's message text view and its root RelativeLayout. inflate builds
 * ev_view_dialog_loading and passes the tree to bind, which needs only TvDialogMessage to be
 * present. dialogLoadingView is the root itself, so it and getRoot return the same object.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

@SuppressWarnings("all")
public final class EvViewDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView TvDialogMessage;

  @NonNull
  public final RelativeLayout dialogLoadingView;

  private EvViewDialogLoadingBinding(@NonNull RelativeLayout rootView,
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
  public static EvViewDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvViewDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attachToParent true adds the view afterwards and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.ev_view_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvViewDialogLoadingBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      // The single required child; if it is missing, id still holds its value and the exception
      // names it.
      id = R.id.TvDialogMessage;
      TextView TvDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (TvDialogMessage == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it cannot be missing; a root of another type
      // fails the cast with ClassCastException.
      RelativeLayout dialogLoadingView = (RelativeLayout) rootView;

      return new EvViewDialogLoadingBinding((RelativeLayout) rootView, TvDialogMessage,
          dialogLoadingView);
    }
    // The message carries the full resource name of TvDialogMessage, the only id that can reach
    // this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
