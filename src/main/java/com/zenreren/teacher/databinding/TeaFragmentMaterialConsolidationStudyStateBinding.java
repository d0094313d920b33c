/*
 * Wraps one inflated tea_fragment_material_consolidation_study_state layout and exposes fourteen
 * required children of its RelativeLayout root as final fields. These include a BarChart, two
 * RecyclerViews, five TextViews and three ViewStubs. The inflate overloads build the tree and hand
 * its root to bind. bind finds each child by id in a fixed order and either builds the binding
 * through the private constructor or throws NullPointerException naming the first id not found.
 * Callers reach the root only through getRoot.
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

public final class TeaFragmentMaterialConsolidationStudyStateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivToolsMore;

  /**
   * Typed as a BarChart although it is found under R.id.line_chart. findChildViewById is generic,
   * so if the view with that id is another class, bind fails with ClassCastException at the
   * assignment.
   */
  @NonNull
  public final BarChart lineChart;

  @NonNull
  public final LinearLayout llListHead;

  @NonNull
  public final NestedScrollView nestedScrollView;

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
   * Each stub can be inflated once. After that it has left the hierarchy, the field still refers
   * to the detached stub, and calling inflate() on it again throws IllegalStateException.
   */
  @NonNull
  public final ViewStub viewstubEmpty;

  @NonNull
  public final ViewStub viewstubErrorNetwork;

  @NonNull
  public final ViewStub viewstubLoading;

  /**
   * Private, so instances are built only by bind after all fourteen lookups have returned non-null
   * views.
   */
  private TeaFragmentMaterialConsolidationStudyStateBinding(@NonNull RelativeLayout rootView,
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
  public static TeaFragmentMaterialConsolidationStudyStateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes produce no LayoutParams until the
    // view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaFragmentMaterialConsolidationStudyStateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root. The parent, when
    // given, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.tea_fragment_material_consolidation_study_state, parent, false);
    if (attachToParent) {
      // With a null parent this addView call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaFragmentMaterialConsolidationStudyStateBinding bind(@NonNull View rootView) {
    // Records the last id tried, so the error path can name the view that broke the chain.
    int id;
    // Lookups run in field order, and the first null breaks out of this labeled block. For
    // example, if tv_grade_scatter is missing, the message names it even if later ids are missing
    // too.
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

      // The root cast happens only after every lookup has succeeded, and throws ClassCastException
      // if the top element is not a RelativeLayout.
      return new TeaFragmentMaterialConsolidationStudyStateBinding((RelativeLayout) rootView,
          ivToolsMore, lineChart, llListHead, nestedScrollView, rvChart, rvStuList,
          tvGradeScatter, tvTaskTotalCount, tvTopTitle, tvXName, tvYName, viewstubEmpty,
          viewstubErrorNetwork, viewstubLoading);
    }
    // Converts the numeric id into its package:id/entry resource name, so the NullPointerException
    // message reads as a layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
