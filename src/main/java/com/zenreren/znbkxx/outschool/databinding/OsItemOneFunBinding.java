/*
 * Exposes the three views of a function item as final fields: a left icon and two texts, a title
 * and a description. Static inflate and bind methods create the binding through the default
 * component.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.outschool.R;

/**
 * Data binding of R.layout.os_item_one_fun (root LinearLayout).
 */
public abstract class OsItemOneFunBinding extends ViewDataBinding {
  /**
   * Each of these fields is assigned once in the constructor and never reassigned.
   */
  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;


  /**
   * A subclass passes the views found by id in this parameter order.
   */
  protected OsItemOneFunBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivLeftIcon, TextView tvDes, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLeftIcon = ivLeftIcon;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  /**
   * With attachToRoot false, root only lends layout parameters and may be null.
   */
  @NonNull
  public static OsItemOneFunBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<OsItemOneFunBinding>inflateInternal(inflater, R.layout.os_item_one_fun, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attach.
   */
  @NonNull
  public static OsItemOneFunBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<OsItemOneFunBinding>inflateInternal(inflater, R.layout.os_item_one_fun, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from os_item_one_fun; the layout id selects the binding class.
   */
  public static OsItemOneFunBinding bind(@NonNull View view) {
    return (OsItemOneFunBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.os_item_one_fun);
  }
}
