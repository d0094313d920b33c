/*
 * Binds the pet_viewstub_layout_train_details layout, whose RelativeLayout root holds a plain View
 * named line and a TextView named mTvHelper, to final fields. inflate creates the tree and passes
 * its root to bind. bind fetches line and then mTvHelper by id, throws a NullPointerException
 * naming the first one missing, and otherwise builds the binding.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.proengtrain.R;

public final class PetViewstubLayoutTrainDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final TextView mTvHelper;

  private PetViewstubLayoutTrainDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull View line, @NonNull TextView mTvHelper) {
    this.rootView = rootView;
    this.line = line;
    this.mTvHelper = mTvHelper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetViewstubLayoutTrainDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetViewstubLayoutTrainDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only shapes the root's layout parameters here; the root is added to
    // it below only if attachToParent is true, and parent must then be non-null.
    @NonNull View root = inflater.inflate(R.layout.pet_viewstub_layout_train_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetViewstubLayoutTrainDetailsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Reached only when line was found, so a failure here names mTvHelper.
      id = R.id.mTvHelper;
      TextView mTvHelper = ViewBindings.findChildViewById(rootView, id);
      if (mTvHelper == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout means that a tree with another root type fails with
      // ClassCastException after both children were found.
      return new PetViewstubLayoutTrainDetailsBinding((RelativeLayout) rootView, line, mTvHelper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
