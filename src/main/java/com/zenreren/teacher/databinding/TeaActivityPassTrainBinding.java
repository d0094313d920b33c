/*
 * Binds the tea_activity_pass_train layout, a RelativeLayout root holding eleven required
 * children. These are a FrameLayout, a HeadControlView from the learningbaselib widget package, a
 * LinearLayout list head, a NestedScrollView, a RelativeLayout id'd refreshLayout, a RecyclerView
 * id'd rv_chart, two TextViews and three ViewStubs. Both inflate overloads pass the inflated tree
 * to bind, which resolves the children one by one in field order and returns a binding only when
 * every lookup succeeds. All fields are final, so a binding keeps referring to the views found at
 * bind time.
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

import zenreren.com.learningbaselib.widget.HeadControlView;

public final class TeaActivityPassTrainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * The field is typed as HeadControlView. If the layout declares a different class under
   * headcontrolview, bind fails with ClassCastException at the assignment rather than with
   * NullPointerException.
   */
  @NonNull
  public final HeadControlView headcontrolview;

  @NonNull
  public final LinearLayout llListHead;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Held as a RelativeLayout, so only RelativeLayout methods are reachable through this field.
   */
  @NonNull
  public final RelativeLayout refreshLayout;

  @NonNull
  public final RecyclerView rvChart;

  @NonNull
  public final TextView tvTaskTotalCount;

  @NonNull
  public final TextView tvTopTitle;

  /**
   * Each ViewStub field points at the stub only until it is inflated. Inflation removes the stub
   * from the hierarchy, and the returned view must be used from then on.
   */
  @NonNull
  public final ViewStub viewstubEmpty;

  @NonNull
  public final ViewStub viewstubErrorNetwork;

  @NonNull
  public final ViewStub viewstubLoading;

  private TeaActivityPassTrainBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull HeadControlView headcontrolview,
      @NonNull LinearLayout llListHead, @NonNull NestedScrollView nestedScrollView,
      @NonNull RelativeLayout refreshLayout, @NonNull RecyclerView rvChart,
      @NonNull TextView tvTaskTotalCount, @NonNull TextView tvTopTitle,
      @NonNull ViewStub viewstubEmpty, @NonNull ViewStub viewstubErrorNetwork,
      @NonNull ViewStub viewstubLoading) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.headcontrolview = headcontrolview;
    this.llListHead = llListHead;
    this.nestedScrollView = nestedScrollView;
    this.refreshLayout = refreshLayout;
    this.rvChart = rvChart;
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

  @NonNull
  public static TeaActivityPassTrainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaActivityPassTrainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false only lets the inflater create matching layout params.
    // The addView below attaches, and it throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.tea_activity_pass_train, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaActivityPassTrainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // With eleven lookups, the shared break target keeps a single error path. The lookup order
    // matches field order, so the first missing child in that order is the one reported.
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.headcontrolview;
      HeadControlView headcontrolview = ViewBindings.findChildViewById(rootView, id);
      if (headcontrolview == null) {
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

      // Reached only after all eleven children are found. The root must be a RelativeLayout for
      // this cast to succeed.
      return new TeaActivityPassTrainBinding((RelativeLayout) rootView, frameLayout, headcontrolview,
          llListHead, nestedScrollView, refreshLayout, rvChart, tvTaskTotalCount, tvTopTitle,
          viewstubEmpty, viewstubErrorNetwork, viewstubLoading);
    }
    // For example, if only viewstub_loading is missing, ten lookups succeed, id is left at
    // R.id.viewstub_loading, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
