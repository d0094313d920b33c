/*
 * Binds the vip_list_item_module layout, an icon ImageView and a name TextView inside a
 * LinearLayout root. Both inflate overloads end in bind, which looks up iv_module first and
 * tv_module_name second and returns the holder only when both are found. The first missing view
 * stops the lookup and raises a NullPointerException carrying its resource name.
 */
package com.example.memberVip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.memberVip.R;

public final class VipListItemModuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivModule;

  @NonNull
  public final TextView tvModuleName;

  private VipListItemModuleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivModule,
      @NonNull TextView tvModuleName) {
    this.rootView = rootView;
    this.ivModule = ivModule;
    this.tvModuleName = tvModuleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipListItemModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipListItemModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that the returned view is its own root; attaching it to
    // parent is a separate, explicit step.
    View root = inflater.inflate(R.layout.vip_list_item_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipListItemModuleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Because id is set just before each lookup, the error path after the block always reports the
    // child that failed, never an earlier one.
    missingId: {
      id = R.id.iv_module;
      ImageView ivModule = ViewBindings.findChildViewById(rootView, id);
      if (ivModule == null) {
        break missingId;
      }

      id = R.id.tv_module_name;
      TextView tvModuleName = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleName == null) {
        break missingId;
      }

      return new VipListItemModuleBinding((LinearLayout) rootView, ivModule, tvModuleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
