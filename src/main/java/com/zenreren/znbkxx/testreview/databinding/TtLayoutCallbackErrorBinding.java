/*
 * Binds the tt_layout_callback_error layout, a LinearLayout root whose one required child is the
 * TextView TvErrorMessage. The root is also exposed as llError. bind throws naming TvErrorMessage
 * when it is absent.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

public final class TtLayoutCallbackErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TvErrorMessage;

  @NonNull
  public final LinearLayout llError;

  private TtLayoutCallbackErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView TvErrorMessage, @NonNull LinearLayout llError) {
    this.rootView = rootView;
    this.TvErrorMessage = TvErrorMessage;
    this.llError = llError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtLayoutCallbackErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtLayoutCallbackErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself because attachToRoot is false; parent, if given, supplies
    // only LayoutParams here.
    View root = inflater.inflate(R.layout.tt_layout_callback_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtLayoutCallbackErrorBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to the error below.
    int id;
    // There is one lookup, so any exit from this block means TvErrorMessage was not found below
    // rootView.
    missingId: {
      id = R.id.TvErrorMessage;
      TextView TvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (TvErrorMessage == null) {
        break missingId;
      }

      // llError and rootView end up holding the same LinearLayout; the cast throws
      // ClassCastException for any other root type.
      LinearLayout llError = (LinearLayout) rootView;

      return new TtLayoutCallbackErrorBinding((LinearLayout) rootView, TvErrorMessage, llError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
