/*
 * Declares the two views of the ev_adapter_history_keyword_item layout, a View and a TextView, for
 * code holding the binding. inflate and bind go through the data binding library with the default
 * component and this layout id. The concrete subclass supplies the found views to the protected
 * constructor.
 */
package com.zenreren.znbkxx.testreview.databinding;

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
import com.zenreren.znbkxx.testreview.R;

/**
 * Data binding of R.layout.ev_adapter_history_keyword_item (root LinearLayout).
 */
public abstract class EvAdapterHistoryKeywordItemBinding extends ViewDataBinding {
  @NonNull
  public final View LayoutHistoryKeyword;

  @NonNull
  public final TextView TvHistoryKeyword;

  /**
   * Stores the views in final fields; nothing here observes them or reacts to changes.
   */
  protected EvAdapterHistoryKeywordItemBinding(Object _bindingComponent, View _root, int _localFieldCount, View LayoutHistoryKeyword, TextView TvHistoryKeyword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.LayoutHistoryKeyword = LayoutHistoryKeyword;
    this.TvHistoryKeyword = TvHistoryKeyword;
  }

  @NonNull
  public static EvAdapterHistoryKeywordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot pass straight to the inflater; the layout id is fixed.
    return ViewDataBinding.<EvAdapterHistoryKeywordItemBinding>inflateInternal(inflater, R.layout.ev_adapter_history_keyword_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EvAdapterHistoryKeywordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<EvAdapterHistoryKeywordItemBinding>inflateInternal(inflater, R.layout.ev_adapter_history_keyword_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static EvAdapterHistoryKeywordItemBinding bind(@NonNull View view) {
    // Uses the default component, the same one both inflate overloads pass.
    return (EvAdapterHistoryKeywordItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ev_adapter_history_keyword_item);
  }
}
