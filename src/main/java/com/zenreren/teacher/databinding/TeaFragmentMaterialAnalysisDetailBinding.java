/*
 * Wraps one inflated tea_fragment_material_analysis_detail layout whose root is a
 * NestedScrollView. bind looks up the required children in order and binds the included stuhead
 * layout through its own binding class. It throws NullPointerException naming the first missing
 * id. The root is reachable both through getRoot and through scrollView, and the two refer to the
 * same object.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaFragmentMaterialAnalysisDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout llTaskComplete;

  @NonNull
  public final RecyclerView recyclerViewStu;

  @NonNull
  public final RecyclerView rvChart;

  /**
   * Same object as rootView. The root is cast rather than looked up, because findChildViewById
   * searches only the root's descendants.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * A nested binding for the included stuhead layout, giving typed access to that layout's own
   * children.
   */
  @NonNull
  public final TeaLayoutTaskCountHeadAnalysisDetailBinding stuhead;

  @NonNull
  public final ViewStub viewstubEmpty;

  private TeaFragmentMaterialAnalysisDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout llTaskComplete, @NonNull RecyclerView recyclerViewStu,
      @NonNull RecyclerView rvChart, @NonNull NestedScrollView scrollView,
      @NonNull TeaLayoutTaskCountHeadAnalysisDetailBinding stuhead,
      @NonNull ViewStub viewstubEmpty) {
    this.rootView = rootView;
    this.llTaskComplete = llTaskComplete;
    this.recyclerViewStu = recyclerViewStu;
    this.rvChart = rvChart;
    this.scrollView = scrollView;
    this.stuhead = stuhead;
    this.viewstubEmpty = viewstubEmpty;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaFragmentMaterialAnalysisDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaFragmentMaterialAnalysisDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.tea_fragment_material_analysis_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaFragmentMaterialAnalysisDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_task_complete;
      LinearLayout llTaskComplete = ViewBindings.findChildViewById(rootView, id);
      if (llTaskComplete == null) {
        break missingId;
      }

      id = R.id.recyclerView_stu;
      RecyclerView recyclerViewStu = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStu == null) {
        break missingId;
      }

      id = R.id.rv_chart;
      RecyclerView rvChart = ViewBindings.findChildViewById(rootView, id);
      if (rvChart == null) {
        break missingId;
      }

      // This cast runs after the first three lookups. So if the root is not a NestedScrollView, a
      // missing stuhead or viewstub_empty is never reported; ClassCastException comes first.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.stuhead;
      View stuhead = ViewBindings.findChildViewById(rootView, id);
      if (stuhead == null) {
        break missingId;
      }
      // This nested bind can throw its own NullPointerException for ids missing inside the
      // included layout. That happens before viewstub_empty is checked.
      TeaLayoutTaskCountHeadAnalysisDetailBinding binding_stuhead = TeaLayoutTaskCountHeadAnalysisDetailBinding.bind(stuhead);

      id = R.id.viewstub_empty;
      ViewStub viewstubEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewstubEmpty == null) {
        break missingId;
      }

      return new TeaFragmentMaterialAnalysisDetailBinding((NestedScrollView) rootView,
          llTaskComplete, recyclerViewStu, rvChart, scrollView, binding_stuhead, viewstubEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
