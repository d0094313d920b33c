/*
 * Holds direct references to the views of the ev_item_picture_show layout: a RelativeLayout root
 * plus imgDelet, pivShow, rlDelet and viewDelete. Either inflate overload builds the tree and
 * delegates to bind. bind resolves the children in a fixed order and returns only when all four
 * are found. The binding keeps no state beyond these final references, so callers read the public
 * fields directly.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.ProgressImageView;

public final class EvItemPictureShowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgDelet;

  @NonNull
  public final ProgressImageView pivShow;

  @NonNull
  public final RelativeLayout rlDelet;

  @NonNull
  public final View viewDelete;

  private EvItemPictureShowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgDelet,
      @NonNull ProgressImageView pivShow, @NonNull RelativeLayout rlDelet,
      @NonNull View viewDelete) {
    this.rootView = rootView;
    this.imgDelet = imgDelet;
    this.pivShow = pivShow;
    this.rlDelet = rlDelet;
    this.viewDelete = viewDelete;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvItemPictureShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvItemPictureShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ev_item_picture_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvItemPictureShowBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still
    // holding the ID that failed. For example, if img_delet is found but piv_show is not, id
    // equals R.id.piv_show when the break happens, and only that first missing ID is reported.
    missingId: {
      id = R.id.img_delet;
      ImageView imgDelet = ViewBindings.findChildViewById(rootView, id);
      if (imgDelet == null) {
        break missingId;
      }

      id = R.id.piv_show;
      ProgressImageView pivShow = ViewBindings.findChildViewById(rootView, id);
      if (pivShow == null) {
        break missingId;
      }

      id = R.id.rl_delet;
      RelativeLayout rlDelet = ViewBindings.findChildViewById(rootView, id);
      if (rlDelet == null) {
        break missingId;
      }

      id = R.id.view_delete;
      View viewDelete = ViewBindings.findChildViewById(rootView, id);
      if (viewDelete == null) {
        break missingId;
      }

      return new EvItemPictureShowBinding((RelativeLayout) rootView, imgDelet, pivShow, rlDelet,
          viewDelete);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
