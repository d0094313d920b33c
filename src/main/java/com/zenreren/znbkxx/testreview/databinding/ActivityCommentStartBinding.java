/*
 * Declares the typed view fields for the activity_comment_start layout and the static ways to
 * obtain them. The inflate overloads create that layout through ViewDataBinding.inflateInternal,
 * and bind wraps a view that is already inflated. The overloads without a component argument pass
 * DataBindingUtil's default component. The concrete subclass supplies every view through the
 * protected constructor.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.zenreren.znbkk.base.uikit.MarqueeTextView;
import com.zenreren.znbkxx.testreview.R;

public abstract class ActivityCommentStartBinding extends ViewDataBinding {

  /**
   * This is a nested binding object for an included layout rather than a view; the included
   * layout's views are reached through it.
   */
  @NonNull
  public final AibkIncludeLoadingRefreshBinding RlGifLoading;

  @NonNull
  public final TextView btnPublish;

  @NonNull
  public final FragmentContainerView fcv;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView imageView9;

  /**
   * 分析
   */
  @NonNull
  public final ImageView ivAnalysis;

  /**
   * 查看答题卡
   */
  @NonNull
  public final ImageView ivAnswerSheet;

  @NonNull
  public final ImageView ivKlg;

  @NonNull
  public final ImageView sbtnBack;

  @NonNull
  public final TextView tvLossRate;

  @NonNull
  public final MarqueeTextView tvTitle;

  @NonNull
  public final View vLossRate;

  /**
   * _localFieldCount is forwarded to the base class as the number of observable fields the
   * subclass tracks; the comment-start implementation passes 0.
   */
  protected ActivityCommentStartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AibkIncludeLoadingRefreshBinding RlGifLoading, TextView btnPublish,
      FragmentContainerView fcv, Group group, ImageView imageView9, ImageView ivAnalysis,
      ImageView ivAnswerSheet, ImageView ivKlg, ImageView sbtnBack, TextView tvLossRate,
      MarqueeTextView tvTitle, View vLossRate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.RlGifLoading = RlGifLoading;
    this.btnPublish = btnPublish;
    this.fcv = fcv;
    this.group = group;
    this.imageView9 = imageView9;
    this.ivAnalysis = ivAnalysis;
    this.ivAnswerSheet = ivAnswerSheet;
    this.ivKlg = ivKlg;
    this.sbtnBack = sbtnBack;
    this.tvLossRate = tvLossRate;
    this.tvTitle = tvTitle;
    this.vLossRate = vLossRate;
  }

  @NonNull
  public static ActivityCommentStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with the default component, so callers need not supply
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCommentStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_comment_start and returns the binding class tied to that layout,
    // cast to this type.
    return ViewDataBinding.<ActivityCommentStartBinding>inflateInternal(inflater, R.layout.activity_comment_start, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCommentStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCommentStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed and attach is false, so the returned root view is detached.
    return ViewDataBinding.<ActivityCommentStartBinding>inflateInternal(inflater, R.layout.activity_comment_start, null, false, component);
  }

  public static ActivityCommentStartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommentStartBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a general ViewDataBinding for the given
    // layout id.
    return (ActivityCommentStartBinding)bind(component, view, R.layout.activity_comment_start);
  }
}
