/*
 * Wraps the tea_fragment_preview_resource_txt layout, exposing its LinearLayout root and one
 * FrameLayout child found by the frame_layout_webview ID. The inflate methods build the tree, and
 * bind resolves the child before constructing the object.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaFragmentPreviewResourceTxtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutWebview;

  private TeaFragmentPreviewResourceTxtBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayoutWebview) {
    this.rootView = rootView;
    this.frameLayoutWebview = frameLayoutWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaFragmentPreviewResourceTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaFragmentPreviewResourceTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this call returns the inflated root; attaching happens through
    // addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.tea_fragment_preview_resource_txt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaFragmentPreviewResourceTxtBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so a missing child always produces an exception naming
      // frame_layout_webview.
      id = R.id.frame_layout_webview;
      FrameLayout frameLayoutWebview = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutWebview == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new TeaFragmentPreviewResourceTxtBinding((LinearLayout) rootView, frameLayoutWebview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
