/*
 * Provides typed fields for the feedback dialog layout: an image, a text, and the LinearLayout
 * root itself under a second name. Creation goes from inflate to bind, which resolves IvFeedBack
 * and TvFeedBack by id and fails with a NullPointerException naming the first one it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

public final class DialogFeedbackViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView IvFeedBack;

  /**
   * Same object as the root returned by getRoot, since bind assigns the cast root here rather than
   * searching for a child.
   */
  @NonNull
  public final LinearLayout LayoutFeedBack;

  @NonNull
  public final TextView TvFeedBack;

  private DialogFeedbackViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView IvFeedBack,
      @NonNull LinearLayout LayoutFeedBack, @NonNull TextView TvFeedBack) {
    this.rootView = rootView;
    this.IvFeedBack = IvFeedBack;
    this.LayoutFeedBack = LayoutFeedBack;
    this.TvFeedBack = TvFeedBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_feedback_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.IvFeedBack;
      ImageView IvFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (IvFeedBack == null) {
        break missingId;
      }

      // No lookup happens for this view, so it cannot trigger the missing-id path; the cast still
      // requires the root to be a LinearLayout.
      LinearLayout LayoutFeedBack = (LinearLayout) rootView;

      id = R.id.TvFeedBack;
      TextView TvFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (TvFeedBack == null) {
        break missingId;
      }

      return new DialogFeedbackViewBinding((LinearLayout) rootView, IvFeedBack, LayoutFeedBack,
          TvFeedBack);
    }
    // getResourceName turns the int id into its full resource name, so the message shows a
    // readable name such as one ending in id/TvFeedBack rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
