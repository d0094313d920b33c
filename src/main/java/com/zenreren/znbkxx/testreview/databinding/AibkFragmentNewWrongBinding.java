/*
 * Exposes two parts of the new-wrong fragment layout: the included bottom control bar, as its own
 * binding, and a FrameLayout. Static factories either inflate that layout or wrap an existing
 * view. Overloads without a component fill in DataBindingUtil.getDefaultComponent() and delegate
 * to the deprecated ones, which pass the layout id to ViewDataBinding. The Impl subclass builds
 * the included binding and passes both references in through the protected constructor.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkxx.testreview.R;

public abstract class AibkFragmentNewWrongBinding extends ViewDataBinding {
  /**
   * The included bar is reached through its own binding, so its buttons and containers are fields
   * of bottomView rather than of this class.
   */
  @NonNull
  public final AibkIncludeBottomControlViewBinding bottomView;

  @NonNull
  public final FrameLayout framelayout;

  /**
   * Keeps the references as given. The observed-field count and component go to ViewDataBinding.
   */
  protected AibkFragmentNewWrongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AibkIncludeBottomControlViewBinding bottomView, FrameLayout framelayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomView = bottomView;
    this.framelayout = framelayout;
  }

  @NonNull
  public static AibkFragmentNewWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is read at call time from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AibkFragmentNewWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the layout is added to root before the binding is returned.
    return ViewDataBinding.<AibkFragmentNewWrongBinding>inflateInternal(inflater, R.layout.aibk_fragment_new_wrong, root, attachToRoot, component);
  }

  @NonNull
  public static AibkFragmentNewWrongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AibkFragmentNewWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the root comes back detached and unattached to any hierarchy.
    return ViewDataBinding.<AibkFragmentNewWrongBinding>inflateInternal(inflater, R.layout.aibk_fragment_new_wrong, null, false, component);
  }

  public static AibkFragmentNewWrongBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AibkFragmentNewWrongBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for this layout id through ViewDataBinding. The cast assumes the view
    // was inflated from that layout.
    return (AibkFragmentNewWrongBinding)bind(component, view, R.layout.aibk_fragment_new_wrong);
  }
}
