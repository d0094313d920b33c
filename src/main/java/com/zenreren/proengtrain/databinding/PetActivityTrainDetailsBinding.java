/*
 * Binds the train-details layout, whose root is a RelativeLayout, to typed fields through inflate
 * and then bind. The root is exposed twice, by getRoot and as llParent, and both are the same
 * object. The other two fields, a plain view and a ViewStub, are found by id, and bind throws a
 * NullPointerException naming the first one missing.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.proengtrain.R;

public final class PetActivityTrainDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout llParent;

  @NonNull
  public final View toView;

  @NonNull
  public final ViewStub viewstubMainData;

  private PetActivityTrainDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llParent, @NonNull View toView,
      @NonNull ViewStub viewstubMainData) {
    this.rootView = rootView;
    this.llParent = llParent;
    this.toView = toView;
    this.viewstubMainData = viewstubMainData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetActivityTrainDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetActivityTrainDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.pet_activity_train_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetActivityTrainDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // llParent is the root itself, taken by cast rather than looked up, so a root of another
      // type fails here with a ClassCastException instead of the missing-view error.
      RelativeLayout llParent = (RelativeLayout) rootView;

      id = R.id.to_view;
      View toView = ViewBindings.findChildViewById(rootView, id);
      if (toView == null) {
        break missingId;
      }

      id = R.id.viewstub_main_data;
      ViewStub viewstubMainData = ViewBindings.findChildViewById(rootView, id);
      if (viewstubMainData == null) {
        break missingId;
      }

      return new PetActivityTrainDetailsBinding((RelativeLayout) rootView, llParent, toView,
          viewstubMainData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
