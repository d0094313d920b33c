/*
 * Binds the tea_activity_homework_student_result_details layout. Its LinearLayout root holds a
 * container FrameLayout, a LinearLayout id'd ll_no_assign_res and an included task count header.
 * Both inflate paths lead into bind, which resolves the children in a fixed order and wraps the
 * included header in its own TeaLayoutTaskInfoCountHeadHomeworkBinding, so the header's views are
 * reached through taskCountHead. A missing child stops binding with a NullPointerException naming
 * that child's resource.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaActivityHomeworkStudentResultDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final LinearLayout llNoAssignRes;

  /**
   * Holds the same LinearLayout object as rootView_ and getRoot(), because bind passes the one
   * cast root for both.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TeaLayoutTaskInfoCountHeadHomeworkBinding taskCountHead;

  private TeaActivityHomeworkStudentResultDetailsBinding(@NonNull LinearLayout rootView_,
      @NonNull FrameLayout flContainer, @NonNull LinearLayout llNoAssignRes,
      @NonNull LinearLayout rootView,
      @NonNull TeaLayoutTaskInfoCountHeadHomeworkBinding taskCountHead) {
    this.rootView_ = rootView_;
    this.flContainer = flContainer;
    this.llNoAssignRes = llNoAssignRes;
    this.rootView = rootView;
    this.taskCountHead = taskCountHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static TeaActivityHomeworkStudentResultDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaActivityHomeworkStudentResultDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching only supplies layout params. With attachToParent
    // true and a null parent, the call fails at addView.
    View root = inflater.inflate(R.layout.tea_activity_homework_student_result_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaActivityHomeworkStudentResultDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ll_no_assign_res;
      LinearLayout llNoAssignRes = ViewBindings.findChildViewById(rootView, id);
      if (llNoAssignRes == null) {
        break missingId;
      }

      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.task_count_head;
      View taskCountHead = ViewBindings.findChildViewById(rootView, id);
      if (taskCountHead == null) {
        break missingId;
      }
      // Here the header view is only checked for presence; its inner views are resolved by
      // TeaLayoutTaskInfoCountHeadHomeworkBinding.bind.
      TeaLayoutTaskInfoCountHeadHomeworkBinding binding_taskCountHead = TeaLayoutTaskInfoCountHeadHomeworkBinding.bind(taskCountHead);

      return new TeaActivityHomeworkStudentResultDetailsBinding((LinearLayout) rootView, flContainer,
          llNoAssignRes, rootView_, binding_taskCountHead);
    }
    // id still holds the last id assigned before the break, so the message names the first child
    // not found. For example, it names ll_no_assign_res when fl_container was found but
    // ll_no_assign_res was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
