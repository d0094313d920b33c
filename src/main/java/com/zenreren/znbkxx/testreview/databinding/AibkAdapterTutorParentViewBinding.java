/*
 * Binds a one-child layout: a LinearLayout root wrapping the RecyclerView RvTutorParent. inflate
 * creates the view tree and hands it to bind, which needs only that one child. If its id is
 * absent, bind throws instead of returning a half-filled holder.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

public final class AibkAdapterTutorParentViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView RvTutorParent;

  private AibkAdapterTutorParentViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView RvTutorParent) {
    this.rootView = rootView;
    this.RvTutorParent = RvTutorParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkAdapterTutorParentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so nothing is attached and the root's
    // layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkAdapterTutorParentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aibk_adapter_tutor_parent_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkAdapterTutorParentViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.RvTutorParent;
      RecyclerView RvTutorParent = ViewBindings.findChildViewById(rootView, id);
      if (RvTutorParent == null) {
        break missingId;
      }

      return new AibkAdapterTutorParentViewBinding((LinearLayout) rootView, RvTutorParent);
    }
    // id can only be RvTutorParent's id here, since it is the only one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
