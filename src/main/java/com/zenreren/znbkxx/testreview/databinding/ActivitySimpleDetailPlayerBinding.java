/*
 * Plain view binding for activity_simple_detail_player, with no data variables or update passes.
 * inflate inflates the layout, optionally attaches it, and hands the root to bind. bind looks up
 * each required child by id and builds the immutable holder. The root itself, a RelativeLayout,
 * fills both activityDetailPlayer and getRoot.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.widget.BamImageView;
import com.zenreren.znbkk.base.widget.ScaleButton;
import com.zenreren.znbkxx.testreview.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class ActivitySimpleDetailPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BamImageView IvClose;

  @NonNull
  public final RelativeLayout RlTopbar;

  @NonNull
  public final StandardGSYVideoPlayer VideoPlayer;

  @NonNull
  public final RelativeLayout activityDetailPlayer;

  @NonNull
  public final ScaleButton sbtnTopbarTitle;

  private ActivitySimpleDetailPlayerBinding(@NonNull RelativeLayout rootView,
          @NonNull BamImageView IvClose, @NonNull RelativeLayout RlTopbar,
          @NonNull StandardGSYVideoPlayer VideoPlayer,
          @NonNull RelativeLayout activityDetailPlayer, @NonNull ScaleButton sbtnTopbarTitle) {
    this.rootView = rootView;
    this.IvClose = IvClose;
    this.RlTopbar = RlTopbar;
    this.VideoPlayer = VideoPlayer;
    this.activityDetailPlayer = activityDetailPlayer;
    this.sbtnTopbarTitle = sbtnTopbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleDetailPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleDetailPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand afterward. parent must
    // therefore be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_simple_detail_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleDetailPlayerBinding bind(@NonNull View rootView) {
    // Returns once every view is found; otherwise breaks out with the id of the first missing one.
    int id;
    // The labeled block lets each failed lookup jump to the single error path, with id still
    // holding the resource id that was not found.
    missingId: {
      id = R.id.IvClose;
      BamImageView IvClose = ViewBindings.findChildViewById(rootView, id);
      if (IvClose == null) {
        break missingId;
      }

      id = R.id.RlTopbar;
      RelativeLayout RlTopbar = ViewBindings.findChildViewById(rootView, id);
      if (RlTopbar == null) {
        break missingId;
      }

      id = R.id.VideoPlayer;
      StandardGSYVideoPlayer VideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (VideoPlayer == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it must be a RelativeLayout or this line throws
      // ClassCastException.
      RelativeLayout activityDetailPlayer = (RelativeLayout) rootView;

      id = R.id.sbtn_topbarTitle;
      ScaleButton sbtnTopbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (sbtnTopbarTitle == null) {
        break missingId;
      }

      return new ActivitySimpleDetailPlayerBinding((RelativeLayout) rootView, IvClose, RlTopbar,
          VideoPlayer, activityDetailPlayer, sbtnTopbarTitle);
    }
    // Reached only when a lookup returned null; the id is turned into its resource name so the
    // exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
