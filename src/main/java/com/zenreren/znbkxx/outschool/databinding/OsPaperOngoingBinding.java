/*
 * Declares the typed handle for os_paper_ongoing: five TextViews passed in by the subclass
 * constructor and a bindable vm object whose setter the subclass supplies. Callers fill the text
 * views through these fields. The static inflate and bind methods create or attach an instance
 * through the default binding component.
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
 * Data binding of R.layout.os_paper_ongoing (root LinearLayout).
 */
public abstract class OsPaperOngoingBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvBtnStart;

  @NonNull
  public final TextView tvEffectiveValue;

  @NonNull
  public final TextView tvIndexTitle;

  @NonNull
  public final TextView tvIndexValue;

  @NonNull
  public final TextView tvKnowledgeValue;

  /**
   * Set through the subclass's setVm and returned unchanged by getVm. It is null until set, and
   * executeBindings copies nothing from it into the views.
   */
  @Bindable
  protected Object mVm;

  /**
   * The five TextViews arrive in the order of bindings[1] to bindings[5] in the subclass, so their
   * order here must stay in step with it.
   */
  protected OsPaperOngoingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvBtnStart, TextView tvEffectiveValue, TextView tvIndexTitle, TextView tvIndexValue, TextView tvKnowledgeValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBtnStart = tvBtnStart;
    this.tvEffectiveValue = tvEffectiveValue;
    this.tvIndexTitle = tvIndexTitle;
    this.tvIndexValue = tvIndexValue;
    this.tvKnowledgeValue = tvKnowledgeValue;
  }

  public abstract void setVm(@Nullable Object vm);

  @Nullable
  public Object getVm() {
    return mVm;
  }

  @NonNull
  public static OsPaperOngoingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<OsPaperOngoingBinding>inflateInternal(inflater, R.layout.os_paper_ongoing, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OsPaperOngoingBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<OsPaperOngoingBinding>inflateInternal(inflater, R.layout.os_paper_ongoing, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view inflated from os_paper_ongoing, as the cast assumes.
   */
  public static OsPaperOngoingBinding bind(@NonNull View view) {
    return (OsPaperOngoingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.os_paper_ongoing);
  }
}
