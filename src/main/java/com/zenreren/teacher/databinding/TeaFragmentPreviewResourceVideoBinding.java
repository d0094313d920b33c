/*
 * Wraps the tea_fragment_preview_resource_video layout in an object holding its LinearLayout root
 * and five children, one of them a CustomGSYVideoPlayer. Either inflate method builds the tree
 * from the resource and calls bind. bind resolves each child by ID in turn and builds the object
 * only when all five are present, so every child field is non-null once an instance exists.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.klgijklib.widget.CustomGSYVideoPlayer;
import com.zenreren.teacher.R;

public final class TeaFragmentPreviewResourceVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutVideo;

  @NonNull
  public final ImageView imgWord;

  @NonNull
  public final LinearLayout llSubtitleReference;

  @NonNull
  public final TextView tvReferenceMusic;

  @NonNull
  public final CustomGSYVideoPlayer videoPlayer;

  private TeaFragmentPreviewResourceVideoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayoutVideo, @NonNull ImageView imgWord,
      @NonNull LinearLayout llSubtitleReference, @NonNull TextView tvReferenceMusic,
      @NonNull CustomGSYVideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.frameLayoutVideo = frameLayoutVideo;
    this.imgWord = imgWord;
    this.llSubtitleReference = llSubtitleReference;
    this.tvReferenceMusic = tvReferenceMusic;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaFragmentPreviewResourceVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaFragmentPreviewResourceVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout's own root; attaching is left
    // to addView below.
    View root = inflater.inflate(R.layout.tea_fragment_preview_resource_video, parent, false);
    // Requires parent to be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaFragmentPreviewResourceVideoBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its ID in id, so the throw below names the first missing child. If
    // img_word and video_player are both absent, the search stops at img_word and video_player is
    // never checked.
    missingId: {
      id = R.id.frame_layout_video;
      FrameLayout frameLayoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutVideo == null) {
        break missingId;
      }

      id = R.id.img_word;
      ImageView imgWord = ViewBindings.findChildViewById(rootView, id);
      if (imgWord == null) {
        break missingId;
      }

      id = R.id.ll_subtitle_reference;
      LinearLayout llSubtitleReference = ViewBindings.findChildViewById(rootView, id);
      if (llSubtitleReference == null) {
        break missingId;
      }

      id = R.id.tv_reference_music;
      TextView tvReferenceMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceMusic == null) {
        break missingId;
      }

      id = R.id.video_player;
      CustomGSYVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type makes this cast throw ClassCastException.
      return new TeaFragmentPreviewResourceVideoBinding((LinearLayout) rootView, frameLayoutVideo,
          imgWord, llSubtitleReference, tvReferenceMusic, videoPlayer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
