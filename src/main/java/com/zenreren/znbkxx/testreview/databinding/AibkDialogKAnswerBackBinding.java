/*
 * Binds the answer-back dialog layout. Its root is a RelativeLayout rather than a LinearLayout,
 * and it holds two BamButtons, a message TextView, a BamTextView title and a BamImageView icon.
 * inflate leads to bind, which checks the five child ids in field order and builds the holder only
 * when all of them exist. A missing child makes bind throw a NullPointerException naming the first
 * id not found. So a layout edit that drops or renames any of these ids fails at bind time rather
 * than later.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.widget.BamButton;
import com.zenreren.znbkk.base.widget.BamImageView;
import com.zenreren.znbkk.base.widget.BamTextView;
import com.zenreren.znbkxx.testreview.R;

public final class AibkDialogKAnswerBackBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns that type and bind's cast requires the layout root
   * to be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BamButton BtnCancel;

  @NonNull
  public final BamButton BtnQuit;

  @NonNull
  public final TextView TvMessage;

  @NonNull
  public final BamTextView TvTitle;

  /**
   * The field name differs from its resource id, which is sbtn_zenrerenIcon with an underscore.
   */
  @NonNull
  public final BamImageView sbtnZenrerenIcon;

  private AibkDialogKAnswerBackBinding(@NonNull RelativeLayout rootView,
      @NonNull BamButton BtnCancel, @NonNull BamButton BtnQuit, @NonNull TextView TvMessage,
      @NonNull BamTextView TvTitle, @NonNull BamImageView sbtnZenrerenIcon) {
    this.rootView = rootView;
    this.BtnCancel = BtnCancel;
    this.BtnQuit = BtnQuit;
    this.TvMessage = TvMessage;
    this.TvTitle = TvTitle;
    this.sbtnZenrerenIcon = sbtnZenrerenIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkDialogKAnswerBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkDialogKAnswerBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the dialog root itself, which bind needs; passing true would
    // return the parent instead.
    View root = inflater.inflate(R.layout.aibk_dialog_k_answer_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkDialogKAnswerBackBinding bind(@NonNull View rootView) {
    int id;
    // Reordering these lookups changes only which id is reported when more than one is missing.
    missingId: {
      id = R.id.BtnCancel;
      BamButton BtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (BtnCancel == null) {
        break missingId;
      }

      id = R.id.BtnQuit;
      BamButton BtnQuit = ViewBindings.findChildViewById(rootView, id);
      if (BtnQuit == null) {
        break missingId;
      }

      id = R.id.TvMessage;
      TextView TvMessage = ViewBindings.findChildViewById(rootView, id);
      if (TvMessage == null) {
        break missingId;
      }

      id = R.id.TvTitle;
      BamTextView TvTitle = ViewBindings.findChildViewById(rootView, id);
      if (TvTitle == null) {
        break missingId;
      }

      // Look for sbtn_zenrerenIcon, not sbtnZenrerenIcon, when matching this to the layout.
      id = R.id.sbtn_zenrerenIcon;
      BamImageView sbtnZenrerenIcon = ViewBindings.findChildViewById(rootView, id);
      if (sbtnZenrerenIcon == null) {
        break missingId;
      }

      return new AibkDialogKAnswerBackBinding((RelativeLayout) rootView, BtnCancel, BtnQuit,
          TvMessage, TvTitle, sbtnZenrerenIcon);
    }
    // getResourceName reports the id as it is written in the layout, so a missing icon appears as
    // sbtn_zenrerenIcon, not as the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
