/*
 * Gives typed access to the tea_follow_fragment_student_answer_statistics_chart layout, a
 * RelativeLayout root with one CombinedChart from the MPAndroidChart library below it. inflate
 * builds the hierarchy and passes it to bind, which finds the chart once and keeps it in a final
 * field; bind also works on a root the caller already has.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.CombinedChart;
import com.zenreren.teacher.R;

public final class TeaFollowFragmentStudentAnswerStatisticsChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CombinedChart chart1;

  private TeaFollowFragmentStudentAnswerStatisticsChartBinding(@NonNull RelativeLayout rootView,
      @NonNull CombinedChart chart1) {
    this.rootView = rootView;
    this.chart1 = chart1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaFollowFragmentStudentAnswerStatisticsChartBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root stays unattached and gets no LayoutParams from its layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaFollowFragmentStudentAnswerStatisticsChartBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView does the attaching, not the
    // inflater.
    View root = inflater.inflate(R.layout.tea_follow_fragment_student_answer_statistics_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaFollowFragmentStudentAnswerStatisticsChartBinding bind(
      @NonNull View rootView) {
    // On a missing view, id names it in the exception.
    int id;
    missingId: {
      id = R.id.chart1;
      CombinedChart chart1 = ViewBindings.findChildViewById(rootView, id);
      if (chart1 == null) {
        break missingId;
      }

      // The cast comes after the lookup succeeds, so a root of another type throws
      // ClassCastException, not the missing-view exception.
      return new TeaFollowFragmentStudentAnswerStatisticsChartBinding((RelativeLayout) rootView,
          chart1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
