/*
 * Declares the typed handle for os_offline_item_trait. It holds one background view, one ImageView
 * and four TextViews, all passed in by the subclass constructor, plus a bindable item whose setter
 * the subclass supplies. The static inflate and bind methods create or attach an instance through
 * the default binding component.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import android.widget.TextView;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.outschool.R;

/**
 * Data binding of R.layout.os_offline_item_trait (root LinearLayout).
 */
public abstract class OsOfflineItemTraitBinding extends ViewDataBinding {
  /**
   * Set through the subclass's setItem and returned unchanged by getItem; it is null until set.
   */
  @Bindable
  protected Object mItem;
  @NonNull
  public final View viewBg;
  @NonNull
  public final ImageView ivLeftIcon;
  @NonNull
  public final TextView tvUserExclusive;
  @NonNull
  public final TextView tvCommonNum;
  @NonNull
  public final TextView tvDifficultNum;
  @NonNull
  public final TextView tvReceiverNum;







  /**
   * The subclass relies on this parameter order: bindings[1] through bindings[6] arrive here in
   * this order, so reordering either side swaps views.
   */
  protected OsOfflineItemTraitBinding(Object _bindingComponent, View _root, int _localFieldCount, View viewBg, ImageView ivLeftIcon, TextView tvUserExclusive, TextView tvCommonNum, TextView tvDifficultNum, TextView tvReceiverNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewBg = viewBg;
    this.ivLeftIcon = ivLeftIcon;
    this.tvUserExclusive = tvUserExclusive;
    this.tvCommonNum = tvCommonNum;
    this.tvDifficultNum = tvDifficultNum;
    this.tvReceiverNum = tvReceiverNum;
  }

  public abstract void setItem(@Nullable Object item);

  @Nullable
  public Object getItem() {
    return mItem;
  }

  @NonNull
  public static OsOfflineItemTraitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: true adds the tree to root, false uses root only for
    // layout parameters.
    return ViewDataBinding.<OsOfflineItemTraitBinding>inflateInternal(inflater, R.layout.os_offline_item_trait, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OsOfflineItemTraitBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<OsOfflineItemTraitBinding>inflateInternal(inflater, R.layout.os_offline_item_trait, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static OsOfflineItemTraitBinding bind(@NonNull View view) {
    return (OsOfflineItemTraitBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.os_offline_item_trait);
  }
}
