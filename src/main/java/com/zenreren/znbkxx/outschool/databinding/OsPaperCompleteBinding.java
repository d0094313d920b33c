/*
 * Declares the typed handle for os_paper_complete, exposing one view, RlGifLoading, passed in by
 * the subclass constructor. The layout has no bindable variable. The static inflate and bind
 * methods create or attach an instance through the default binding component.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.outschool.R;

/**
 * Data binding of R.layout.os_paper_complete (root LinearLayout).
 */
public abstract class OsPaperCompleteBinding extends ViewDataBinding {
  @NonNull
  public final View RlGifLoading;

  protected OsPaperCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount, View RlGifLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.RlGifLoading = RlGifLoading;
  }

  @NonNull
  public static OsPaperCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the tree is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<OsPaperCompleteBinding>inflateInternal(inflater, R.layout.os_paper_complete, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OsPaperCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<OsPaperCompleteBinding>inflateInternal(inflater, R.layout.os_paper_complete, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view inflated from os_paper_complete, as the cast assumes.
   */
  public static OsPaperCompleteBinding bind(@NonNull View view) {
    return (OsPaperCompleteBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.os_paper_complete);
  }
}
