/*
 * Inflates the text resource screen layout and binds its one required FrameLayout, the container
 * found under frame_layout_webview. Both inflate overloads end in bind, which checks the child
 * exists and casts the root to LinearLayout. A missing child produces a NullPointerException
 * naming its id.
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

public final class TeaFragmentResourceTxtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutWebview;

  private TeaFragmentResourceTxtBinding(@NonNull LinearLayout rootView,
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
  public static TeaFragmentResourceTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaFragmentResourceTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so inflate returns the layout root; with true it would return the parent
    // instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.tea_fragment_resource_txt, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaFragmentResourceTxtBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.frame_layout_webview;
      // A view of another class under this id throws ClassCastException when assigned to the
      // FrameLayout variable.
      FrameLayout frameLayoutWebview = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutWebview == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new TeaFragmentResourceTxtBinding((LinearLayout) rootView, frameLayoutWebview);
    }
    // Gives the id's full resource name for the message, in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
