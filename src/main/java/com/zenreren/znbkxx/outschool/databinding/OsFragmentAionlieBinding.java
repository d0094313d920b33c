/*
 * Binding for os_fragment_aionlie that hands the page eighteen views as final fields: six plain
 * Views, two RecyclerViews and ten TextViews. The protected constructor sets them once, and the
 * concrete subclass calls it with views found in the inflated tree. The static inflate and bind
 * methods get an instance through the data binding library's default component, which chooses that
 * subclass by layout id.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.outschool.R;

/**
 * Data binding of R.layout.os_fragment_aionlie (root LinearLayout).
 */
public abstract class OsFragmentAionlieBinding extends ViewDataBinding {
  /**
   * Typed as View rather than as an image class, so image-specific calls need a cast by the
   * caller.
   */
  @NonNull
  public final View ivBasicTitleIcon;

  @NonNull
  public final View ivLuxuryTitleIcon;

  /**
   * recyclerFunction and recyclerGrid are separate lists. Each needs its own adapter and layout
   * manager, set by the page, before it shows items.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerFunction;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerGrid;

  @NonNull
  public final TextView tvBaseDes;

  @NonNull
  public final TextView tvBaseTitle;

  @NonNull
  public final TextView tvBuyNow;

  @NonNull
  public final TextView tvComboType;

  @NonNull
  public final TextView tvFreeExper;

  @NonNull
  public final TextView tvGridTitleTv1;

  @NonNull
  public final TextView tvGridTitleTv2;

  @NonNull
  public final TextView tvGridTitleTv3;

  @NonNull
  public final TextView tvLuxuryDes;

  @NonNull
  public final TextView tvLuxuryTitle;

  @NonNull
  public final View viewBase;

  @NonNull
  public final View viewBuyNow;

  @NonNull
  public final View viewFreeExper;

  @NonNull
  public final View viewLuxury;

  /**
   * The parameter order must match the order in which the subclass passes views. Swapping two
   * parameters of the same type, such as tvBaseDes and tvBaseTitle, would still compile but wire
   * the wrong view.
   */
  protected OsFragmentAionlieBinding(Object _bindingComponent, View _root, int _localFieldCount, View ivBasicTitleIcon, View ivLuxuryTitleIcon, androidx.recyclerview.widget.RecyclerView recyclerFunction, androidx.recyclerview.widget.RecyclerView recyclerGrid, TextView tvBaseDes, TextView tvBaseTitle, TextView tvBuyNow, TextView tvComboType, TextView tvFreeExper, TextView tvGridTitleTv1, TextView tvGridTitleTv2, TextView tvGridTitleTv3, TextView tvLuxuryDes, TextView tvLuxuryTitle, View viewBase, View viewBuyNow, View viewFreeExper, View viewLuxury) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBasicTitleIcon = ivBasicTitleIcon;
    this.ivLuxuryTitleIcon = ivLuxuryTitleIcon;
    this.recyclerFunction = recyclerFunction;
    this.recyclerGrid = recyclerGrid;
    this.tvBaseDes = tvBaseDes;
    this.tvBaseTitle = tvBaseTitle;
    this.tvBuyNow = tvBuyNow;
    this.tvComboType = tvComboType;
    this.tvFreeExper = tvFreeExper;
    this.tvGridTitleTv1 = tvGridTitleTv1;
    this.tvGridTitleTv2 = tvGridTitleTv2;
    this.tvGridTitleTv3 = tvGridTitleTv3;
    this.tvLuxuryDes = tvLuxuryDes;
    this.tvLuxuryTitle = tvLuxuryTitle;
    this.viewBase = viewBase;
    this.viewBuyNow = viewBuyNow;
    this.viewFreeExper = viewFreeExper;
    this.viewLuxury = viewLuxury;
  }

  @NonNull
  public static OsFragmentAionlieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<OsFragmentAionlieBinding>inflateInternal(inflater, R.layout.os_fragment_aionlie, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OsFragmentAionlieBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument inflate with a null parent and attachToRoot false.
    return ViewDataBinding.<OsFragmentAionlieBinding>inflateInternal(inflater, R.layout.os_fragment_aionlie, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static OsFragmentAionlieBinding bind(@NonNull View view) {
    // Returns the binding for a view inflated from os_fragment_aionlie. The cast relies on the
    // library choosing the class from that layout id.
    return (OsFragmentAionlieBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.os_fragment_aionlie);
  }
}
