/*
 * Declares the data-binding type for the aibk_activity_wrong_ques layout, exposing sixteen views
 * as final fields. The class is abstract. A concrete subclass such as
 * AibkActivityWrongQuesBindingImpl supplies the views through the protected constructor. The
 * static inflate and bind overloads route through ViewDataBinding, which maps the layout id to the
 * binding instance it creates. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.answer.widget.ViewPagerContainer;
import com.zenreren.znbkk.base.widget.BamImageView;
import com.zenreren.znbkk.base.widget.ScaleButton;
import com.zenreren.znbkxx.testreview.R;

import org.zenreren.soft.input.view.YsContent;

public abstract class AibkActivityWrongQuesBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout RlTopbar;

  @NonNull
  public final BamImageView btnBack;

  @NonNull
  public final BamImageView btnCollect;

  @NonNull
  public final BamImageView btnExport;

  @NonNull
  public final BamImageView btnKnowledge;

  @NonNull
  public final BamImageView btnNote;

  @NonNull
  public final ScaleButton btnReason;

  @NonNull
  public final ScaleButton btnShowAnswer;

  @NonNull
  public final FrameLayout fillAnswerLayout;

  @NonNull
  public final RelativeLayout llQuesInfo;

  @NonNull
  public final LinearLayout llUtils;

  @NonNull
  public final YsContent tmContent;

  @NonNull
  public final TextView tvChildIndex;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewpager2;

  @NonNull
  public final ViewPagerContainer viewpagerContainer;

  /**
   * _localFieldCount is the number of observable fields the base class tracks for change
   * notifications. _bindingComponent is passed to the base unchanged. The views are stored exactly
   * as the subclass passes them, in this parameter order.
   */
  protected AibkActivityWrongQuesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout RlTopbar, BamImageView btnBack, BamImageView btnCollect,
      BamImageView btnExport, BamImageView btnKnowledge, BamImageView btnNote,
      ScaleButton btnReason, ScaleButton btnShowAnswer, FrameLayout fillAnswerLayout,
      RelativeLayout llQuesInfo, LinearLayout llUtils, YsContent tmContent, TextView tvChildIndex,
      TextView tvTitle, ViewPager2 viewpager2, ViewPagerContainer viewpagerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.RlTopbar = RlTopbar;
    this.btnBack = btnBack;
    this.btnCollect = btnCollect;
    this.btnExport = btnExport;
    this.btnKnowledge = btnKnowledge;
    this.btnNote = btnNote;
    this.btnReason = btnReason;
    this.btnShowAnswer = btnShowAnswer;
    this.fillAnswerLayout = fillAnswerLayout;
    this.llQuesInfo = llQuesInfo;
    this.llUtils = llUtils;
    this.tmContent = tmContent;
    this.tvChildIndex = tvChildIndex;
    this.tvTitle = tvTitle;
    this.viewpager2 = viewpager2;
    this.viewpagerContainer = viewpagerContainer;
  }

  /**
   * Unlike the view-binding classes here, attachToRoot is handed straight to the library, which
   * performs any attachment itself.
   */
  @NonNull
  public static AibkActivityWrongQuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AibkActivityWrongQuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.aibk_activity_wrong_ques and returns the binding the
    // library resolves for that layout, typed here as this class.
    return ViewDataBinding.<AibkActivityWrongQuesBinding>inflateInternal(inflater, R.layout.aibk_activity_wrong_ques, root, attachToRoot, component);
  }

  @NonNull
  public static AibkActivityWrongQuesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AibkActivityWrongQuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the parent-taking overload, with the parent fixed to null and attachment to false.
    return ViewDataBinding.<AibkActivityWrongQuesBinding>inflateInternal(inflater, R.layout.aibk_activity_wrong_ques, null, false, component);
  }

  /**
   * Binds an existing view, whose hierarchy must come from aibk_activity_wrong_ques, using the
   * default component.
   */
  public static AibkActivityWrongQuesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AibkActivityWrongQuesBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the static ViewDataBinding.bind with this layout id and casts its result to this type.
    return (AibkActivityWrongQuesBinding)bind(component, view, R.layout.aibk_activity_wrong_ques);
  }
}
