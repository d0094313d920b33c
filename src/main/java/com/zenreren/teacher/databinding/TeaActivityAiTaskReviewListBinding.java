/*
 * Binds the views of a task review list screen, rooted in a RelativeLayout, into typed fields.
 * inflate builds the tree and passes it to bind. bind walks twelve required ids in a fixed order,
 * returns a binding when all are found, and otherwise throws a NullPointerException naming the
 * first id it could not resolve. Unlike the follow-up list, it has a head container and a top view
 * and has no pager or indicator.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class TeaActivityAiTaskReviewListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgTabRight;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSelectState;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final TextView tvTaskTotalCount;

  /**
   * Typed as plain View, so any widget class carrying this id is accepted without a cast failure.
   */
  @NonNull
  public final View viewTop;

  @NonNull
  public final ViewStub viewstubEmpty;

  /**
   * Only the stub is held; once inflated, the stub leaves the hierarchy and this reference no
   * longer shows the content. Keep the view returned by its inflate() call.
   */
  @NonNull
  public final ViewStub viewstubErrorNetwork;

  @NonNull
  public final ViewStub viewstubLoading;

  private TeaActivityAiTaskReviewListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgTabRight, @NonNull ImageView ivSearch, @NonNull ImageView ivSelectState,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlHead,
      @NonNull TextView tvTaskTotalCount, @NonNull View viewTop, @NonNull ViewStub viewstubEmpty,
      @NonNull ViewStub viewstubErrorNetwork, @NonNull ViewStub viewstubLoading) {
    this.rootView = rootView;
    this.imgTabRight = imgTabRight;
    this.ivSearch = ivSearch;
    this.ivSelectState = ivSelectState;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rlHead = rlHead;
    this.tvTaskTotalCount = tvTaskTotalCount;
    this.viewTop = viewTop;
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
  public static TeaActivityAiTaskReviewListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attach off. The returned root is unattached and has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaActivityAiTaskReviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater for layout params only; adding to it is done separately
    // below. Asking to attach with a null parent throws at addView.
    View root = inflater.inflate(R.layout.tea_activity_ai_task_review_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaActivityAiTaskReviewListBinding bind(@NonNull View rootView) {
    // Set before each lookup. After a break it names the lookup that failed, which is what the
    // exception reports.
    int id;
    missingId: {
      id = R.id.img_tab_right;
      ImageView imgTabRight = ViewBindings.findChildViewById(rootView, id);
      if (imgTabRight == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_select_state;
      ImageView ivSelectState = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectState == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_head;
      // The result is cast to RelativeLayout at this assignment. A view of another class with this
      // id throws ClassCastException instead of reaching the missing-id path.
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.tv_task_total_count;
      TextView tvTaskTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTotalCount == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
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

      // The root is cast only after every child is found, so a root of the wrong type is caught
      // only here, after all twelve lookups.
      return new TeaActivityAiTaskReviewListBinding((RelativeLayout) rootView, imgTabRight,
          ivSearch, ivSelectState, nestedScrollView, recyclerView, refreshLayout, rlHead,
          tvTaskTotalCount, viewTop, viewstubEmpty, viewstubErrorNetwork, viewstubLoading);
    }
    // Example: rlHead and the six ids before it resolve but tvTaskTotalCount is null. id still
    // holds R.id.tv_task_total_count, that name goes into the message, and viewTop and the stubs
    // go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
