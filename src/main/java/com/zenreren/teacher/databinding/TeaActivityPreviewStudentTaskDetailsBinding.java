/*
 * Binds the tea_activity_preview_student_task_details layout to typed fields, including a nested
 * binding for the task_count_head include. inflate builds the views and hands the LinearLayout
 * root to bind. bind looks up the required children in order, wraps the include with
 * TeaLayoutTaskInfoCountHeadPreviewBinding.bind, and then constructs the instance. The root
 * appears twice: privately as rootView_ for getRoot and publicly as rootView, and bind sets both
 * to the same object.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

import zenreren.com.learningbaselib.widget.AlwaysMarqueeTextView;

public final class TeaActivityPreviewStudentTaskDetailsBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this apart from the public rootView field; bind passes the same
   * LinearLayout to both.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RelativeLayout rlResChange;

  /**
   * The same object getRoot returns, so changes made through either reference act on one view.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding, so the include's own children are reached through it rather than through
   * this class.
   */
  @NonNull
  public final TeaLayoutTaskInfoCountHeadPreviewBinding taskCountHead;

  @NonNull
  public final AlwaysMarqueeTextView tvResChange;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewPoint;

  private TeaActivityPreviewStudentTaskDetailsBinding(@NonNull LinearLayout rootView_,
      @NonNull FrameLayout frameLayout, @NonNull RelativeLayout rlResChange,
      @NonNull LinearLayout rootView, @NonNull TeaLayoutTaskInfoCountHeadPreviewBinding taskCountHead,
      @NonNull AlwaysMarqueeTextView tvResChange, @NonNull View viewLine,
      @NonNull View viewPoint) {
    this.rootView_ = rootView_;
    this.frameLayout = frameLayout;
    this.rlResChange = rlResChange;
    this.rootView = rootView;
    this.taskCountHead = taskCountHead;
    this.tvResChange = tvResChange;
    this.viewLine = viewLine;
    this.viewPoint = viewPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static TeaActivityPreviewStudentTaskDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaActivityPreviewStudentTaskDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout root rather than the parent; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.tea_activity_preview_student_task_details, parent, false);
    // parent must be non-null when attaching, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaActivityPreviewStudentTaskDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.rl_res_change;
      RelativeLayout rlResChange = ViewBindings.findChildViewById(rootView, id);
      if (rlResChange == null) {
        break missingId;
      }

      // The root is cast instead of looked up, because findChildViewById searches only beneath the
      // view it is given. The cast comes after two lookups, so a missing frame_layout or
      // rl_res_change is reported before a root of the wrong type throws ClassCastException.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.task_count_head;
      View taskCountHead = ViewBindings.findChildViewById(rootView, id);
      if (taskCountHead == null) {
        break missingId;
      }
      // The nested bind makes its own checks, so a child missing inside the include fails there
      // before tv_res_change is looked up.
      TeaLayoutTaskInfoCountHeadPreviewBinding binding_taskCountHead = TeaLayoutTaskInfoCountHeadPreviewBinding.bind(taskCountHead);

      id = R.id.tv_res_change;
      AlwaysMarqueeTextView tvResChange = ViewBindings.findChildViewById(rootView, id);
      if (tvResChange == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_point;
      View viewPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewPoint == null) {
        break missingId;
      }

      // rootView_ fills both the root parameter and the public rootView parameter, which is why
      // the two fields are always one view.
      return new TeaActivityPreviewStudentTaskDetailsBinding(rootView_, frameLayout,
          rlResChange, rootView_, binding_taskCountHead, tvResChange, viewLine, viewPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first missing id in package:id/name form, such as one ending in
    // :id/view_point.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
