/*
 * Base type for the data-binding form of the aibk_activity_question_favourite layout. It declares
 * the five views callers use and leaves rebinding to a subclass such as
 * AibkActivityQuestionFavouriteBindingImpl. The inflate and bind overloads come in two kinds. One
 * kind fetches the default component from DataBindingUtil, and the deprecated kind takes one
 * explicitly. All of them reach the library's inflateInternal or bind with this layout's id.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkk.base.widget.BamImageView;
import com.zenreren.znbkk.base.widget.ScrollingTextView;
import com.zenreren.znbkxx.testreview.R;

/**
 * Abstract, so the object callers get back is a subclass created by the library for this layout
 * id.
 */
public abstract class AibkActivityQuestionFavouriteBinding extends ViewDataBinding {
  @NonNull
  public final BamImageView BtnBack;

  @NonNull
  public final ScrollingTextView MTvQuesName;

  @NonNull
  public final RelativeLayout RlTopbar;

  @NonNull
  public final BamImageView btnKnowledge;

  @NonNull
  public final FrameLayout favFrameLayout;

  /**
   * Takes the views already found by the subclass and passes the component, root and local field
   * count to ViewDataBinding.
   */
  protected AibkActivityQuestionFavouriteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BamImageView BtnBack, ScrollingTextView MTvQuesName,
      RelativeLayout RlTopbar, BamImageView btnKnowledge, FrameLayout favFrameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.BtnBack = BtnBack;
    this.MTvQuesName = MTvQuesName;
    this.RlTopbar = RlTopbar;
    this.btnKnowledge = btnKnowledge;
    this.favFrameLayout = favFrameLayout;
  }

  @NonNull
  public static AibkActivityQuestionFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fetches the default component once per call and delegates to the overload that takes it
    // explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AibkActivityQuestionFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the library adds the inflated view to root. The binding for the
    // layout's own root is returned, not the parent.
    return ViewDataBinding.<AibkActivityQuestionFavouriteBinding>inflateInternal(inflater, R.layout.aibk_activity_question_favourite, root, attachToRoot, component);
  }

  @NonNull
  public static AibkActivityQuestionFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, using the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AibkActivityQuestionFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AibkActivityQuestionFavouriteBinding>inflateInternal(inflater, R.layout.aibk_activity_question_favourite, null, false, component);
  }

  public static AibkActivityQuestionFavouriteBinding bind(@NonNull View view) {
    // Binds a view tree that has already been inflated from this layout, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AibkActivityQuestionFavouriteBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if view was inflated from aibk_activity_question_favourite, since the
    // library picks the binding class from this layout id.
    return (AibkActivityQuestionFavouriteBinding)bind(component, view, R.layout.aibk_activity_question_favourite);
  }
}
