/*
 * Gives typed access to a dialog layout with six required children, two ImageViews, a nested
 * LinearLayout, a RecyclerView and two TextViews, under a LinearLayout root. Callers reach it
 * through inflate, which inflates the layout resource, optionally attaches it, and then calls
 * bind. bind searches for each child by id in a fixed sequence and stops at the first miss,
 * throwing a NullPointerException that names the missing id.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

public final class DialogStuClassiccaseViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView IvAudio;

  @NonNull
  public final ImageView IvDialogClose;

  /**
   * Looked up by its own id among the root's descendants, unlike the root, which is only cast.
   */
  @NonNull
  public final LinearLayout LayoutAudioPlayer;

  /**
   * bind attaches no adapter or layout manager to this RecyclerView.
   */
  @NonNull
  public final RecyclerView RvStuImageAnswer;

  @NonNull
  public final TextView TvStuAnswer;

  @NonNull
  public final TextView TvStuName;

  private DialogStuClassiccaseViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView IvAudio, @NonNull ImageView IvDialogClose,
      @NonNull LinearLayout LayoutAudioPlayer, @NonNull RecyclerView RvStuImageAnswer,
      @NonNull TextView TvStuAnswer, @NonNull TextView TvStuName) {
    this.rootView = rootView;
    this.IvAudio = IvAudio;
    this.IvDialogClose = IvDialogClose;
    this.LayoutAudioPlayer = LayoutAudioPlayer;
    this.RvStuImageAnswer = RvStuImageAnswer;
    this.TvStuAnswer = TvStuAnswer;
    this.TvStuName = TvStuName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStuClassiccaseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStuClassiccaseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here keeps inflate from attaching, so the explicit addView below adds
    // the root exactly once.
    View root = inflater.inflate(R.layout.dialog_stu_classiccase_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStuClassiccaseViewBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for which id is reported: if both TvStuAnswer and TvStuName are absent,
    // id ends as R.id.TvStuAnswer because the TvStuName lookup is never reached.
    missingId: {
      id = R.id.IvAudio;
      ImageView IvAudio = ViewBindings.findChildViewById(rootView, id);
      if (IvAudio == null) {
        break missingId;
      }

      id = R.id.IvDialogClose;
      ImageView IvDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (IvDialogClose == null) {
        break missingId;
      }

      id = R.id.LayoutAudioPlayer;
      LinearLayout LayoutAudioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (LayoutAudioPlayer == null) {
        break missingId;
      }

      id = R.id.RvStuImageAnswer;
      RecyclerView RvStuImageAnswer = ViewBindings.findChildViewById(rootView, id);
      if (RvStuImageAnswer == null) {
        break missingId;
      }

      id = R.id.TvStuAnswer;
      TextView TvStuAnswer = ViewBindings.findChildViewById(rootView, id);
      if (TvStuAnswer == null) {
        break missingId;
      }

      id = R.id.TvStuName;
      TextView TvStuName = ViewBindings.findChildViewById(rootView, id);
      if (TvStuName == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout; the six children were already checked non-null,
      // matching the @NonNull fields.
      return new DialogStuClassiccaseViewBinding((LinearLayout) rootView, IvAudio, IvDialogClose,
          LayoutAudioPlayer, RvStuImageAnswer, TvStuAnswer, TvStuName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
