/*
 * Declares the typed handle for os_item_paper_tab, exposing three plain views and one TextView
 * that the subclass constructor passes in from its id mapping. The layout has no bindable
 * variable, so callers set view content directly through these fields. The static inflate and bind
 * methods create or attach an instance through the default binding component.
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
 * Data binding of R.layout.os_item_paper_tab (root LinearLayout).
 */
public abstract class OsItemPaperTabBinding extends ViewDataBinding {
  @NonNull
  public final View ivLeftBlue;

  @NonNull
  public final View ivRightBlue;

  @NonNull
  public final View ivStateIcon;

  @NonNull
  public final TextView tvPaperName;

  /**
   * Parameter order must match the casts in the subclass constructor, which passes bindings[1] to
   * bindings[4] in this order; reordering either side swaps the views.
   */
  protected OsItemPaperTabBinding(Object _bindingComponent, View _root, int _localFieldCount, View ivLeftBlue, View ivRightBlue, View ivStateIcon, TextView tvPaperName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLeftBlue = ivLeftBlue;
    this.ivRightBlue = ivRightBlue;
    this.ivStateIcon = ivStateIcon;
    this.tvPaperName = tvPaperName;
  }

  @NonNull
  public static OsItemPaperTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<OsItemPaperTabBinding>inflateInternal(inflater, R.layout.os_item_paper_tab, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OsItemPaperTabBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<OsItemPaperTabBinding>inflateInternal(inflater, R.layout.os_item_paper_tab, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to an existing view from os_item_paper_tab; the cast assumes that layout.
   */
  public static OsItemPaperTabBinding bind(@NonNull View view) {
    return (OsItemPaperTabBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.os_item_paper_tab);
  }
}
