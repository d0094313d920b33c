/*
 * Binds the tea_study_chart_list_item_layout layout: a RelativeLayout root containing a
 * TeaCircleProgress, a nested RelativeLayout and four text views. inflate creates the view and
 * passes it to bind, which resolves the six children in field order and builds the binding. It
 * stops at the first missing child and throws a NullPointerException with that child's resource
 * name. The fields are public and final, so a kept binding stays a ready handle on the same views.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;
import com.zenreren.teacher.widget.circleProgress.TeaCircleProgress;

public final class TeaStudyChartListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as the app's TeaCircleProgress class, so the view under progress_circle must be that
   * type or a subclass.
   */
  @NonNull
  public final TeaCircleProgress progressCircle;

  /**
   * A child container, separate from rootView.
   */
  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvStudyTotalTime;

  @NonNull
  public final TextView tvTimeLengthDes;

  @NonNull
  public final TextView tvTrainName;

  private TeaStudyChartListItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TeaCircleProgress progressCircle, @NonNull RelativeLayout rlTop,
      @NonNull TextView tvProgress, @NonNull TextView tvStudyTotalTime,
      @NonNull TextView tvTimeLengthDes, @NonNull TextView tvTrainName) {
    this.rootView = rootView;
    this.progressCircle = progressCircle;
    this.rlTop = rlTop;
    this.tvProgress = tvProgress;
    this.tvStudyTotalTime = tvStudyTotalTime;
    this.tvTimeLengthDes = tvTimeLengthDes;
    this.tvTrainName = tvTrainName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaStudyChartListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaStudyChartListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false keeps the result as the new root even when it is
    // later added to parent.
    View root = inflater.inflate(R.layout.tea_study_chart_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaStudyChartListItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_circle;
      // The lookup yields a View cast to TeaCircleProgress; a view of a different class throws
      // ClassCastException instead of taking the missing-id path.
      TeaCircleProgress progressCircle = ViewBindings.findChildViewById(rootView, id);
      if (progressCircle == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_study_total_time;
      TextView tvStudyTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyTotalTime == null) {
        break missingId;
      }

      id = R.id.tv_time_length_des;
      TextView tvTimeLengthDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLengthDes == null) {
        break missingId;
      }

      id = R.id.tv_train_name;
      TextView tvTrainName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainName == null) {
        break missingId;
      }

      // Root type is checked last: a root that is not a RelativeLayout throws ClassCastException
      // only after every child is found.
      return new TeaStudyChartListItemLayoutBinding((RelativeLayout) rootView, progressCircle,
          rlTop, tvProgress, tvStudyTotalTime, tvTimeLengthDes, tvTrainName);
    }
    // Only a break reaches here; id still holds the failed lookup, e.g. R.id.tv_train_name if only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
