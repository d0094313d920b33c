/*
 * Binding for os_fragment_one2one that exposes seven views as final fields: two RecyclerViews,
 * four TextViews and one plain View. The protected constructor sets them once, from views the
 * concrete subclass finds. Static inflate and bind methods get an instance through the data
 * binding library's default component.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.outschool.R;

/**
 * Data binding of R.layout.os_fragment_one2one (root LinearLayout).
 */
public abstract class OsFragmentOne2oneBinding extends ViewDataBinding {
  /**
   * Both lists need an adapter and a layout manager, set by the page, before they show items.
   */
  @NonNull
  public final RecyclerView recyclerFunction;

  @NonNull
  public final RecyclerView recyclerGrid;

  @NonNull
  public final TextView tvBuyNow;

  @NonNull
  public final TextView tvBuyNum;

  @NonNull
  public final TextView tvGridTitleTv1;

  @NonNull
  public final TextView tvGridTitleTv2;

  @NonNull
  public final View viewBuyNow;

  /**
   * The subclass passes views in this parameter order. Swapping two TextViews, such as
   * tvGridTitleTv1 and tvGridTitleTv2, would still compile but wire the wrong view.
   */
  protected OsFragmentOne2oneBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerFunction, RecyclerView recyclerGrid, TextView tvBuyNow, TextView tvBuyNum, TextView tvGridTitleTv1, TextView tvGridTitleTv2, View viewBuyNow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerFunction = recyclerFunction;
    this.recyclerGrid = recyclerGrid;
    this.tvBuyNow = tvBuyNow;
    this.tvBuyNum = tvBuyNum;
    this.tvGridTitleTv1 = tvGridTitleTv1;
    this.tvGridTitleTv2 = tvGridTitleTv2;
    this.viewBuyNow = viewBuyNow;
  }

  @NonNull
  public static OsFragmentOne2oneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the inflated tree is added to that parent
    // straight away.
    return ViewDataBinding.<OsFragmentOne2oneBinding>inflateInternal(inflater, R.layout.os_fragment_one2one, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OsFragmentOne2oneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds the returned root itself.
    return ViewDataBinding.<OsFragmentOne2oneBinding>inflateInternal(inflater, R.layout.os_fragment_one2one, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static OsFragmentOne2oneBinding bind(@NonNull View view) {
    // The view must come from os_fragment_one2one for the cast to hold.
    return (OsFragmentOne2oneBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.os_fragment_one2one);
  }
}
