/*
 * Declares the typed binding for layout os_fragment_offline: twenty final view references and a
 * bindable mVm of type AiOfflineVVM. Every static inflate and bind overload routes to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. The library
 * constructs the concrete subclass, which passes the located views into the protected constructor.
 * setVm is left abstract so that subclass can store the model, mark it dirty and schedule a
 * rebind; getVm only reads the stored reference.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.znbkxx.outschool.R;
import com.zenreren.znbkxx.outschool.vm.AiOfflineVVM;

public abstract class OsFragmentOfflineBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBasicTitleIcon;

  @NonNull
  public final ImageView ivLuxuryTitleIcon;

  /**
   * The only view that the subclass writes during executeBindings, from vm.starCount.
   */
  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final RecyclerView recyclerCombo;

  @NonNull
  public final RecyclerView recyclerTrait;

  @NonNull
  public final TextView tvBaseDes;

  @NonNull
  public final TextView tvBaseTitle;

  @NonNull
  public final TextView tvBuyNow;

  @NonNull
  public final TextView tvBuyNum;

  @NonNull
  public final TextView tvComboTitle;

  @NonNull
  public final TextView tvComboType;

  @NonNull
  public final TextView tvFreeExper;

  @NonNull
  public final TextView tvGridTitleTv1;

  @NonNull
  public final TextView tvLuxuryDes;

  @NonNull
  public final TextView tvLuxuryTitle;

  @NonNull
  public final TextView tvTraitTitle;

  @NonNull
  public final View viewBase;

  @NonNull
  public final View viewBuyNow;

  @NonNull
  public final View viewFreeExper;

  @NonNull
  public final View viewLuxury;

  @Bindable
  protected AiOfflineVVM mVm;

  /**
   * Each argument is stored in declaration order without checks, so the subclass must pass the
   * views in exactly this order.
   */
  protected OsFragmentOfflineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBasicTitleIcon, ImageView ivLuxuryTitleIcon, RatingBar ratingBar,
      RecyclerView recyclerCombo, RecyclerView recyclerTrait, TextView tvBaseDes,
      TextView tvBaseTitle, TextView tvBuyNow, TextView tvBuyNum, TextView tvComboTitle,
      TextView tvComboType, TextView tvFreeExper, TextView tvGridTitleTv1, TextView tvLuxuryDes,
      TextView tvLuxuryTitle, TextView tvTraitTitle, View viewBase, View viewBuyNow,
      View viewFreeExper, View viewLuxury) {
    // _localFieldCount tells the base class how many observable fields the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBasicTitleIcon = ivBasicTitleIcon;
    this.ivLuxuryTitleIcon = ivLuxuryTitleIcon;
    this.ratingBar = ratingBar;
    this.recyclerCombo = recyclerCombo;
    this.recyclerTrait = recyclerTrait;
    this.tvBaseDes = tvBaseDes;
    this.tvBaseTitle = tvBaseTitle;
    this.tvBuyNow = tvBuyNow;
    this.tvBuyNum = tvBuyNum;
    this.tvComboTitle = tvComboTitle;
    this.tvComboType = tvComboType;
    this.tvFreeExper = tvFreeExper;
    this.tvGridTitleTv1 = tvGridTitleTv1;
    this.tvLuxuryDes = tvLuxuryDes;
    this.tvLuxuryTitle = tvLuxuryTitle;
    this.tvTraitTitle = tvTraitTitle;
    this.viewBase = viewBase;
    this.viewBuyNow = viewBuyNow;
    this.viewFreeExper = viewFreeExper;
    this.viewLuxury = viewLuxury;
  }

  /**
   * Null is accepted; the subclass then binds default values, such as a 0.0 rating.
   */
  public abstract void setVm(@Nullable AiOfflineVVM vm);

  @Nullable
  public AiOfflineVVM getVm() {
    // Null until setVm is called, or after it is called with null.
    return mVm;
  }

  @NonNull
  public static OsFragmentOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app-wide default component, so callers need not supply one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OsFragmentOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true the new root is added to parent; with false, parent only lends its
    // layout params.
    return ViewDataBinding.<OsFragmentOfflineBinding>inflateInternal(inflater, R.layout.os_fragment_offline, parent, attachToParent, component);
  }

  @NonNull
  public static OsFragmentOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default component as the three-argument overload, but with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OsFragmentOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached root without parent layout params.
    return ViewDataBinding.<OsFragmentOfflineBinding>inflateInternal(inflater, R.layout.os_fragment_offline, null, false, component);
  }

  public static OsFragmentOfflineBinding bind(@NonNull View view) {
    // Uses the default component, matching the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OsFragmentOfflineBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for this layout id from the given view's existing tree and casts it to
    // this type.
    return (OsFragmentOfflineBinding)bind(component, view, R.layout.os_fragment_offline);
  }
}
