/*
 * Binds a ConstraintLayout-rooted layout that holds an ImageView and a TextView, both found by id,
 * and exposes the root both through getRoot and as the layoutEmpty field. inflate loads
 * R.layout.pet_layout_empty and passes its root to bind. bind throws NullPointerException naming
 * the first child id it cannot find.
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

public final class PetLayoutEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutEmpty;

  @NonNull
  public final ImageView mImgEmpty;

  @NonNull
  public final TextView mTvEmptyDescription;

  private PetLayoutEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutEmpty, @NonNull ImageView mImgEmpty,
      @NonNull TextView mTvEmptyDescription) {
    this.rootView = rootView;
    this.layoutEmpty = layoutEmpty;
    this.mImgEmpty = mImgEmpty;
    this.mTvEmptyDescription = mTvEmptyDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is this layout's root; attaching, if
    // requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.pet_layout_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetLayoutEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root doubles as layoutEmpty, so it is cast instead of looked up; a root that is not a
      // ConstraintLayout throws ClassCastException before any child lookup.
      ConstraintLayout layoutEmpty = (ConstraintLayout) rootView;

      id = R.id.mImgEmpty;
      ImageView mImgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (mImgEmpty == null) {
        break missingId;
      }

      id = R.id.mTvEmptyDescription;
      TextView mTvEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (mTvEmptyDescription == null) {
        break missingId;
      }

      return new PetLayoutEmptyBinding((ConstraintLayout) rootView, layoutEmpty, mImgEmpty,
          mTvEmptyDescription);
    }
    // If mImgEmpty is missing, the message names it and mTvEmptyDescription is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
