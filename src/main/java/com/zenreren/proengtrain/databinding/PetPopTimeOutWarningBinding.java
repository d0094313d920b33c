/*
 * Binds the pet_pop_time_out_warning layout, a ConstraintLayout root with the ImageView imgTimeOut
 * and the TextView tvTimeOut, to final fields. Both inflate overloads end in bind, which looks up
 * img_time_out and then tv_time_out under the root. It creates the binding only when both exist,
 * and otherwise throws a NullPointerException naming the first missing id.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.proengtrain.R;

public final class PetPopTimeOutWarningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgTimeOut;

  @NonNull
  public final TextView tvTimeOut;

  private PetPopTimeOutWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgTimeOut, @NonNull TextView tvTimeOut) {
    this.rootView = rootView;
    this.imgTimeOut = imgTimeOut;
    this.tvTimeOut = tvTimeOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetPopTimeOutWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes have no container to resolve against, and
    // the root is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetPopTimeOutWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.pet_pop_time_out_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetPopTimeOutWarningBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // The lookups follow field order, so a tree lacking both children reports img_time_out.
    missingId: {
      id = R.id.img_time_out;
      ImageView imgTimeOut = ViewBindings.findChildViewById(rootView, id);
      if (imgTimeOut == null) {
        break missingId;
      }

      id = R.id.tv_time_out;
      TextView tvTimeOut = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeOut == null) {
        break missingId;
      }

      return new PetPopTimeOutWarningBinding((ConstraintLayout) rootView, imgTimeOut, tvTimeOut);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows the layout
    // id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
