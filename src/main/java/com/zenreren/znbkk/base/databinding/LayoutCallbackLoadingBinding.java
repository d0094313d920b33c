/*
 * Binds the loading-state layout layout_callback_loading, which needs a single child: a
 * ProgressBar with id Pb. bind finds it, then exposes the root LinearLayout as both rootView and
 * llLoading. The view is attached to a parent only when attachToParent asks for addView.
 */
package com.zenreren.znbkk.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.R;

public final class LayoutCallbackLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar Pb;

  @NonNull
  public final LinearLayout llLoading;

  private LayoutCallbackLoadingBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar Pb,
      @NonNull LinearLayout llLoading) {
    this.rootView = rootView;
    this.Pb = Pb;
    this.llLoading = llLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCallbackLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCallbackLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, then added explicitly; attachToParent set to true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_callback_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCallbackLoadingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // This is the only lookup, so a failure always names Pb.
      id = R.id.Pb;
      ProgressBar Pb = ViewBindings.findChildViewById(rootView, id);
      if (Pb == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a non-LinearLayout root that still contains Pb throws
      // ClassCastException here.
      LinearLayout llLoading = (LinearLayout) rootView;

      return new LayoutCallbackLoadingBinding((LinearLayout) rootView, Pb, llLoading);
    }
    // id can only be R.id.Pb at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
