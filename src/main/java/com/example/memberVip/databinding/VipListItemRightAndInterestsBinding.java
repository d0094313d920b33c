/*
 * Wraps one inflated vip_list_item_right_and_interests layout, holding its RelativeLayout root
 * plus one image view and two text views found by ID, so callers reach them as fields instead of
 * repeating lookups. Both inflate overloads end in bind, which resolves each child once and builds
 * the instance through the private constructor; no field is reassigned afterwards.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.memberVip.R;

public final class VipListItemRightAndInterestsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivModule;

  @NonNull
  public final TextView tvModuleContent;

  @NonNull
  public final TextView tvModuleName;

  private VipListItemRightAndInterestsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivModule, @NonNull TextView tvModuleContent,
      @NonNull TextView tvModuleName) {
    this.rootView = rootView;
    this.ivModule = ivModule;
    this.tvModuleContent = tvModuleContent;
    this.tvModuleName = tvModuleName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipListItemRightAndInterestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipListItemRightAndInterestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params; attaching
    // happens on the next lines, which need a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.vip_list_item_right_and_interests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipListItemRightAndInterestsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each lookup stores its ID in id before searching, so on a break id names the first child
      // that was not found and the message reports that child's resource name.
      id = R.id.iv_module;
      ImageView ivModule = ViewBindings.findChildViewById(rootView, id);
      if (ivModule == null) {
        break missingId;
      }

      id = R.id.tv_module_content;
      TextView tvModuleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleContent == null) {
        break missingId;
      }

      id = R.id.tv_module_name;
      TextView tvModuleName = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleName == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new VipListItemRightAndInterestsBinding((RelativeLayout) rootView, ivModule,
          tvModuleContent, tvModuleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
