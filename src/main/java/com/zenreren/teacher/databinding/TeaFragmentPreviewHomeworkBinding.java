/*
 * Wraps one inflated tea_fragment_preview_homework layout, a RelativeLayout root with one required
 * FrameLayout child. inflate builds the tree and calls bind, which returns the binding or throws
 * NullPointerException naming frameLayout_preview_homework when that child is absent.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaFragmentPreviewHomeworkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child view this binding exposes besides the root.
   */
  @NonNull
  public final FrameLayout frameLayoutPreviewHomework;

  private TeaFragmentPreviewHomeworkBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayoutPreviewHomework) {
    this.rootView = rootView;
    this.frameLayoutPreviewHomework = frameLayoutPreviewHomework;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaFragmentPreviewHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaFragmentPreviewHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root for bind. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.tea_fragment_preview_homework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaFragmentPreviewHomeworkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frameLayout_preview_homework;
      FrameLayout frameLayoutPreviewHomework = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutPreviewHomework == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // RelativeLayout.
      return new TeaFragmentPreviewHomeworkBinding((RelativeLayout) rootView,
          frameLayoutPreviewHomework);
    }
    // The id left from the failed lookup is turned into its package:id/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
