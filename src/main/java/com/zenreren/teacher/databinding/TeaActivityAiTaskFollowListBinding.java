/*
 * Binds the views of a task follow-up list screen, rooted in a RelativeLayout, into typed fields.
 * inflate creates the tree from its layout and passes it to bind. bind looks up twelve children by
 * id in a fixed order and builds the binding only when every one is present. The first absent
 * child stops the lookups and ends in a NullPointerException that carries that child's resource
 * name.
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
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.teacher.R;
import com.zenreren.teacher.widget.Vp2Indicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class TeaActivityAiTaskFollowListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgTabRight;

  /**
   * Typed as Vp2Indicator, so the view with this id must be an instance of that class. Otherwise
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Vp2Indicator indicatorCircleLine;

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
  public final TextView tvTaskTotalCount;

  @NonNull
  public final ViewPager2 viewpager2;

  /**
   * After a stub is inflated it removes itself from the hierarchy, but this field keeps pointing
   * at the stub. Work with the view returned by its inflate() instead.
   */
  @NonNull
  public final ViewStub viewstubEmpty;

  @NonNull
  public final ViewStub viewstubErrorNetwork;

  @NonNull
  public final ViewStub viewstubLoading;

  private TeaActivityAiTaskFollowListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgTabRight, @NonNull Vp2Indicator indicatorCircleLine,
      @NonNull ImageView ivSearch, @NonNull ImageView ivSelectState,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvTaskTotalCount,
      @NonNull ViewPager2 viewpager2, @NonNull ViewStub viewstubEmpty,
      @NonNull ViewStub viewstubErrorNetwork, @NonNull ViewStub viewstubLoading) {
    this.rootView = rootView;
    this.imgTabRight = imgTabRight;
    this.indicatorCircleLine = indicatorCircleLine;
    this.ivSearch = ivSearch;
    this.ivSelectState = ivSelectState;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvTaskTotalCount = tvTaskTotalCount;
    this.viewpager2 = viewpager2;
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
  public static TeaActivityAiTaskFollowListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached. The
    // caller adds getRoot() wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaActivityAiTaskFollowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens in the next step, and only
    // when asked. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.tea_activity_ai_task_follow_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaActivityAiTaskFollowListBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup, so the code after the labelled block can report exactly which
    // child was absent.
    int id;
    missingId: {
      // The lookup order decides which missing view is reported when several are absent. Only the
      // first gap is ever named.
      id = R.id.img_tab_right;
      ImageView imgTabRight = ViewBindings.findChildViewById(rootView, id);
      if (imgTabRight == null) {
        break missingId;
      }

      id = R.id.indicator_circle_line;
      // findChildViewById returns whatever view has this id, cast to the declared type at the
      // assignment. A view of another class with this id throws ClassCastException rather than
      // breaking out.
      Vp2Indicator indicatorCircleLine = ViewBindings.findChildViewById(rootView, id);
      if (indicatorCircleLine == null) {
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

      id = R.id.tv_task_total_count;
      TextView tvTaskTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTotalCount == null) {
        break missingId;
      }

      id = R.id.viewpager2;
      ViewPager2 viewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewpager2 == null) {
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

      // The root is cast only after all twelve lookups succeed. A root that is not a
      // RelativeLayout passes every check and then fails here.
      return new TeaActivityAiTaskFollowListBinding((RelativeLayout) rootView, imgTabRight,
          indicatorCircleLine, ivSearch, ivSelectState, nestedScrollView, recyclerView,
          refreshLayout, tvTaskTotalCount, viewpager2, viewstubEmpty, viewstubErrorNetwork,
          viewstubLoading);
    }
    // Example: the first eight views resolve but viewpager2 is null. id still equals
    // R.id.viewpager2, so the message ends with that resource's name, and the three stubs are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
