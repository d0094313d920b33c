/*
 * Binds three child views of the ai_exam_dialog_backup_download layout under a MotionLayout root.
 * Both inflate overloads delegate to bind. bind looks up the ids in a fixed order and builds the
 * object only when all three are found. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.zenreren.ai.test.examination.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.ai.test.examination.R;
import com.zenreren.ai.test.examination.view.ProgressView;

public final class AiExamDialogBackupDownloadBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ProgressView pv;

  @NonNull
  public final TextView tvSmallTitle;

  @NonNull
  public final TextView tvTitle;

  private AiExamDialogBackupDownloadBinding(@NonNull MotionLayout rootView,
      @NonNull ProgressView pv, @NonNull TextView tvSmallTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.pv = pv;
    this.tvSmallTitle = tvSmallTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Supplies a null parent, so the root is left unattached.
   */
  @NonNull
  public static AiExamDialogBackupDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiExamDialogBackupDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true the add below needs a non-null parent or it
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.ai_exam_dialog_backup_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiExamDialogBackupDownloadBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set, so the later ids are never checked.
    missingId: {
      id = R.id.pv;
      ProgressView pv = ViewBindings.findChildViewById(rootView, id);
      if (pv == null) {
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

      // The root is cast only after every lookup, so ClassCastException for a non-MotionLayout
      // root comes after the id checks.
      return new AiExamDialogBackupDownloadBinding((MotionLayout) rootView, pv, tvSmallTitle,
          tvTitle);
    }
    // Only a break reaches here; the id is shown as its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
