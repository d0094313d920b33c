/*
 * Binds the tt_layout_callback_loading layout, whose LinearLayout root has no required children by
 * id. The root is stored twice, as rootView and as llLoading, so a binding holds the one view.
 * inflate creates the tree and bind only checks and casts the root.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenreren.znbkxx.testreview.R;

public final class TtLayoutCallbackLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLoading;

  private TtLayoutCallbackLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLoading) {
    this.rootView = rootView;
    this.llLoading = llLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtLayoutCallbackLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtLayoutCallbackLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root, which is what bind casts below.
    View root = inflater.inflate(R.layout.tt_layout_callback_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtLayoutCallbackLoadingBinding bind(@NonNull View rootView) {
    // With no child lookups, a null rootView would otherwise pass the casts unchanged and yield a
    // binding with null fields, so it is rejected here with an NPE carrying the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a LinearLayout.
    LinearLayout llLoading = (LinearLayout) rootView;

    return new TtLayoutCallbackLoadingBinding((LinearLayout) rootView, llLoading);
  }
}
