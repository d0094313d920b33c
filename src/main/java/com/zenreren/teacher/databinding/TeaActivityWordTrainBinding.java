/*
 * Gives typed access to the views of the tea_activity_word_train layout: a title, a total-count
 * text, a chart list inside a scroll view, a header row, and three state stubs. Callers get an
 * instance from either inflate overload or from bind on an existing root. bind looks up all ten
 * children in a fixed order and builds the object only when none is missing. The fields are final,
 * so code that swaps or re-inflates views must bind again to get fresh references.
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

public final class TeaActivityWordTrainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout llListHead;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Although the ID reads like a refresh container, the code holds and casts it as a plain
   * RelativeLayout; a different widget type under that ID fails with ClassCastException in bind.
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
   * The stubs for the empty, network-error and loading states are held as stubs; once inflated
   * they leave the tree, so these fields no longer point at what is shown.
   */
  @NonNull
  public final ViewStub viewstubEmpty;

  @NonNull
  public final ViewStub viewstubErrorNetwork;

  @NonNull
  public final ViewStub viewstubLoading;

  private TeaActivityWordTrainBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull LinearLayout llListHead,
      @NonNull NestedScrollView nestedScrollView, @NonNull RelativeLayout refreshLayout,
      @NonNull RecyclerView rvChart, @NonNull TextView tvTaskTotalCount,
      @NonNull TextView tvTopTitle, @NonNull ViewStub viewstubEmpty,
      @NonNull ViewStub viewstubErrorNetwork, @NonNull ViewStub viewstubLoading) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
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
  public static TeaActivityWordTrainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaActivityWordTrainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that inflate returns the new root; the attach step below is done
    // by hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tea_activity_word_train, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaActivityWordTrainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its ID in id, so breaking out on a null result leaves id naming the
    // view that was not found; with frame_layout and rv_chart both absent, frame_layout is
    // reported.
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

      // The ID is used exactly as it is named in the layout, in camel case unlike its neighbours.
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

      // This is reached only when all ten lookups return views; the root must also be a
      // RelativeLayout, or the cast throws.
      return new TeaActivityWordTrainBinding((RelativeLayout) rootView, frameLayout, llListHead,
          nestedScrollView, refreshLayout, rvChart, tvTaskTotalCount, tvTopTitle, viewstubEmpty,
          viewstubErrorNetwork, viewstubLoading);
    }
    // The numeric ID is turned into its resource name so the NullPointerException message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
