/*
 * Wraps one inflated tea_fragment_lesson_plan_task_study_state layout and exposes its ten required
 * child views as typed final fields. Both inflate overloads build the view tree and pass its root
 * to bind. bind finds each child by id in a fixed order. It either returns a binding or throws,
 * naming the first id it could not find. Because the constructor is private and reached only from
 * bind, every instance holds views from one tree, and getRoot returns that tree's RelativeLayout
 * root.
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

import com.zenreren.teacher.R;

public final class TeaFragmentLessonPlanTaskStudyStateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgAddTaskToStudents;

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
   * The three stubs are placeholders. A ViewStub can be inflated only once, and after that it
   * leaves the hierarchy while this field still points at the detached stub.
   */
  @NonNull
  public final ViewStub viewstubEmpty;

  @NonNull
  public final ViewStub viewstubErrorNetwork;

  @NonNull
  public final ViewStub viewstubLoading;

  /**
   * Private, so instances come only from bind, which has already checked that none of these views
   * is null.
   */
  private TeaFragmentLessonPlanTaskStudyStateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgAddTaskToStudents, @NonNull LinearLayout llListHead,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView rvChart,
      @NonNull RecyclerView rvStuList, @NonNull TextView tvTaskTotalCount,
      @NonNull TextView tvTopTitle, @NonNull ViewStub viewstubEmpty,
      @NonNull ViewStub viewstubErrorNetwork, @NonNull ViewStub viewstubLoading) {
    this.rootView = rootView;
    this.imgAddTaskToStudents = imgAddTaskToStudents;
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

  @NonNull
  public static TeaFragmentLessonPlanTaskStudyStateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams for the root from its
    // layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaFragmentLessonPlanTaskStudyStateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root itself rather than the
    // parent, and bind gets the view it expects. The parent is passed only to supply LayoutParams.
    View root = inflater.inflate(R.layout.tea_fragment_lesson_plan_task_study_state, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws NullPointerException before
      // any binding is built.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaFragmentLessonPlanTaskStudyStateBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was missing.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below. Reaching the
    // return means all ten views were found.
    missingId: {
      id = R.id.img_add_task_to_students;
      ImageView imgAddTaskToStudents = ViewBindings.findChildViewById(rootView, id);
      if (imgAddTaskToStudents == null) {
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

      // The cast throws ClassCastException if the layout root is not a RelativeLayout. It runs
      // only after every lookup has succeeded.
      return new TeaFragmentLessonPlanTaskStudyStateBinding((RelativeLayout) rootView,
          imgAddTaskToStudents, llListHead, nestedScrollView, rvChart, rvStuList,
          tvTaskTotalCount, tvTopTitle, viewstubEmpty, viewstubErrorNetwork, viewstubLoading);
    }
    // getResourceName turns the numeric id into a package:id/entry name for the message. The
    // exception type is NullPointerException, matching the null lookup that caused it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
