/*
 * Binds the ai_exam_dialog_backup layout, whose root is a MotionLayout, to typed fields. bind
 * casts the root first and exposes it a second time as layoutMotion. It then looks up five child
 * ids in order, and the first missing one throws a NullPointerException naming it. Both inflate
 * overloads build the tree and hand its root to bind.
 */
package com.zenreren.ai.test.examination.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.ai.test.examination.R;
import com.zenreren.ai.test.examination.view.ProgressView;

public final class AiExamDialogBackupBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root cast, not from an id lookup, so this
   * field and getRoot return the same MotionLayout.
   */
  @NonNull
  public final MotionLayout layoutMotion;

  @NonNull
  public final LinearLayout layoutTryAgain;

  @NonNull
  public final ProgressView pv;

  @NonNull
  public final TextView tvFail;

  @NonNull
  public final TextView tvSmallTitle;

  @NonNull
  public final TextView tvTitle;

  private AiExamDialogBackupBinding(@NonNull MotionLayout rootView,
      @NonNull MotionLayout layoutMotion, @NonNull LinearLayout layoutTryAgain,
      @NonNull ProgressView pv, @NonNull TextView tvFail, @NonNull TextView tvSmallTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layoutMotion = layoutMotion;
    this.layoutTryAgain = layoutTryAgain;
    this.pv = pv;
    this.tvFail = tvFail;
    this.tvSmallTitle = tvSmallTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiExamDialogBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiExamDialogBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ai_exam_dialog_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiExamDialogBackupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another class fails with ClassCastException
      // before any missing-id error can occur.
      MotionLayout layoutMotion = (MotionLayout) rootView;

      // From here on, each id is stored before its lookup so that a break leaves id naming the
      // first absent view.
      id = R.id.layout_try_again;
      LinearLayout layoutTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (layoutTryAgain == null) {
        break missingId;
      }

      id = R.id.pv;
      ProgressView pv = ViewBindings.findChildViewById(rootView, id);
      if (pv == null) {
        break missingId;
      }

      id = R.id.tv_fail;
      TextView tvFail = ViewBindings.findChildViewById(rootView, id);
      if (tvFail == null) {
        break missingId;
      }

      id = R.id.tv_small_title;
      TextView tvSmallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSmallTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Passes rootView and layoutMotion, which are the same view, as two separate arguments.
      return new AiExamDialogBackupBinding((MotionLayout) rootView, layoutMotion, layoutTryAgain,
          pv, tvFail, tvSmallTitle, tvTitle);
    }
    // Reached only by a break; the id becomes its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
