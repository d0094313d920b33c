/*
 * Gives typed access to the views of the ev_layout_composition layout: inflate builds the view
 * tree and hands its root to bind, which finds each required child by id and stores the root, four
 * image views and one text view in final fields. A binding is only made by bind, so it never holds
 * a null view; if a child is absent, bind throws instead.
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

public final class EvLayoutCompositionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgMicrophone;

  @NonNull
  public final ImageView imgPencil;

  @NonNull
  public final ImageView imgPhotograph;

  @NonNull
  public final ImageView imgVideo;

  @NonNull
  public final TextView tvQueseBody;

  private EvLayoutCompositionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgMicrophone, @NonNull ImageView imgPencil,
      @NonNull ImageView imgPhotograph, @NonNull ImageView imgVideo,
      @NonNull TextView tvQueseBody) {
    this.rootView = rootView;
    this.imgMicrophone = imgMicrophone;
    this.imgPencil = imgPencil;
    this.imgPhotograph = imgPhotograph;
    this.imgVideo = imgVideo;
    this.tvQueseBody = tvQueseBody;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvLayoutCompositionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvLayoutCompositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout root, not the parent;
    // attaching is done by hand just below, which requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.ev_layout_composition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvLayoutCompositionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first missing
    // view in this order; if img_pencil is absent, id holds R.id.img_pencil and the later lookups
    // never run.
    missingId: {
      id = R.id.img_microphone;
      ImageView imgMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (imgMicrophone == null) {
        break missingId;
      }

      id = R.id.img_pencil;
      ImageView imgPencil = ViewBindings.findChildViewById(rootView, id);
      if (imgPencil == null) {
        break missingId;
      }

      id = R.id.img_photograph;
      ImageView imgPhotograph = ViewBindings.findChildViewById(rootView, id);
      if (imgPhotograph == null) {
        break missingId;
      }

      id = R.id.img_video;
      ImageView imgVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgVideo == null) {
        break missingId;
      }

      id = R.id.tv_quese_body;
      TextView tvQueseBody = ViewBindings.findChildViewById(rootView, id);
      if (tvQueseBody == null) {
        break missingId;
      }

      return new EvLayoutCompositionBinding((RelativeLayout) rootView, imgMicrophone, imgPencil,
          imgPhotograph, imgVideo, tvQueseBody);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
