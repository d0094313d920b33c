package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.VideoPlayView;

/**
 * Binding for ev_layout_quese_body_view_video, exposing the RelativeLayout root and its one
 * required VideoPlayView.
 */
public final class EvLayoutQueseBodyViewVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VideoPlayView videoPlayView;

  private EvLayoutQueseBodyViewVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull VideoPlayView videoPlayView) {
    this.rootView = rootView;
    this.videoPlayView = videoPlayView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvLayoutQueseBodyViewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvLayoutQueseBodyViewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent's layout params apply. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.ev_layout_quese_body_view_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvLayoutQueseBodyViewVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On a break, id still holds R.id.videoPlayView, and the message reads "Missing required view
    // with ID: com.zenreren.answer:id/videoPlayView".
    missingId: {
      id = R.id.videoPlayView;
      VideoPlayView videoPlayView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayView == null) {
        break missingId;
      }

      // The cast runs after the lookup, so a wrong root type throws ClassCastException.
      return new EvLayoutQueseBodyViewVideoBinding((RelativeLayout) rootView, videoPlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
