/*
 * Declares the typed binding for layout os_fragment_one_2_one_unlock: final references to the
 * layout's views plus a bindable mVm of type One2OneUnlockVM. The fields span plain Views,
 * ImageViews, TextViews, LinearLayouts, a RelativeLayout, a SmartRefreshLayout, a TabLayout and a
 * ViewPager2. Each is assigned once in the protected constructor and never reassigned. Every
 * static inflate and bind overload calls ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with this layout id, and the library builds the concrete subclass that supplies those
 * constructor arguments. setVm is abstract so that subclass decides how storing the model leads to
 * a rebind; getVm just returns the stored reference.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenreren.znbkxx.outschool.R;
import com.zenreren.znbkxx.outschool.vm.One2OneUnlockVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class OsFragmentOne2OneUnlockBinding extends ViewDataBinding {
  /**
   * Names that start with a capital letter are still instance fields, not types, and need a
   * binding instance like the rest.
   */
  @NonNull
  public final ImageView IvArrowPop1;

  @NonNull
  public final ImageView IvArrowPop2;

  /**
   * Two separate references; nothing in this class changes their visibility or switches between
   * them.
   */
  @NonNull
  public final LinearLayout LlEstimateGradeEmptyView;

  @NonNull
  public final LinearLayout LlEstimateGradeView;

  @NonNull
  public final RelativeLayout RlEstimateIndexView;

  @NonNull
  public final TextView TvArrowPopContent1;

  @NonNull
  public final TextView TvArrowPopContent2;

  /**
   * Numbered series such as TvCognitionIndex1 to 5 and TvEstimateIndex1 to 6 are independent
   * fields, not an array, so code that walks them must list each one by name.
   */
  @NonNull
  public final TextView TvCognitionIndex1;

  @NonNull
  public final TextView TvCognitionIndex2;

  @NonNull
  public final TextView TvCognitionIndex3;

  @NonNull
  public final TextView TvCognitionIndex4;

  @NonNull
  public final TextView TvCognitionIndex5;

  @NonNull
  public final TextView TvCognitiveIndex;

  @NonNull
  public final TextView TvEstimateGrade;

  @NonNull
  public final TextView TvEstimateIndex1;

  @NonNull
  public final TextView TvEstimateIndex2;

  @NonNull
  public final TextView TvEstimateIndex3;

  @NonNull
  public final TextView TvEstimateIndex4;

  @NonNull
  public final TextView TvEstimateIndex5;

  @NonNull
  public final TextView TvEstimateIndex6;

  /**
   * Typed as plain View, so only View members such as visibility and layout params are reachable
   * without a cast.
   */
  @NonNull
  public final View ViewCognitionProgress1;

  @NonNull
  public final View ViewCognitionProgress2;

  @NonNull
  public final View ViewCognitionProgress3;

  @NonNull
  public final View ViewCognitionProgress4;

  /**
   * Like the cognition series, these four progress views are plain View fields with no shared
   * container object here.
   */
  @NonNull
  public final View ViewEstimateProgress1;

  @NonNull
  public final View ViewEstimateProgress2;

  @NonNull
  public final View ViewEstimateProgress3;

  @NonNull
  public final View ViewEstimateProgress4;

  @NonNull
  public final LinearLayout llCertificationIndex;

  @NonNull
  public final LinearLayout llForecastResult;

  /**
   * Library refresh container; this class attaches no listeners to it and sets no refresh state.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The TabLayout and the ViewPager2 below are held as separate fields; this class does not link
   * them to each other.
   */
  @NonNull
  public final TabLayout tbl;

  @NonNull
  public final TextView tvA;

  @NonNull
  public final TextView tvBtnRenewal;

  @NonNull
  public final TextView tvPart;

  @NonNull
  public final TextView tvSolvingSkillsNum;

  @NonNull
  public final TextView tvTao;

  @NonNull
  public final TextView tvTutorVolumeNum;

  @NonNull
  public final TextView tvTutoringDescription;

  @NonNull
  public final TextView tvValidity;

  @NonNull
  public final TextView tvValidityValue;

  @NonNull
  public final TextView tvWrongTopicNum;

  /**
   * Only the reference is held; no adapter is set here, so pages exist only once something outside
   * this class provides one.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View viewTopBg;

  /**
   * Bindable model reference; written only by the subclass's setVm, with BR.vm naming it for
   * change notices.
   */
  @Bindable
  protected One2OneUnlockVM mVm;

  /**
   * Arguments are assigned in parameter order with no checks, so the subclass call must list views
   * in exactly this order. Adding a field means changing this signature, the assignments and that
   * call together.
   */
  protected OsFragmentOne2OneUnlockBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView IvArrowPop1, ImageView IvArrowPop2,
      LinearLayout LlEstimateGradeEmptyView, LinearLayout LlEstimateGradeView,
      RelativeLayout RlEstimateIndexView, TextView TvArrowPopContent1, TextView TvArrowPopContent2,
      TextView TvCognitionIndex1, TextView TvCognitionIndex2, TextView TvCognitionIndex3,
      TextView TvCognitionIndex4, TextView TvCognitionIndex5, TextView TvCognitiveIndex,
      TextView TvEstimateGrade, TextView TvEstimateIndex1, TextView TvEstimateIndex2,
      TextView TvEstimateIndex3, TextView TvEstimateIndex4, TextView TvEstimateIndex5,
      TextView TvEstimateIndex6, View ViewCognitionProgress1, View ViewCognitionProgress2,
      View ViewCognitionProgress3, View ViewCognitionProgress4, View ViewEstimateProgress1,
      View ViewEstimateProgress2, View ViewEstimateProgress3, View ViewEstimateProgress4,
      LinearLayout llCertificationIndex, LinearLayout llForecastResult,
      SmartRefreshLayout refreshLayout, TabLayout tbl, TextView tvA, TextView tvBtnRenewal,
      TextView tvPart, TextView tvSolvingSkillsNum, TextView tvTao, TextView tvTutorVolumeNum,
      TextView tvTutoringDescription, TextView tvValidity, TextView tvValidityValue,
      TextView tvWrongTopicNum, ViewPager2 viewPager, View viewTopBg) {
    // _localFieldCount tells the base class how many observable fields the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.IvArrowPop1 = IvArrowPop1;
    this.IvArrowPop2 = IvArrowPop2;
    this.LlEstimateGradeEmptyView = LlEstimateGradeEmptyView;
    this.LlEstimateGradeView = LlEstimateGradeView;
    this.RlEstimateIndexView = RlEstimateIndexView;
    this.TvArrowPopContent1 = TvArrowPopContent1;
    this.TvArrowPopContent2 = TvArrowPopContent2;
    this.TvCognitionIndex1 = TvCognitionIndex1;
    this.TvCognitionIndex2 = TvCognitionIndex2;
    this.TvCognitionIndex3 = TvCognitionIndex3;
    this.TvCognitionIndex4 = TvCognitionIndex4;
    this.TvCognitionIndex5 = TvCognitionIndex5;
    this.TvCognitiveIndex = TvCognitiveIndex;
    this.TvEstimateGrade = TvEstimateGrade;
    this.TvEstimateIndex1 = TvEstimateIndex1;
    this.TvEstimateIndex2 = TvEstimateIndex2;
    this.TvEstimateIndex3 = TvEstimateIndex3;
    this.TvEstimateIndex4 = TvEstimateIndex4;
    this.TvEstimateIndex5 = TvEstimateIndex5;
    this.TvEstimateIndex6 = TvEstimateIndex6;
    this.ViewCognitionProgress1 = ViewCognitionProgress1;
    this.ViewCognitionProgress2 = ViewCognitionProgress2;
    this.ViewCognitionProgress3 = ViewCognitionProgress3;
    this.ViewCognitionProgress4 = ViewCognitionProgress4;
    this.ViewEstimateProgress1 = ViewEstimateProgress1;
    this.ViewEstimateProgress2 = ViewEstimateProgress2;
    this.ViewEstimateProgress3 = ViewEstimateProgress3;
    this.ViewEstimateProgress4 = ViewEstimateProgress4;
    this.llCertificationIndex = llCertificationIndex;
    this.llForecastResult = llForecastResult;
    this.refreshLayout = refreshLayout;
    this.tbl = tbl;
    this.tvA = tvA;
    this.tvBtnRenewal = tvBtnRenewal;
    this.tvPart = tvPart;
    this.tvSolvingSkillsNum = tvSolvingSkillsNum;
    this.tvTao = tvTao;
    this.tvTutorVolumeNum = tvTutorVolumeNum;
    this.tvTutoringDescription = tvTutoringDescription;
    this.tvValidity = tvValidity;
    this.tvValidityValue = tvValidityValue;
    this.tvWrongTopicNum = tvWrongTopicNum;
    this.viewPager = viewPager;
    this.viewTopBg = viewTopBg;
  }

  /**
   * Null is a valid argument; how a null model is shown is left to the subclass.
   */
  public abstract void setVm(@Nullable One2OneUnlockVM vm);

  @Nullable
  public One2OneUnlockVM getVm() {
    // Null until setVm is called, or after it is called with null.
    return mVm;
  }

  @NonNull
  public static OsFragmentOne2OneUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses DataBindingUtil.getDefaultComponent() as the component, so callers need not supply one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OsFragmentOne2OneUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true the new root is added to parent; with false, parent only lends its
    // layout params.
    return ViewDataBinding.<OsFragmentOne2OneUnlockBinding>inflateInternal(inflater, R.layout.os_fragment_one_2_one_unlock, parent, attachToParent, component);
  }

  @NonNull
  public static OsFragmentOne2OneUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default component, with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OsFragmentOne2OneUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached root that has no parent layout params.
    return ViewDataBinding.<OsFragmentOne2OneUnlockBinding>inflateInternal(inflater, R.layout.os_fragment_one_2_one_unlock, null, false, component);
  }

  public static OsFragmentOne2OneUnlockBinding bind(@NonNull View view) {
    // Uses the same default component as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OsFragmentOne2OneUnlockBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Builds the binding for this layout id from the given view's existing tree and casts it to
    // this type.
    return (OsFragmentOne2OneUnlockBinding)bind(component, view, R.layout.os_fragment_one_2_one_unlock);
  }
}
