/*
 * Binds the timeout-state layout layout_callback_timeout. bind looks up two title TextViews by id
 * and then treats the root LinearLayout as llTimeout, so rootView and llTimeout are one object.
 * inflate always routes through bind, so a binding exists only when both titles are found.
 */
package com.zenreren.znbkk.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.R;

public final class LayoutCallbackTimeoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TvTimeOutTitle1;

  @NonNull
  public final TextView TvTimeOutTitle2;

  @NonNull
  public final LinearLayout llTimeout;

  /**
   * Private; called only from bind after both lookups succeed.
   */
  private LayoutCallbackTimeoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView TvTimeOutTitle1, @NonNull TextView TvTimeOutTitle2,
      @NonNull LinearLayout llTimeout) {
    this.rootView = rootView;
    this.TvTimeOutTitle1 = TvTimeOutTitle1;
    this.TvTimeOutTitle2 = TvTimeOutTitle2;
    this.llTimeout = llTimeout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCallbackTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCallbackTimeoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in the inflater call, so the view is added, if at all, by the addView
    // below; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_callback_timeout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCallbackTimeoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // TvTimeOutTitle1 is checked first; with both titles missing, the exception names only
      // TvTimeOutTitle1.
      id = R.id.TvTimeOutTitle1;
      TextView TvTimeOutTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (TvTimeOutTitle1 == null) {
        break missingId;
      }

      id = R.id.TvTimeOutTitle2;
      TextView TvTimeOutTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (TvTimeOutTitle2 == null) {
        break missingId;
      }

      // Done after the lookups, so a root that is not a LinearLayout fails only once both titles
      // have been found.
      LinearLayout llTimeout = (LinearLayout) rootView;

      return new LayoutCallbackTimeoutBinding((LinearLayout) rootView, TvTimeOutTitle1,
          TvTimeOutTitle2, llTimeout);
    }
    // Converts the saved id to its resource name for the message; reached only by a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
