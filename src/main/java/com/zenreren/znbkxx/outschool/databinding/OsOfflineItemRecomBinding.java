/*
 * Declares the typed handle for os_offline_item_recom. It exposes no child views, only a bindable
 * item whose setter the subclass supplies. The static inflate and bind methods create or attach an
 * instance through the default binding component, so callers get the root and item without
 * touching view ids.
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
 * Data binding of R.layout.os_offline_item_recom (root LinearLayout).
 */
public abstract class OsOfflineItemRecomBinding extends ViewDataBinding {
  /**
   * Set through the subclass's setItem and returned unchanged by getItem; null until set.
   */
  @Bindable
  protected Object mItem;

  protected OsOfflineItemRecomBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable Object item);

  @Nullable
  public Object getItem() {
    return mItem;
  }

  @NonNull
  public static OsOfflineItemRecomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the new tree is returned unattached, and root only supplies layout
    // parameters.
    return ViewDataBinding.<OsOfflineItemRecomBinding>inflateInternal(inflater, R.layout.os_offline_item_recom, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OsOfflineItemRecomBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<OsOfflineItemRecomBinding>inflateInternal(inflater, R.layout.os_offline_item_recom, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static OsOfflineItemRecomBinding bind(@NonNull View view) {
    return (OsOfflineItemRecomBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.os_offline_item_recom);
  }
}
