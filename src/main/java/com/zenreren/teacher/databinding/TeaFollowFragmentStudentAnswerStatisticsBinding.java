/*
 * Gives typed access to the views of the tea_follow_fragment_student_answer_statistics layout: a
 * RelativeLayout root with a FrameLayout, six TextViews and a plain View below it. Both inflate
 * overloads build the hierarchy and end in bind, which can also be called alone on an existing
 * root. bind resolves all eight children once, in a fixed order, and stores them in final fields,
 * so later changes to the hierarchy are not followed. If any child is absent, bind throws and no
 * binding is made.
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

public final class TeaFollowFragmentStudentAnswerStatisticsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only the container is bound; views placed inside it later are not reachable through this
   * binding.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView tvAvgRate;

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

  @NonNull
  public final View viewCenter;

  /**
   * Private, so instances come only from bind, after all eight children were found.
   */
  private TeaFollowFragmentStudentAnswerStatisticsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull TextView tvAvgRate, @NonNull TextView tvMonth,
      @NonNull TextView tvTitle, @NonNull TextView tvWeek, @NonNull TextView tvXName,
      @NonNull TextView tvYName, @NonNull View viewCenter) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.tvAvgRate = tvAvgRate;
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
  public static TeaFollowFragmentStudentAnswerStatisticsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without LayoutParams from its layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaFollowFragmentStudentAnswerStatisticsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here, and addView attaches when asked, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.tea_follow_fragment_student_answer_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaFollowFragmentStudentAnswerStatisticsBinding bind(@NonNull View rootView) {
    // Views are looked up in order; on the first missing one, id names it in the exception.
    int id;
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.tv_avg_rate;
      TextView tvAvgRate = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgRate == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      // The search covers only views below this root, so a tv_title elsewhere in the window does
      // not count.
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

      // The cast happens only after all lookups succeed, so a root that is not a RelativeLayout
      // throws ClassCastException instead.
      return new TeaFollowFragmentStudentAnswerStatisticsBinding((RelativeLayout) rootView,
          frameLayout, tvAvgRate, tvMonth, tvTitle, tvWeek, tvXName, tvYName, viewCenter);
    }
    // Example: if tv_week and view_center are both absent, the block breaks at tv_week, and the
    // message ends in a name of the form package:id/tv_week.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
