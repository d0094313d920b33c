/*
 * Binds the children of tea_fragment_avg_score_add_line_char, a layout with a RelativeLayout root,
 * to eight final fields. Both inflate overloads inflate the layout and hand it to bind. bind
 * checks frame_layout, tv_day, tv_month, tv_title, tv_week, tv_x_name, tv_y_name and view_center
 * in that order and throws on the first one that is absent, so a returned binding holds every
 * view.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaFragmentAvgScoreAddLineCharBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed FrameLayout from R.id.frame_layout, so callers can add or remove child views in it
   * directly.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final TextView tvXName;

  @NonNull
  public final TextView tvYName;

  /**
   * viewCenter is a plain View found at R.id.view_center, so only View methods apply to it without
   * a cast.
   */
  @NonNull
  public final View viewCenter;

  /**
   * Private; reached only from bind once all eight lookups have returned non-null views.
   */
  private TeaFragmentAvgScoreAddLineCharBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull TextView tvDay, @NonNull TextView tvMonth,
      @NonNull TextView tvTitle, @NonNull TextView tvWeek, @NonNull TextView tvXName,
      @NonNull TextView tvYName, @NonNull View viewCenter) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.tvDay = tvDay;
    this.tvMonth = tvMonth;
    this.tvTitle = tvTitle;
    this.tvWeek = tvWeek;
    this.tvXName = tvXName;
    this.tvYName = tvYName;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaFragmentAvgScoreAddLineCharBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no LayoutParams come from a container and nothing is attached; the caller
    // must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaFragmentAvgScoreAddLineCharBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only, since attachToRoot is false; addView below attaches
    // it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tea_fragment_avg_score_add_line_char, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, or the cast in the return throws ClassCastException after
   * every child was found.
   */
  @NonNull
  public static TeaFragmentAvgScoreAddLineCharBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.tv_x_name;
      TextView tvXName = ViewBindings.findChildViewById(rootView, id);
      if (tvXName == null) {
        break missingId;
      }

      id = R.id.tv_y_name;
      TextView tvYName = ViewBindings.findChildViewById(rootView, id);
      if (tvYName == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      return new TeaFragmentAvgScoreAddLineCharBinding((RelativeLayout) rootView, frameLayout,
          tvDay, tvMonth, tvTitle, tvWeek, tvXName, tvYName, viewCenter);
    }
    // Example: with frame_layout present but tv_day missing, id holds R.id.tv_day, and the message
    // ends with the resource name ending in id/tv_day, even if later ids are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
