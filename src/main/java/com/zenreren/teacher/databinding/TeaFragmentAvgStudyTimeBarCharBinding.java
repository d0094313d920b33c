/*
 * Binds the children of tea_fragment_avg_study_time_bar_char, a layout with a RelativeLayout root,
 * to seven final fields. Both inflate overloads inflate the layout and delegate to bind. bind
 * checks frame_layout, tv_month, tv_title, tv_week, tv_x_name, tv_y_name and view_center in that
 * order and throws on the first one that is missing. Its set of ids matches the average score
 * binding above except that there is no tv_day.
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

public final class TeaFragmentAvgStudyTimeBarCharBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed FrameLayout from R.id.frame_layout, so callers can add child views to it directly.
   */
  @NonNull
  public final FrameLayout frameLayout;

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
   * viewCenter is a plain View, so only View methods apply to it without a cast.
   */
  @NonNull
  public final View viewCenter;

  /**
   * Private; instances come only from bind after each lookup has returned a non-null view.
   */
  private TeaFragmentAvgStudyTimeBarCharBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull TextView tvMonth, @NonNull TextView tvTitle,
      @NonNull TextView tvWeek, @NonNull TextView tvXName, @NonNull TextView tvYName,
      @NonNull View viewCenter) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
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
  public static TeaFragmentAvgStudyTimeBarCharBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no LayoutParams and the caller must
    // attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaFragmentAvgStudyTimeBarCharBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for LayoutParams only; attaching happens through addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.tea_fragment_avg_study_time_bar_char, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, and each child is cast to its field's type, so a view of
   * the wrong class under one of these ids throws ClassCastException.
   */
  @NonNull
  public static TeaFragmentAvgStudyTimeBarCharBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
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

      return new TeaFragmentAvgStudyTimeBarCharBinding((RelativeLayout) rootView, frameLayout,
          tvMonth, tvTitle, tvWeek, tvXName, tvYName, viewCenter);
    }
    // Example: if frame_layout and tv_month are found but tv_title is not, id holds R.id.tv_title,
    // and the message names it in package:type/entry form ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
