/*
 * Binds the children of tea_fragment_lesson_plan_consolidation_details, a layout with a
 * RelativeLayout root, to fourteen final fields. These include a BarChart from the MPAndroidChart
 * library, a NestedScrollView, two RecyclerViews and three ViewStubs. Both inflate overloads
 * inflate the layout and delegate to bind, which looks up the ids in field order and throws on the
 * first one that is absent. A returned binding therefore holds every view, including each stub
 * that has not yet been inflated.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.zenreren.teacher.R;

public final class TeaFragmentLessonPlanConsolidationDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field is assigned once in the constructor from the child whose id is written after it,
   * for example ivToolsMore from R.id.iv_tools_more.
   */
  @NonNull
  public final ImageView ivToolsMore;

  /**
   * lineChart is typed BarChart and is found at R.id.line_chart, so the view under that id must be
   * a BarChart or bind throws ClassCastException.
   */
  @NonNull
  public final BarChart lineChart;

  @NonNull
  public final LinearLayout llListHead;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * rvChart and rvStuList are separate RecyclerViews found at R.id.rv_chart and R.id.rv_stu_list;
   * each needs its own adapter and layout manager before it shows items.
   */
  @NonNull
  public final RecyclerView rvChart;

  @NonNull
  public final RecyclerView rvStuList;

  @NonNull
  public final TextView tvGradeScatter;

  @NonNull
  public final TextView tvTaskTotalCount;

  @NonNull
  public final TextView tvTopTitle;

  @NonNull
  public final TextView tvXName;

  @NonNull
  public final TextView tvYName;

  /**
   * The three ViewStub fields keep the stubs themselves; calling inflate on a stub removes it from
   * its parent, so these references stop pointing into the tree after that.
   */
  @NonNull
  public final ViewStub viewstubEmpty;

  @NonNull
  public final ViewStub viewstubErrorNetwork;

  @NonNull
  public final ViewStub viewstubLoading;

  /**
   * Private, so every instance comes from bind once all fourteen lookups have returned non-null
   * views.
   */
  private TeaFragmentLessonPlanConsolidationDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivToolsMore, @NonNull BarChart lineChart,
      @NonNull LinearLayout llListHead, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView rvChart, @NonNull RecyclerView rvStuList,
      @NonNull TextView tvGradeScatter, @NonNull TextView tvTaskTotalCount,
      @NonNull TextView tvTopTitle, @NonNull TextView tvXName, @NonNull TextView tvYName,
      @NonNull ViewStub viewstubEmpty, @NonNull ViewStub viewstubErrorNetwork,
      @NonNull ViewStub viewstubLoading) {
    this.rootView = rootView;
    this.ivToolsMore = ivToolsMore;
    this.lineChart = lineChart;
    this.llListHead = llListHead;
    this.nestedScrollView = nestedScrollView;
    this.rvChart = rvChart;
    this.rvStuList = rvStuList;
    this.tvGradeScatter = tvGradeScatter;
    this.tvTaskTotalCount = tvTaskTotalCount;
    this.tvTopTitle = tvTopTitle;
    this.tvXName = tvXName;
    this.tvYName = tvYName;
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
  public static TeaFragmentLessonPlanConsolidationDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means the root gets no LayoutParams from a container and stays unattached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaFragmentLessonPlanConsolidationDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams for the root; attachToRoot is false and
    // attaching is left to addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tea_fragment_lesson_plan_consolidation_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing id throws with the root already attached.
    return bind(root);
  }

  /**
   * bind must run before any of the three stubs has been inflated, because inflating a stub takes
   * it out of its parent and its lookup here would then fail.
   */
  @NonNull
  public static TeaFragmentLessonPlanConsolidationDetailsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_tools_more;
      ImageView ivToolsMore = ViewBindings.findChildViewById(rootView, id);
      if (ivToolsMore == null) {
        break missingId;
      }

      id = R.id.line_chart;
      BarChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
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

      id = R.id.rv_chart;
      RecyclerView rvChart = ViewBindings.findChildViewById(rootView, id);
      if (rvChart == null) {
        break missingId;
      }

      id = R.id.rv_stu_list;
      RecyclerView rvStuList = ViewBindings.findChildViewById(rootView, id);
      if (rvStuList == null) {
        break missingId;
      }

      id = R.id.tv_grade_scatter;
      TextView tvGradeScatter = ViewBindings.findChildViewById(rootView, id);
      if (tvGradeScatter == null) {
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

      id = R.id.viewstub_empty;
      // Each stub is looked up as ViewStub; if another class of view carries the same id, the cast
      // throws ClassCastException instead of returning null.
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

      // The root is cast to RelativeLayout only here, after all fourteen children were found, so a
      // different root class fails last with ClassCastException.
      return new TeaFragmentLessonPlanConsolidationDetailsBinding((RelativeLayout) rootView, ivToolsMore,
          lineChart, llListHead, nestedScrollView, rvChart, rvStuList, tvGradeScatter,
          tvTaskTotalCount, tvTopTitle, tvXName, tvYName, viewstubEmpty, viewstubErrorNetwork,
          viewstubLoading);
    }
    // Example: if iv_tools_more is found but line_chart is absent, id holds R.id.line_chart and
    // the message ends with id/line_chart; the RecyclerViews and stubs are never checked in that
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
