/*
 * View binding for bk_layout_export_dialog, a layout whose LinearLayout root is wrapped with no
 * child views bound, so bind only checks for null and stores the root.
 */
package com.zenreren.znbkk.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenreren.znbkk.base.R;

public final class BkLayoutExportDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private BkLayoutExportDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BkLayoutExportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BkLayoutExportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params; attachToParent true calls addView on it, so it must
    // be non-null then.
    View root = inflater.inflate(R.layout.bk_layout_export_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BkLayoutExportDialogBinding bind(@NonNull View rootView) {
    // A null view fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new BkLayoutExportDialogBinding((LinearLayout) rootView);
  }
}
