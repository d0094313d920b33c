/*
 * Binds the pet_menu_layout_questionnaire layout, whose ConstraintLayout root holds two
 * ImageViews, to typed final fields. inflate builds the view tree and hands its root to bind,
 * while bind on its own wraps a tree that was inflated elsewhere. Either way, both image fields
 * are looked up by id before the private constructor runs, and a missing one ends in a
 * NullPointerException that names it.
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

public final class PetMenuLayoutQuestionnaireBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView menuNavigator;

  @NonNull
  public final ImageView menuTip;

  private PetMenuLayoutQuestionnaireBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView menuNavigator, @NonNull ImageView menuTip) {
    this.rootView = rootView;
    this.menuNavigator = menuNavigator;
    this.menuTip = menuTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetMenuLayoutQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetMenuLayoutQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding the root afterwards keeps the return value as the
    // layout root rather than the parent; a true flag with a null parent fails at addView.
    @NonNull View root = inflater.inflate(R.layout.pet_menu_layout_questionnaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetMenuLayoutQuestionnaireBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // menu_navigator is checked before menu_tip, so if both are absent the error names
    // menu_navigator.
    missingId: {
      id = R.id.menu_navigator;
      ImageView menuNavigator = ViewBindings.findChildViewById(rootView, id);
      if (menuNavigator == null) {
        break missingId;
      }

      id = R.id.menu_tip;
      ImageView menuTip = ViewBindings.findChildViewById(rootView, id);
      if (menuTip == null) {
        break missingId;
      }

      return new PetMenuLayoutQuestionnaireBinding((ConstraintLayout) rootView, menuNavigator,
          menuTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
