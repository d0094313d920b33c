/*
 * Binds the rights-and-interests dialog layout, a RelativeLayout root with two ImageViews, a
 * RecyclerView and two TextViews, into one holder with a public final field for each child.
 * inflate builds the tree and passes it to bind, which checks the five children in a fixed order
 * and stops at the first one that is absent. Callers reach the children through the fields and the
 * root through getRoot.
 */
package com.example.memberVip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.memberVip.R;

public final class VipFragmentDialogVipRightsAndInterestsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHg;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final RecyclerView recyclerViewModule;

  @NonNull
  public final TextView tvIKnow;

  @NonNull
  public final TextView tvTitle;

  private VipFragmentDialogVipRightsAndInterestsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivHg, @NonNull ImageView ivLight,
      @NonNull RecyclerView recyclerViewModule, @NonNull TextView tvIKnow,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivHg = ivHg;
    this.ivLight = ivLight;
    this.recyclerViewModule = recyclerViewModule;
    this.tvIKnow = tvIKnow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipFragmentDialogVipRightsAndInterestsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent and never attaches, so the caller must place
    // the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipFragmentDialogVipRightsAndInterestsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from the parent
    // while still returning the layout root for bind.
    View root = inflater.inflate(R.layout.vip_fragment_dialog_vip_rights_and_interests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipFragmentDialogVipRightsAndInterestsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is assigned before each lookup, so when a lookup returns null the error path reports
      // exactly that child; if tv_title is absent, for example, the message names the tv_title
      // resource.
      id = R.id.iv_hg;
      ImageView ivHg = ViewBindings.findChildViewById(rootView, id);
      if (ivHg == null) {
        break missingId;
      }

      id = R.id.iv_light;
      ImageView ivLight = ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.recycler_view_module;
      RecyclerView recyclerViewModule = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewModule == null) {
        break missingId;
      }

      id = R.id.tv_i_know;
      TextView tvIKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvIKnow == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout, before the
      // holder is built.
      return new VipFragmentDialogVipRightsAndInterestsBinding((RelativeLayout) rootView, ivHg,
          ivLight, recyclerViewModule, tvIKnow, tvTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
