/*
 * Data-binding holder for the activity_check_score layout. It exposes one final, non-null field
 * for each view with an ID, and two bindable variables: a Presenter and a CheckScoreViewModel. The
 * variable setters are abstract, so a concrete subclass applies the values to the views, while the
 * getters here return whatever was last stored. The static inflate and bind factories all resolve
 * to ViewDataBinding with this layout's resource ID, using DataBindingUtil's default component
 * when the caller passes none.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.view.base.Presenter;
import com.zenreren.answer.widget.ScaleButton;
import com.zenreren.znbkxx.testreview.R;
import com.zenreren.znbkxx.testreview.quesComment.CheckScoreViewModel;
import com.zenreren.znbkxx.testreview.quesComment.widget.CheckScoreBarChart;

public abstract class ActivityCheckScoreBinding extends ViewDataBinding {
  @NonNull
  public final ImageView analysisIv;

  @NonNull
  public final TextView analysisTv;

  @NonNull
  public final TextView avgTv;

  @NonNull
  public final ConstraintLayout clCheckScore;

  @NonNull
  public final TextView emptyHint;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final ImageView emptyIv;

  @NonNull
  public final RelativeLayout emptyNodata;

  @NonNull
  public final TextView goodRateTv;

  @NonNull
  public final ImageView overviewIv;

  @NonNull
  public final TextView overviewMsgTv;

  @NonNull
  public final TextView overviewTv;

  @NonNull
  public final TextView passRateTv;

  @NonNull
  public final RelativeLayout rlTopbar;

  @NonNull
  public final RecyclerView rvAnalysis;

  @NonNull
  public final RecyclerView rvSubject;

  @NonNull
  public final ScaleButton sbtnBack;

  @NonNull
  public final LinearLayout scoreLl;

  @NonNull
  public final CheckScoreBarChart statisticalChart;

  @NonNull
  public final ImageView statisticalIv;

  @NonNull
  public final TextView statisticalTv;

  @NonNull
  public final ImageView subjectIv;

  @NonNull
  public final LinearLayout subjectLl;

  @NonNull
  public final TextView subjectTv;

  @NonNull
  public final TextView topTv;

  @NonNull
  public final ScaleButton tvComment;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView unitTv;

  @Bindable
  protected Presenter mPresenter;

  /**
   * The view model read by layout expressions; it is null until setVm is called.
   */
  @Bindable
  protected CheckScoreViewModel mVm;

  /**
   * The root view and local field count go to ViewDataBinding. Every view argument is stored once
   * and never reassigned, so the fields keep pointing at the same views for the life of the
   * binding.
   */
  protected ActivityCheckScoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView analysisIv, TextView analysisTv, TextView avgTv, ConstraintLayout clCheckScore,
      TextView emptyHint, ImageView emptyImage, ImageView emptyIv, RelativeLayout emptyNodata,
      TextView goodRateTv, ImageView overviewIv, TextView overviewMsgTv, TextView overviewTv,
      TextView passRateTv, RelativeLayout rlTopbar, RecyclerView rvAnalysis,
      RecyclerView rvSubject, ScaleButton sbtnBack, LinearLayout scoreLl,
      CheckScoreBarChart statisticalChart, ImageView statisticalIv, TextView statisticalTv,
      ImageView subjectIv, LinearLayout subjectLl, TextView subjectTv, TextView topTv,
      ScaleButton tvComment, TextView tvTitle, TextView unitTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.analysisIv = analysisIv;
    this.analysisTv = analysisTv;
    this.avgTv = avgTv;
    this.clCheckScore = clCheckScore;
    this.emptyHint = emptyHint;
    this.emptyImage = emptyImage;
    this.emptyIv = emptyIv;
    this.emptyNodata = emptyNodata;
    this.goodRateTv = goodRateTv;
    this.overviewIv = overviewIv;
    this.overviewMsgTv = overviewMsgTv;
    this.overviewTv = overviewTv;
    this.passRateTv = passRateTv;
    this.rlTopbar = rlTopbar;
    this.rvAnalysis = rvAnalysis;
    this.rvSubject = rvSubject;
    this.sbtnBack = sbtnBack;
    this.scoreLl = scoreLl;
    this.statisticalChart = statisticalChart;
    this.statisticalIv = statisticalIv;
    this.statisticalTv = statisticalTv;
    this.subjectIv = subjectIv;
    this.subjectLl = subjectLl;
    this.subjectTv = subjectTv;
    this.topTv = topTv;
    this.tvComment = tvComment;
    this.tvTitle = tvTitle;
    this.unitTv = unitTv;
  }

  /**
   * Abstract here, so the implementing subclass is responsible for storing the presenter and
   * scheduling rebinding.
   */
  public abstract void setPresenter(@Nullable Presenter presenter);

  @Nullable
  public Presenter getPresenter() {
    return mPresenter;
  }

  /**
   * Implemented by the subclass, which stores the model and refreshes the bound views.
   */
  public abstract void setVm(@Nullable CheckScoreViewModel vm);

  @Nullable
  public CheckScoreViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default binding component and otherwise behaves like the four-argument overload.
   */
  @NonNull
  public static ActivityCheckScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCheckScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_check_score; with attachToRoot true the inflated tree is added to
    // root, and with false root only supplies layout params.
    return ViewDataBinding.<ActivityCheckScoreBinding>inflateInternal(inflater, R.layout.activity_check_score, root, attachToRoot, component);
  }

  /**
   * For callers with no parent: no layout params are resolved and the inflated view is not
   * attached.
   */
  @NonNull
  public static ActivityCheckScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCheckScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach mean the caller must add the returned root view to a parent.
    return ViewDataBinding.<ActivityCheckScoreBinding>inflateInternal(inflater, R.layout.activity_check_score, null, false, component);
  }

  /**
   * The view is expected to be the root of an inflated activity_check_score layout; it is bound
   * using the default component.
   */
  public static ActivityCheckScoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCheckScoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call is keyed to this layout ID, and its result is cast to this binding type.
    return (ActivityCheckScoreBinding)bind(component, view, R.layout.activity_check_score);
  }
}
