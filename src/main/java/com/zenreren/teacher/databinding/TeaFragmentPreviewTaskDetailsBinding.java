/*
 * Wraps the tea_fragment_preview_task_details layout in an object holding its RelativeLayout root
 * and nine child views, three of them ViewStubs. The inflate methods turn the layout resource into
 * a view tree and pass it to bind, which is also the way in for a view that is already inflated.
 * bind looks up each child by ID in field order and calls the private constructor only after all
 * nine are found. The first missing ID ends the search with a NullPointerException.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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

public final class TeaFragmentPreviewTaskDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llListHead;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvChart;

  @NonNull
  public final RecyclerView rvStuList;

  @NonNull
  public final TextView tvTaskTotalCount;

  @NonNull
  public final TextView tvTopTitle;

  /**
   * These fields refer to the stubs themselves; a ViewStub removes itself from its parent when
   * inflated, so the inflated content has to be taken from the stub's inflate result rather than
   * from here.
   */
  @NonNull
  public final ViewStub viewstubEmpty;

  @NonNull
  public final ViewStub viewstubErrorNetwork;

  @NonNull
  public final ViewStub viewstubLoading;

  /**
   * Only bind calls this private constructor, after it has checked every child view for null.
   */
  private TeaFragmentPreviewTaskDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llListHead, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView rvChart, @NonNull RecyclerView rvStuList,
      @NonNull TextView tvTaskTotalCount, @NonNull TextView tvTopTitle,
      @NonNull ViewStub viewstubEmpty, @NonNull ViewStub viewstubErrorNetwork,
      @NonNull ViewStub viewstubLoading) {
    this.rootView = rootView;
    this.llListHead = llListHead;
    this.nestedScrollView = nestedScrollView;
    this.rvChart = rvChart;
    this.rvStuList = rvStuList;
    this.tvTaskTotalCount = tvTaskTotalCount;
    this.tvTopTitle = tvTopTitle;
    this.viewstubEmpty = viewstubEmpty;
    this.viewstubErrorNetwork = viewstubErrorNetwork;
    this.viewstubLoading = viewstubLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root's layout attributes are not applied
   * by this call.
   */
  @NonNull
  public static TeaFragmentPreviewTaskDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaFragmentPreviewTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back; a parent, if given, only provides
    // LayoutParams until addView attaches the root.
    View root = inflater.inflate(R.layout.tea_fragment_preview_task_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaFragmentPreviewTaskDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup and left unchanged by a break, which is how the exception
    // knows the missing ID. For a tree lacking both rv_chart and tv_top_title, the break happens
    // at rv_chart.
    missingId: {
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

      // All nine children were found; the cast throws ClassCastException if the root is not a
      // RelativeLayout.
      return new TeaFragmentPreviewTaskDetailsBinding((RelativeLayout) rootView, llListHead,
          nestedScrollView, rvChart, rvStuList, tvTaskTotalCount, tvTopTitle, viewstubEmpty,
          viewstubErrorNetwork, viewstubLoading);
    }
    // Reached only by a break; getResourceName converts the stored int to a readable resource name
    // for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
