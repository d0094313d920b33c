/*
 * Declares the typed handle for the os_item_paper layout. It holds the viewLine view given by the
 * subclass constructor and a bindable item whose setter the subclass supplies. Its static inflate
 * and bind methods create or attach an instance through the default binding component.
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
 * Data binding of R.layout.os_item_paper (root LinearLayout).
 */
public abstract class OsItemPaperBinding extends ViewDataBinding {
  @NonNull
  public final View viewLine;

  /**
   * Set through the subclass's setItem; getItem returns it unchanged, and it stays null until set.
   */
  @Bindable
  protected Object mItem;

  protected OsItemPaperBinding(Object _bindingComponent, View _root, int _localFieldCount, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewLine = viewLine;
  }

  public abstract void setItem(@Nullable Object item);

  @Nullable
  public Object getItem() {
    return mItem;
  }

  @NonNull
  public static OsItemPaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when true the new tree is added to root, otherwise root
    // only supplies layout parameters.
    return ViewDataBinding.<OsItemPaperBinding>inflateInternal(inflater, R.layout.os_item_paper, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OsItemPaperBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<OsItemPaperBinding>inflateInternal(inflater, R.layout.os_item_paper, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from os_item_paper; the cast assumes the view came from that
   * layout.
   */
  public static OsItemPaperBinding bind(@NonNull View view) {
    return (OsItemPaperBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.os_item_paper);
  }
}
