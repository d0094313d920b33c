/*
 * Holds typed references to the views of the tea_activity_statistics_student_details layout, so
 * callers need not look them up by ID. Both inflate overloads end in bind, and bind also takes a
 * root that is already inflated. bind resolves each required child in a fixed order and wraps the
 * two included layouts in their own bindings. An instance is built only once every view is found,
 * and its references never change after that.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

/**
 * 学习详情-统计界面
 */
public final class TeaActivityStatisticsStudentDetailsBinding implements ViewBinding {
  /**
   * This is the object passed to bind, which casts it to LinearLayout, so a layout with any other
   * root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout loader;

  @NonNull
  public final TeaLayoutTaskInfoCountHeadHomeworkBinding taskCountHead;

  /**
   * The stubs are kept as stubs: once a stub is inflated it leaves the hierarchy, but these fields
   * still point at the stub and not at the view that replaced it.
   */
  @NonNull
  public final ViewStub viewstubEmpty;

  @NonNull
  public final ViewStub viewstubErrorNetwork;

  @NonNull
  public final ViewStub viewstubLoading;

  @NonNull
  public final TeaLayoutLineHorizontalBinding viwLine;

  private TeaActivityStatisticsStudentDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout loader, @NonNull TeaLayoutTaskInfoCountHeadHomeworkBinding taskCountHead,
      @NonNull ViewStub viewstubEmpty, @NonNull ViewStub viewstubErrorNetwork,
      @NonNull ViewStub viewstubLoading, @NonNull TeaLayoutLineHorizontalBinding viwLine) {
    this.rootView = rootView;
    this.loader = loader;
    this.taskCountHead = taskCountHead;
    this.viewstubEmpty = viewstubEmpty;
    this.viewstubErrorNetwork = viewstubErrorNetwork;
    this.viewstubLoading = viewstubLoading;
    this.viwLine = viwLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaActivityStatisticsStudentDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaActivityStatisticsStudentDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the new root rather than the parent, so bind searches
    // the right tree; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.tea_activity_statistics_student_details, parent, false);
    // When attachToParent is true a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaActivityStatisticsStudentDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the ID being tried, so leaving this block at the first null lookup leaves it
    // naming that view; when several are missing, only the first in this order is reported.
    missingId: {
      id = R.id.loader;
      FrameLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.task_count_head;
      View taskCountHead = ViewBindings.findChildViewById(rootView, id);
      if (taskCountHead == null) {
        break missingId;
      }
      // The header's own bind checks its children and can throw before the later IDs here are
      // tried.
      TeaLayoutTaskInfoCountHeadHomeworkBinding binding_taskCountHead = TeaLayoutTaskInfoCountHeadHomeworkBinding.bind(taskCountHead);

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

      id = R.id.viw_line;
      View viwLine = ViewBindings.findChildViewById(rootView, id);
      if (viwLine == null) {
        break missingId;
      }
      TeaLayoutLineHorizontalBinding binding_viwLine = TeaLayoutLineHorizontalBinding.bind(viwLine);

      return new TeaActivityStatisticsStudentDetailsBinding((LinearLayout) rootView, loader,
          binding_taskCountHead, viewstubEmpty, viewstubErrorNetwork, viewstubLoading,
          binding_viwLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
