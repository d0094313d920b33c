/*
 * Gives typed access to the pet_menu_time_layout views: a RelativeLayout root, the TextView tvTime
 * and the plain View viewEnd. inflate turns the layout resource into a view tree and forwards its
 * root to bind. bind finds both children by id, in that order, and only then constructs the
 * binding, so its fields are non-null.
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

public final class PetMenuTimeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewEnd;

  private PetMenuTimeLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTime,
      @NonNull View viewEnd) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.viewEnd = viewEnd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetMenuTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetMenuTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.pet_menu_time_layout, parent, false);
    // A true attachToParent needs a non-null parent, since the root is added to it here after
    // inflation rather than by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetMenuTimeLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // If tv_time is absent, the block exits before view_end is looked up, and id still holds
    // tv_time for the error message.
    missingId: {
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_end;
      View viewEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewEnd == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another root type raises ClassCastException after
      // both lookups succeed.
      return new PetMenuTimeLayoutBinding((RelativeLayout) rootView, tvTime, viewEnd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
