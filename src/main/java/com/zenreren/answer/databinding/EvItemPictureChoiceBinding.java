/*
 * Binds the ev_item_picture_choice layout to a typed holder. inflate creates the view tree and
 * hands it to bind, which looks up the single img_camera child and either returns a binding or
 * throws if that child is absent. The root is cast to ConstraintLayout, so the layout's root
 * element must be one.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

public final class EvItemPictureChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCamera;

  private EvItemPictureChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCamera) {
    this.rootView = rootView;
    this.imgCamera = imgCamera;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvItemPictureChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvItemPictureChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root's layout params for
    // that parent without adding it; attaching is done by hand below.
    View root = inflater.inflate(R.layout.ev_item_picture_choice, parent, false);
    // A true flag with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvItemPictureChoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_camera;
      ImageView imgCamera = ViewBindings.findChildViewById(rootView, id);
      if (imgCamera == null) {
        break missingId;
      }

      return new EvItemPictureChoiceBinding((ConstraintLayout) rootView, imgCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
