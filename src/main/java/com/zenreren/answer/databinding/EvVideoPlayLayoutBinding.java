/*
 * Binds the video-play layout's wave frame, display and play images, time text and root layout
 * into one holder. inflate builds the tree from ev_video_play_layout and delegates to bind, which
 * looks up four children in a fixed order and stops at the first one absent. The root doubles as
 * the rlMain field, so rlMain and getRoot return the same RelativeLayout.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

@SuppressWarnings("all")
public final class EvVideoPlayLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flWave;

  @NonNull
  public final ImageView ivDisplay;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final TextView tvTime;

  private EvVideoPlayLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flWave, @NonNull ImageView ivDisplay, @NonNull ImageView ivPlay,
      @NonNull RelativeLayout rlMain, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.flWave = flWave;
    this.ivDisplay = ivDisplay;
    this.ivPlay = ivPlay;
    this.rlMain = rlMain;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvVideoPlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvVideoPlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; it is added to only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.ev_video_play_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvVideoPlayLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Lookups run fl_Wave, iv_display, iv_play, tv_time; if both iv_play and tv_time are absent,
    // id stops at iv_play and only that name is reported.
    missingId: {
      id = R.id.fl_Wave;
      FrameLayout flWave = ViewBindings.findChildViewById(rootView, id);
      if (flWave == null) {
        break missingId;
      }

      id = R.id.iv_display;
      ImageView ivDisplay = ViewBindings.findChildViewById(rootView, id);
      if (ivDisplay == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      // rlMain is not looked up: it is the root itself, so it can never be missing, and only the
      // cast can fail if the root is another type.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new EvVideoPlayLayoutBinding((RelativeLayout) rootView, flWave, ivDisplay, ivPlay,
          rlMain, tvTime);
    }
    // getResourceName gives the full name of the failed id, so the message shows the package, the
    // type id and the entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
