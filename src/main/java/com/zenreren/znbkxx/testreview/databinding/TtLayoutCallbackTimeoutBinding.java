/*
 * Binds the tt_layout_callback_timeout layout, a LinearLayout root with one required TextView,
 * TvTimeOutTitle1, and the root also exposed as llTimeout. The inflate overloads create the tree
 * and pass its root to bind, which throws naming TvTimeOutTitle1 if that child is missing.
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

public final class TtLayoutCallbackTimeoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TvTimeOutTitle1;

  @NonNull
  public final LinearLayout llTimeout;

  private TtLayoutCallbackTimeoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView TvTimeOutTitle1, @NonNull LinearLayout llTimeout) {
    this.rootView = rootView;
    this.TvTimeOutTitle1 = TvTimeOutTitle1;
    this.llTimeout = llTimeout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtLayoutCallbackTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtLayoutCallbackTimeoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned and bound; the parent is attached
    // to manually below, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tt_layout_callback_timeout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtLayoutCallbackTimeoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to the error below.
    int id;
    // Only one child is searched for, so id always names TvTimeOutTitle1 when the error below is
    // reached.
    missingId: {
      id = R.id.TvTimeOutTitle1;
      TextView TvTimeOutTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (TvTimeOutTitle1 == null) {
        break missingId;
      }

      // The root serves as llTimeout, so both fields reference one LinearLayout; another root type
      // throws ClassCastException.
      LinearLayout llTimeout = (LinearLayout) rootView;

      return new TtLayoutCallbackTimeoutBinding((LinearLayout) rootView, TvTimeOutTitle1,
          llTimeout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
