/*
 * Binds the views of the tea_activity_preview_follow layout to typed final fields, so callers
 * reach them without repeated findViewById calls. Callers either use an inflate overload or call
 * bind on a view tree that is already inflated. inflate turns the layout resource into views and
 * hands the root to bind. bind looks up twenty-five child ids in a fixed order, wraps the stuhead
 * include in its own binding, and only then calls the private constructor. A missing view stops
 * binding with a NullPointerException naming that id, so a returned instance has every field set.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.zenreren.teacher.R;
import com.zenreren.teacher.widget.MarqueeTextView.MarqueeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class TeaActivityPreviewFollowBinding implements ViewBinding {
  /**
   * Private because callers reach the root through getRoot; it is the same view passed to bind,
   * cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView completeStandardIv;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivTalk;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final RecyclerView rvChart;

  @NonNull
  public final RecyclerView rvStuList;

  @NonNull
  public final ImageView searchIv;

  @NonNull
  public final ImageView selectIv;

  /**
   * Holds a nested binding rather than a raw view: bind wraps the stuhead include with
   * TeaLayoutTaskCountHeadPreBinding.bind, so the include's own children are reached through this
   * field.
   */
  @NonNull
  public final TeaLayoutTaskCountHeadPreBinding stuhead;

  @NonNull
  public final MarqueeTextView termTv;

  @NonNull
  public final ImageView trackIv;

  @NonNull
  public final TextView tvFollowTitle;

  @NonNull
  public final TextView tvSearchCancel;

  @NonNull
  public final TextView tvTaskTotalCount;

  @NonNull
  public final TextView tvTopTitle;

  /**
   * Typed as plain View because bind looks it up without a narrower type; any view class in the
   * layout satisfies it.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewTop;

  /**
   * Keeps the ViewStub itself. A stub removes itself from the hierarchy once inflated, so this
   * field then points at the detached stub, and bind must run before either stub is inflated or
   * its lookup fails.
   */
  @NonNull
  public final ViewStub viewstubErrorNetwork;

  @NonNull
  public final ViewStub viewstubLoading;

  @NonNull
  public final MarqueeTextView workNameTv;

  /**
   * Only bind calls this, after every lookup has succeeded; it stores references, so each field
   * and the live hierarchy share the same view objects.
   */
  private TeaActivityPreviewFollowBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ImageView completeStandardIv,
      @NonNull CoordinatorLayout coordinator, @NonNull EditText etSearch,
      @NonNull ImageView ivTalk, @NonNull LinearLayout llSearch,
      @NonNull NestedScrollView nestedScrollView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout rlHead, @NonNull RecyclerView rvChart,
      @NonNull RecyclerView rvStuList, @NonNull ImageView searchIv, @NonNull ImageView selectIv,
      @NonNull TeaLayoutTaskCountHeadPreBinding stuhead, @NonNull MarqueeTextView termTv,
      @NonNull ImageView trackIv, @NonNull TextView tvFollowTitle, @NonNull TextView tvSearchCancel,
      @NonNull TextView tvTaskTotalCount, @NonNull TextView tvTopTitle, @NonNull View viewBottom,
      @NonNull View viewTop, @NonNull ViewStub viewstubErrorNetwork,
      @NonNull ViewStub viewstubLoading, @NonNull MarqueeTextView workNameTv) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.completeStandardIv = completeStandardIv;
    this.coordinator = coordinator;
    this.etSearch = etSearch;
    this.ivTalk = ivTalk;
    this.llSearch = llSearch;
    this.nestedScrollView = nestedScrollView;
    this.refreshLayout = refreshLayout;
    this.rlHead = rlHead;
    this.rvChart = rvChart;
    this.rvStuList = rvStuList;
    this.searchIv = searchIv;
    this.selectIv = selectIv;
    this.stuhead = stuhead;
    this.termTv = termTv;
    this.trackIv = trackIv;
    this.tvFollowTitle = tvFollowTitle;
    this.tvSearchCancel = tvSearchCancel;
    this.tvTaskTotalCount = tvTaskTotalCount;
    this.tvTopTitle = tvTopTitle;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
    this.viewstubErrorNetwork = viewstubErrorNetwork;
    this.viewstubLoading = viewstubLoading;
    this.workNameTv = workNameTv;
  }

  /**
   * Returns the RelativeLayout that bind received, the top of the whole bound tree.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add it or set it as content.
   */
  @NonNull
  public static TeaActivityPreviewFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the code calls parent.addView on
   * it directly.
   */
  @NonNull
  public static TeaActivityPreviewFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params.
    // inflate therefore returns the layout root rather than the parent, and that root is what bind
    // needs.
    View root = inflater.inflate(R.layout.tea_activity_preview_follow, parent, false);
    // Attaching by hand after inflation leaves root pointing at the layout root, whichever value
    // the flag has.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree built from tea_activity_preview_follow, including one inflated elsewhere. The
   * root must be a RelativeLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static TeaActivityPreviewFollowBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // Ids are checked in field order. When several views are missing, the error names the
      // earliest, so appbar is reported before workNameTv.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.completeStandardIv;
      ImageView completeStandardIv = ViewBindings.findChildViewById(rootView, id);
      if (completeStandardIv == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_talk;
      ImageView ivTalk = ViewBindings.findChildViewById(rootView, id);
      if (ivTalk == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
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

      id = R.id.searchIv;
      ImageView searchIv = ViewBindings.findChildViewById(rootView, id);
      if (searchIv == null) {
        break missingId;
      }

      id = R.id.selectIv;
      ImageView selectIv = ViewBindings.findChildViewById(rootView, id);
      if (selectIv == null) {
        break missingId;
      }

      id = R.id.stuhead;
      // Looked up as a plain View because it is handed to its own binding instead of being stored
      // directly.
      View stuhead = ViewBindings.findChildViewById(rootView, id);
      if (stuhead == null) {
        break missingId;
      }
      // The nested bind makes its own checks, so a child missing inside the include fails there,
      // before any of the lookups below run.
      TeaLayoutTaskCountHeadPreBinding binding_stuhead = TeaLayoutTaskCountHeadPreBinding.bind(stuhead);

      id = R.id.termTv;
      MarqueeTextView termTv = ViewBindings.findChildViewById(rootView, id);
      if (termTv == null) {
        break missingId;
      }

      id = R.id.trackIv;
      ImageView trackIv = ViewBindings.findChildViewById(rootView, id);
      if (trackIv == null) {
        break missingId;
      }

      id = R.id.tv_follow_title;
      TextView tvFollowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowTitle == null) {
        break missingId;
      }

      id = R.id.tv_search_cancel;
      TextView tvSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchCancel == null) {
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

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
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

      id = R.id.workNameTv;
      MarqueeTextView workNameTv = ViewBindings.findChildViewById(rootView, id);
      if (workNameTv == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups passed; the cast to RelativeLayout is where a
      // root of another type fails.
      return new TeaActivityPreviewFollowBinding((RelativeLayout) rootView, appbar,
          completeStandardIv, coordinator, etSearch, ivTalk, llSearch, nestedScrollView,
          refreshLayout, rlHead, rvChart, rvStuList, searchIv, selectIv, binding_stuhead, termTv,
          trackIv, tvFollowTitle, tvSearchCancel, tvTaskTotalCount, tvTopTitle, viewBottom, viewTop,
          viewstubErrorNetwork, viewstubLoading, workNameTv);
    }
    // getResourceName gives the full package:type/entry form, so a missing appbar is reported with
    // its name ending in :id/appbar.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so a caller that wants to recover from a
    // layout lacking a view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
