/*
 * Wraps the pet_menu_layout_word layout, a ConstraintLayout root with the two ImageViews
 * menuWordAdd and menuWordList. The one-argument inflate delegates with no parent and no
 * attaching. The three-argument form inflates the layout, optionally adds the root to parent, and
 * then calls bind, which finds each image by id and either builds the binding or throws with the
 * first missing id.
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

public final class PetMenuLayoutWordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView menuWordAdd;

  @NonNull
  public final ImageView menuWordList;

  private PetMenuLayoutWordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView menuWordAdd, @NonNull ImageView menuWordList) {
    this.rootView = rootView;
    this.menuWordAdd = menuWordAdd;
    this.menuWordList = menuWordList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetMenuLayoutWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetMenuLayoutWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout parameters for the root; attaching waits until
    // after inflation so that the returned view is the root itself.
    @NonNull View root = inflater.inflate(R.layout.pet_menu_layout_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetMenuLayoutWordBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.menu_word_add;
      ImageView menuWordAdd = ViewBindings.findChildViewById(rootView, id);
      if (menuWordAdd == null) {
        break missingId;
      }

      id = R.id.menu_word_list;
      ImageView menuWordList = ViewBindings.findChildViewById(rootView, id);
      if (menuWordList == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a tree whose root is another type fails
      // here with ClassCastException even when both images exist.
      return new PetMenuLayoutWordBinding((ConstraintLayout) rootView, menuWordAdd, menuWordList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
