/*
 * Binds the tea_actvitiy_lesson_plan_task_details layout to typed fields: a header control, an
 * image in a header row, a content frame, and three state stubs. Either inflate overload inflates
 * the layout unattached, optionally adds it to the parent, then hands it to bind. bind finds each
 * required child in order and throws, naming the first missing ID, before any instance exists.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

import zenreren.com.learningbaselib.widget.HeadControlView;

public final class TeaActvitiyLessonPlanTaskDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * The header is a widget from the shared base library, and the view under this ID must be of
   * that type or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final HeadControlView headcontrolview;

  @NonNull
  public final ImageView ivTalk;

  @NonNull
  public final LinearLayout llHead;

  /**
   * These stay pointing at the stubs even after a stub inflates and leaves the view tree.
   */
  @NonNull
  public final ViewStub viewstubEmpty;

  @NonNull
  public final ViewStub viewstubErrorNetwork;

  @NonNull
  public final ViewStub viewstubLoading;

  private TeaActvitiyLessonPlanTaskDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull HeadControlView headcontrolview,
      @NonNull ImageView ivTalk, @NonNull LinearLayout llHead, @NonNull ViewStub viewstubEmpty,
      @NonNull ViewStub viewstubErrorNetwork, @NonNull ViewStub viewstubLoading) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.headcontrolview = headcontrolview;
    this.ivTalk = ivTalk;
    this.llHead = llHead;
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
  public static TeaActvitiyLessonPlanTaskDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes a null parent and no attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaActvitiyLessonPlanTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the call returns the new root rather than the parent; attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.tea_actvitiy_lesson_plan_task_details, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaActvitiyLessonPlanTaskDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Because id is set before each lookup, breaking out at the first null leaves it naming the
    // view that is missing; for example, if iv_talk is absent, frame_layout and headcontrolview
    // are found and the error names iv_talk.
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.headcontrolview;
      HeadControlView headcontrolview = ViewBindings.findChildViewById(rootView, id);
      if (headcontrolview == null) {
        break missingId;
      }

      id = R.id.iv_talk;
      ImageView ivTalk = ViewBindings.findChildViewById(rootView, id);
      if (ivTalk == null) {
        break missingId;
      }

      id = R.id.ll_head;
      LinearLayout llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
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

      // This is reached only when all seven lookups succeed; a root that is not a RelativeLayout
      // makes the cast throw.
      return new TeaActvitiyLessonPlanTaskDetailsBinding((RelativeLayout) rootView, frameLayout,
          headcontrolview, ivTalk, llHead, viewstubEmpty, viewstubErrorNetwork, viewstubLoading);
    }
    // The ID is turned into its resource name so the NullPointerException message names the view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
