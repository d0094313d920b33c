/*
 * Binds the error-state layout layout_callback_error. bind looks up a message TextView and a title
 * TextView by id, then uses the root LinearLayout as llError. Both inflate overloads end in bind,
 * so every binding has its two text views present and its root stored as both rootView and
 * llError.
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

public final class LayoutCallbackErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TvErrorMessage;

  @NonNull
  public final TextView TvErrorTitle1;

  @NonNull
  public final LinearLayout llError;

  /**
   * Only bind calls this, after both lookups have succeeded.
   */
  private LayoutCallbackErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView TvErrorMessage, @NonNull TextView TvErrorTitle1,
      @NonNull LinearLayout llError) {
    this.rootView = rootView;
    this.TvErrorMessage = TvErrorMessage;
    this.TvErrorTitle1 = TvErrorTitle1;
    this.llError = llError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCallbackErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCallbackErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false attach flag lets parent supply layout params without attaching. The addView below
    // does the attaching, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_callback_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCallbackErrorBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // TvErrorMessage is checked before TvErrorTitle1; if both are absent, only TvErrorMessage is
      // named in the exception.
      id = R.id.TvErrorMessage;
      TextView TvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (TvErrorMessage == null) {
        break missingId;
      }

      id = R.id.TvErrorTitle1;
      TextView TvErrorTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (TvErrorTitle1 == null) {
        break missingId;
      }

      // Casting after the lookups means a missing child is reported before a wrong root type would
      // raise ClassCastException.
      LinearLayout llError = (LinearLayout) rootView;

      return new LayoutCallbackErrorBinding((LinearLayout) rootView, TvErrorMessage, TvErrorTitle1,
          llError);
    }
    // Reached only through a break, with id set to the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
