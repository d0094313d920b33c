/*
 * Binds a ConstraintLayout-rooted layout to a TextInputEditText and an ImageView, both found by
 * id. inflate loads R.layout.pet_layout_toolbar_search_view and calls bind. bind either returns a
 * binding holding both views or throws NullPointerException naming the first id it could not find.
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

import com.google.android.material.textfield.TextInputEditText;
import com.zenreren.proengtrain.R;

public final class PetLayoutToolbarSearchViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText mEditSearch;

  @NonNull
  public final ImageView mImgClose;

  private PetLayoutToolbarSearchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText mEditSearch, @NonNull ImageView mImgClose) {
    this.rootView = rootView;
    this.mEditSearch = mEditSearch;
    this.mImgClose = mImgClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetLayoutToolbarSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetLayoutToolbarSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root reaches bind; attaching afterwards with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.pet_layout_toolbar_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetLayoutToolbarSearchViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.mEditSearch;
      // The lookup checks the descendants of the root's children, never the root itself.
      TextInputEditText mEditSearch = ViewBindings.findChildViewById(rootView, id);
      if (mEditSearch == null) {
        break missingId;
      }

      id = R.id.mImgClose;
      ImageView mImgClose = ViewBindings.findChildViewById(rootView, id);
      if (mImgClose == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a missing child is reported before a root of the
      // wrong type.
      return new PetLayoutToolbarSearchViewBinding((ConstraintLayout) rootView, mEditSearch,
          mImgClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
