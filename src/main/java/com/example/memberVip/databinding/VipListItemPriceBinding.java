/*
 * Binds the vip_list_item_price layout, a RelativeLayout row with a price name, a price number and
 * a divider View. bind first casts the root to rlParent, so rlParent and getRoot refer to one
 * object, and then looks up the three children in that order. If one is missing, bind throws a
 * NullPointerException with that child's resource name; otherwise it returns the holder.
 */
package com.example.memberVip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.memberVip.R;

public final class VipListItemPriceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final TextView tvPriceName;

  @NonNull
  public final TextView tvPriceNumber;

  @NonNull
  public final View viewDivider;

  private VipListItemPriceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlParent, @NonNull TextView tvPriceName,
      @NonNull TextView tvPriceNumber, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.rlParent = rlParent;
    this.tvPriceName = tvPriceName;
    this.tvPriceNumber = tvPriceNumber;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipListItemPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipListItemPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the row root, which bind
    // expects, while parent still supplies the layout params.
    View root = inflater.inflate(R.layout.vip_list_item_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipListItemPriceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The cast comes first and needs no lookup, so a root that is not a RelativeLayout fails
      // with ClassCastException before any id is checked.
      RelativeLayout rlParent = (RelativeLayout) rootView;

      id = R.id.tv_price_name;
      TextView tvPriceName = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceName == null) {
        break missingId;
      }

      id = R.id.tv_price_number;
      TextView tvPriceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceNumber == null) {
        break missingId;
      }

      // view_divider is the last check, so a row layout without it fails even when both TextViews
      // were found.
      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new VipListItemPriceBinding((RelativeLayout) rootView, rlParent, tvPriceName,
          tvPriceNumber, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
