/*
 * Maps the tea_activity_wrong_book layout onto typed fields for a screen with a pie chart, several
 * count and scale texts, a chart list inside a scroll view, and stubs for the empty, network-error
 * and loading states. Callers build an instance with inflate, which inflates the layout
 * unattached, optionally adds it to the parent and then calls bind, or with bind on a root that is
 * already inflated. bind resolves fourteen children in the order they are listed and creates the
 * object only after every one is found. Otherwise it throws with the name of the first missing ID.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.subModel.wrongBook.widget.PieChartView;

public final class TeaActivityWrongBookBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout llListHead;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * This is the project's own chart widget, so the view under pieChart in the layout must be a
   * PieChartView or a subclass of it.
   */
  @NonNull
  public final PieChartView pieChart;

  /**
   * It is held and cast as a RelativeLayout whatever its ID suggests; a different widget type
   * under this ID makes bind throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout refreshLayout;

  @NonNull
  public final RecyclerView rvChart;

  @NonNull
  public final TextView tvAddWrongCount;

  @NonNull
  public final TextView tvConsolidateCount;

  @NonNull
  public final TextView tvTaskTotalCount;

  @NonNull
  public final TextView tvTopTitle;

  @NonNull
  public final TextView tvTopicScale;

  /**
   * The stubs stay referenced after inflation even though an inflated stub removes itself from the
   * hierarchy, so code must use the view returned by inflating the stub.
   */
  @NonNull
  public final ViewStub viewstubEmpty;

  @NonNull
  public final ViewStub viewstubErrorNetwork;

  @NonNull
  public final ViewStub viewstubLoading;

  private TeaActivityWrongBookBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull LinearLayout llListHead,
      @NonNull NestedScrollView nestedScrollView, @NonNull PieChartView pieChart,
      @NonNull RelativeLayout refreshLayout, @NonNull RecyclerView rvChart,
      @NonNull TextView tvAddWrongCount, @NonNull TextView tvConsolidateCount,
      @NonNull TextView tvTaskTotalCount, @NonNull TextView tvTopTitle,
      @NonNull TextView tvTopicScale, @NonNull ViewStub viewstubEmpty,
      @NonNull ViewStub viewstubErrorNetwork, @NonNull ViewStub viewstubLoading) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.llListHead = llListHead;
    this.nestedScrollView = nestedScrollView;
    this.pieChart = pieChart;
    this.refreshLayout = refreshLayout;
    this.rvChart = rvChart;
    this.tvAddWrongCount = tvAddWrongCount;
    this.tvConsolidateCount = tvConsolidateCount;
    this.tvTaskTotalCount = tvTaskTotalCount;
    this.tvTopTitle = tvTopTitle;
    this.tvTopicScale = tvTopicScale;
    this.viewstubEmpty = viewstubEmpty;
    this.viewstubErrorNetwork = viewstubErrorNetwork;
    this.viewstubLoading = viewstubLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaActivityWrongBookBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and no attaching, so the root is inflated without
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaActivityWrongBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false so the new root comes back for bind; if
    // attachToParent is true the parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.tea_activity_wrong_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaActivityWrongBookBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so the first null result breaks out with id still naming
    // that view; later IDs are never checked once one is missing.
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.ll_list_head;
      LinearLayout llListHead = ViewBindings.findChildViewById(rootView, id);
      if (llListHead == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.pieChart;
      // The lookup assigns into a PieChartView, so a view of another type under this ID throws
      // ClassCastException here rather than the missing-view error.
      PieChartView pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      RelativeLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_chart;
      RecyclerView rvChart = ViewBindings.findChildViewById(rootView, id);
      if (rvChart == null) {
        break missingId;
      }

      // The three count and scale texts are each required; a layout variant without one fails at
      // its lookup.
      id = R.id.tv_add_wrong_count;
      TextView tvAddWrongCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAddWrongCount == null) {
        break missingId;
      }

      id = R.id.tv_consolidate_count;
      TextView tvConsolidateCount = ViewBindings.findChildViewById(rootView, id);
      if (tvConsolidateCount == null) {
        break missingId;
      }

      id = R.id.tv_task_total_count;
      TextView tvTaskTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTotalCount == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      TextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      id = R.id.tv_topic_scale;
      TextView tvTopicScale = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicScale == null) {
        break missingId;
      }

      id = R.id.viewstub_empty;
      ViewStub viewstubEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewstubEmpty == null) {
        break missingId;
      }

      id = R.id.viewstub_error_network;
      ViewStub viewstubErrorNetwork = ViewBindings.findChildViewById(rootView, id);
      if (viewstubErrorNetwork == null) {
        break missingId;
      }

      id = R.id.viewstub_loading;
      ViewStub viewstubLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewstubLoading == null) {
        break missingId;
      }

      // This is reached only when all fourteen lookups succeed, and the cast requires the layout
      // root to be a RelativeLayout.
      return new TeaActivityWrongBookBinding((RelativeLayout) rootView, frameLayout, llListHead,
          nestedScrollView, pieChart, refreshLayout, rvChart, tvAddWrongCount, tvConsolidateCount,
          tvTaskTotalCount, tvTopTitle, tvTopicScale, viewstubEmpty, viewstubErrorNetwork,
          viewstubLoading);
    }
    // The resource name, not the raw number, goes into the message; for a missing pieChart the
    // message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
