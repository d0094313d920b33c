/*
 * Binds the tea_activity_preview_homework_result layout, a LinearLayout root holding one required
 * FrameLayout, to typed fields. inflate builds the view tree and passes its root to bind. bind
 * checks for frame_layout and then constructs the binding; if frame_layout is missing it throws a
 * NullPointerException naming it.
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

public final class TeaActivityPreviewHomeworkResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  private TeaActivityPreviewHomeworkResultBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaActivityPreviewHomeworkResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaActivityPreviewHomeworkResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching, if requested, happens below, so bind
    // always receives the layout root.
    View root = inflater.inflate(R.layout.tea_activity_preview_homework_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaActivityPreviewHomeworkResultBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after the frame_layout check, so a root of another type
      // throws ClassCastException only once that child has been found.
      return new TeaActivityPreviewHomeworkResultBinding((LinearLayout) rootView, frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name in package:id/name form, ending in :id/frame_layout
    // here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
