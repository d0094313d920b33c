/*
 * Binds the tea_activity_lesson_plan_list layout. Its RelativeLayout root holds a RecyclerView, a
 * SmartRefreshLayout, a task count TextView, a plain View id'd view_gray and three ViewStubs id'd
 * viewstub_empty, viewstub_error_network and viewstub_loading. Either inflate method hands the
 * inflated tree to bind, which looks up each of the seven children in field order and builds the
 * binding only once all are found. The first miss aborts with a NullPointerException naming its
 * resource.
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

import com.zenreren.teacher.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class TeaActivityLessonPlanListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvTaskCount;

  @NonNull
  public final View viewGray;

  /**
   * A ViewStub reference points at the stub only until that stub is inflated. After inflation the
   * stub leaves the hierarchy, and its replacement must be reached through the view that
   * ViewStub.inflate returns.
   */
  @NonNull
  public final ViewStub viewstubEmpty;

  @NonNull
  public final ViewStub viewstubErrorNetwork;

  @NonNull
  public final ViewStub viewstubLoading;

  private TeaActivityLessonPlanListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvTaskCount, @NonNull View viewGray, @NonNull ViewStub viewstubEmpty,
      @NonNull ViewStub viewstubErrorNetwork, @NonNull ViewStub viewstubLoading) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvTaskCount = tvTaskCount;
    this.viewGray = viewGray;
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
  public static TeaActivityLessonPlanListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaActivityLessonPlanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params during inflation and the explicit addView does the
    // attaching. So attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.tea_activity_lesson_plan_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaActivityLessonPlanListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // The labeled block gives every lookup one shared failure exit. A break skips the constructor
    // and falls through to the error below, with id set to the failing lookup.
    missingId: {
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

      id = R.id.tv_task_count;
      TextView tvTaskCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskCount == null) {
        break missingId;
      }

      id = R.id.view_gray;
      View viewGray = ViewBindings.findChildViewById(rootView, id);
      if (viewGray == null) {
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

      // Reached only when all seven lookups returned non-null. The root cast assumes a
      // RelativeLayout root.
      return new TeaActivityLessonPlanListBinding((RelativeLayout) rootView, recyclerView,
          refreshLayout, tvTaskCount, viewGray, viewstubEmpty, viewstubErrorNetwork,
          viewstubLoading);
    }
    // For example, if recycler_view and refreshLayout are found but tv_task_count is not, id holds
    // R.id.tv_task_count and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
