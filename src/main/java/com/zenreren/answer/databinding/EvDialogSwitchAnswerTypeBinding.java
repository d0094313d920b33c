/*
 * Binds the ev_dialog_switch_answer_type layout, a RelativeLayout holding a logo, horizontal and
 * vertical divider lines and title, content, cancel and sure text views, to typed fields. The
 * inflate overloads create the view tree and pass its root to bind, which resolves all seven
 * children by id before calling the private constructor. A binding is therefore returned only when
 * every field can be filled; otherwise bind throws and no object exists.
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

public final class EvDialogSwitchAnswerTypeBinding implements ViewBinding {
  /**
   * The layout root that getRoot exposes; callers place it in the dialog rather than any single
   * child.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final View lineHorizontal;

  @NonNull
  public final View lineVertical;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind after all seven lookups succeed, so no field is ever null.
   */
  private EvDialogSwitchAnswerTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgLogo, @NonNull View lineHorizontal, @NonNull View lineVertical,
      @NonNull TextView tvCancel, @NonNull TextView tvContent, @NonNull TextView tvSure,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.lineHorizontal = lineHorizontal;
    this.lineVertical = lineVertical;
    this.tvCancel = tvCancel;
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
   * Shortcut for inflating without a parent: the root gets no container layout parameters and
   * stays detached.
   */
  @NonNull
  public static EvDialogSwitchAnswerTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvDialogSwitchAnswerTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to produce layout parameters here; the addView below does the
    // attaching and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ev_dialog_switch_answer_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order img_logo, line_horizontal, line_vertical, tv_cancel, tv_content,
   * tv_sure, tv_title, and the first absent one ends the search with a NullPointerException.
   */
  @NonNull
  public static EvDialogSwitchAnswerTypeBinding bind(@NonNull View rootView) {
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

      id = R.id.line_vertical;
      View lineVertical = ViewBindings.findChildViewById(rootView, id);
      if (lineVertical == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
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

      // The cast to RelativeLayout comes after the lookups, so a root of another type that still
      // has every child fails here with ClassCastException instead of the missing-view error.
      return new EvDialogSwitchAnswerTypeBinding((RelativeLayout) rootView, imgLogo, lineHorizontal,
          lineVertical, tvCancel, tvContent, tvSure, tvTitle);
    }
    // id holds the last id tried: with tv_cancel absent, the logo and both lines resolve, id is
    // left at R.id.tv_cancel and its resource name, such as package:id/tv_cancel, ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
