/*
 * Binds the layout ev_fragment_composition_answer_type_video, a RelativeLayout root with ten
 * required children. These are three ImageViews, two LinearLayouts, two RelativeLayouts, two
 * TextViews and a VideoPlayView from com.zenreren.answer.widget. bind finds them one at a time in
 * a fixed order, from img_delet to videoPlayView. It throws NullPointerException naming the first
 * ID it fails to find, so later children are not searched. Both inflate overloads create the tree
 * from the layout resource and finish in bind.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.VideoPlayView;

public final class EvFragmentCompositionAnswerTypeVideoBinding implements ViewBinding {
  /**
   * Exposed by getRoot as a RelativeLayout; rlDelet and rlVideo are child RelativeLayouts,
   * distinct from this root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgDelet;

  @NonNull
  public final ImageView ivFilmVideo;

  @NonNull
  public final ImageView ivLocalVideo;

  @NonNull
  public final LinearLayout llVideoChoose;

  @NonNull
  public final LinearLayout llVideoFilm;

  @NonNull
  public final RelativeLayout rlDelet;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final TextView tvLocalChoice;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final VideoPlayView videoPlayView;

  /**
   * Private; reached only through bind, which has checked every child argument for null.
   */
  private EvFragmentCompositionAnswerTypeVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgDelet, @NonNull ImageView ivFilmVideo, @NonNull ImageView ivLocalVideo,
      @NonNull LinearLayout llVideoChoose, @NonNull LinearLayout llVideoFilm,
      @NonNull RelativeLayout rlDelet, @NonNull RelativeLayout rlVideo,
      @NonNull TextView tvLocalChoice, @NonNull TextView tvVideo,
      @NonNull VideoPlayView videoPlayView) {
    this.rootView = rootView;
    this.imgDelet = imgDelet;
    this.ivFilmVideo = ivFilmVideo;
    this.ivLocalVideo = ivLocalVideo;
    this.llVideoChoose = llVideoChoose;
    this.llVideoFilm = llVideoFilm;
    this.rlDelet = rlDelet;
    this.rlVideo = rlVideo;
    this.tvLocalChoice = tvLocalChoice;
    this.tvVideo = tvVideo;
    this.videoPlayView = videoPlayView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvFragmentCompositionAnswerTypeVideoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent the root takes no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentCompositionAnswerTypeVideoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself, which bind must receive; the addView
    // below attaches it on request.
    View root = inflater.inflate(R.layout.ev_fragment_composition_answer_type_video, parent, false);
    // Asking to attach with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvFragmentCompositionAnswerTypeVideoBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID, which the error below reports.
    int id;
    missingId: {
      id = R.id.img_delet;
      // findChildViewById returns the found view cast to the declared type, so a view with this ID
      // but a different class fails with ClassCastException instead of the missing-ID error.
      ImageView imgDelet = ViewBindings.findChildViewById(rootView, id);
      if (imgDelet == null) {
        break missingId;
      }

      id = R.id.iv_film_video;
      ImageView ivFilmVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivFilmVideo == null) {
        break missingId;
      }

      id = R.id.iv_local_video;
      ImageView ivLocalVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalVideo == null) {
        break missingId;
      }

      id = R.id.ll_video_choose;
      LinearLayout llVideoChoose = ViewBindings.findChildViewById(rootView, id);
      if (llVideoChoose == null) {
        break missingId;
      }

      id = R.id.ll_video_film;
      LinearLayout llVideoFilm = ViewBindings.findChildViewById(rootView, id);
      if (llVideoFilm == null) {
        break missingId;
      }

      // rl_delet is checked before rl_video, so with both absent the error names rl_delet.
      id = R.id.rl_delet;
      RelativeLayout rlDelet = ViewBindings.findChildViewById(rootView, id);
      if (rlDelet == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.tv_local_choice;
      TextView tvLocalChoice = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalChoice == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      // Last lookup: reaching the constructor call requires all ten children to be present.
      id = R.id.videoPlayView;
      VideoPlayView videoPlayView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayView == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; otherwise ClassCastException is thrown after all
      // lookups succeed.
      return new EvFragmentCompositionAnswerTypeVideoBinding((RelativeLayout) rootView, imgDelet,
          ivFilmVideo, ivLocalVideo, llVideoChoose, llVideoFilm, rlDelet, rlVideo, tvLocalChoice,
          tvVideo, videoPlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
