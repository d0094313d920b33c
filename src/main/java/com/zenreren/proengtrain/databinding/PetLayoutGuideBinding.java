/*
 * Binds a ConstraintLayout-rooted layout to its two ImageViews. Both inflate overloads load
 * R.layout.pet_layout_guide and route through bind. bind finds each image by id among the root's
 * descendants and fails on the first one that is absent, so a constructed binding always holds
 * both images.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.proengtrain.R;

public final class PetLayoutGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgGuideIKnow;

  @NonNull
  public final ImageView imgGuideSlide;

  private PetLayoutGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgGuideIKnow, @NonNull ImageView imgGuideSlide) {
    this.rootView = rootView;
    this.imgGuideIKnow = imgGuideIKnow;
    this.imgGuideSlide = imgGuideSlide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetLayoutGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetLayoutGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that the layout root, not the parent, reaches bind; parent
    // still supplies layout params when one is given.
    View root = inflater.inflate(R.layout.pet_layout_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetLayoutGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_guide_i_know;
      // The search covers only the descendants of the root's children; it never matches the root
      // itself.
      ImageView imgGuideIKnow = ViewBindings.findChildViewById(rootView, id);
      if (imgGuideIKnow == null) {
        break missingId;
      }

      id = R.id.img_guide_slide;
      ImageView imgGuideSlide = ViewBindings.findChildViewById(rootView, id);
      if (imgGuideSlide == null) {
        break missingId;
      }

      // The root cast runs only after both lookups pass, so a missing image is reported before a
      // wrong root type could raise ClassCastException.
      return new PetLayoutGuideBinding((ConstraintLayout) rootView, imgGuideIKnow, imgGuideSlide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
