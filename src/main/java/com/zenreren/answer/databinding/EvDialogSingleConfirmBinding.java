/*
 * Holds typed references to the views of the ev_dialog_single_confirm layout: a RelativeLayout
 * root with a logo image, a horizontal line and title, content and sure text views. Either inflate
 * overload builds the view tree and hands it to bind. bind looks up every child by id and calls
 * the private constructor only after all five are found, so any returned binding has every field
 * set.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

public final class EvDialogSingleConfirmBinding implements ViewBinding {
  /**
   * The layout root; getRoot returns it as the view to show in the dialog or attach to a
   * container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final View lineHorizontal;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way in, and it passes only views it has already found.
   */
  private EvDialogSingleConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgLogo, @NonNull View lineHorizontal, @NonNull TextView tvContent,
      @NonNull TextView tvSure, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.lineHorizontal = lineHorizontal;
    this.tvContent = tvContent;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static EvDialogSingleConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvDialogSingleConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout parameters from that
    // parent while attaching is left to the check below; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ev_dialog_single_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a RelativeLayout, and NullPointerException naming
   * the first absent id, checked in the order img_logo, line_horizontal, tv_content, tv_sure,
   * tv_title.
   */
  @NonNull
  public static EvDialogSingleConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; its id is reported below.
    int id;
    missingId: {
      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.line_horizontal;
      View lineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (lineHorizontal == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new EvDialogSingleConfirmBinding((RelativeLayout) rootView, imgLogo, lineHorizontal,
          tvContent, tvSure, tvTitle);
    }
    // Each lookup assigns id before its break, so id here is the one that failed; if only tv_sure
    // is absent, the first three lookups pass and the message ends with its name in
    // package:id/tv_sure form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
