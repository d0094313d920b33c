/*
 * Gives typed access to the views of the tea_follow_fragment_history_rate_chart layout: a
 * RelativeLayout root holding a PieChart from the MPAndroidChart library, a RecyclerView, a
 * TextView and a ViewStub. inflate builds the hierarchy and passes it to bind, which finds the
 * four children once and stores them in final fields. If any is absent, bind throws before a
 * binding exists.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.zenreren.teacher.R;

public final class TeaFollowFragmentHistoryRateChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PieChart piechart;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Refers to the stub object itself. Once the stub is inflated it takes itself out of the
   * hierarchy, and the view that replaces it is not reachable through this field.
   */
  @NonNull
  public final ViewStub viewStubHistoryRateEmpty;

  private TeaFollowFragmentHistoryRateChartBinding(@NonNull RelativeLayout rootView,
      @NonNull PieChart piechart, @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle,
      @NonNull ViewStub viewStubHistoryRateEmpty) {
    this.rootView = rootView;
    this.piechart = piechart;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
    this.viewStubHistoryRateEmpty = viewStubHistoryRateEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaFollowFragmentHistoryRateChartBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaFollowFragmentHistoryRateChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies LayoutParams, and addView does the attaching, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.tea_follow_fragment_history_rate_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaFollowFragmentHistoryRateChartBinding bind(@NonNull View rootView) {
    // Views are looked up in order; on the first missing one, id names it in the exception.
    int id;
    missingId: {
      id = R.id.piechart;
      PieChart piechart = ViewBindings.findChildViewById(rootView, id);
      if (piechart == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewStub_history_rate_empty;
      // The stub is found like any other child, so bind must run while it is still in the
      // hierarchy, before it is inflated.
      ViewStub viewStubHistoryRateEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewStubHistoryRateEmpty == null) {
        break missingId;
      }

      // The cast happens only after all four lookups succeed, so a root of another type throws
      // ClassCastException rather than the missing-view exception.
      return new TeaFollowFragmentHistoryRateChartBinding((RelativeLayout) rootView, piechart,
          recyclerView, tvTitle, viewStubHistoryRateEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
