/*
 * Declares the views of the ev_adapter_object_keyword_item layout, a View and a TextView, that
 * code reaches through the binding. The two inflate overloads and bind all hand this layout id and
 * the default component to the data binding library and return its result as this type. The
 * concrete subclass fills the fields through the protected constructor.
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
 * Data binding of R.layout.ev_adapter_object_keyword_item (root LinearLayout).
 */
public abstract class EvAdapterObjectKeywordItemBinding extends ViewDataBinding {
  @NonNull
  public final View LayoutObjectKeyword;

  @NonNull
  public final TextView TvObjectKeyword;

  /**
   * Only stores the views the subclass found; _localFieldCount goes to the library unchanged.
   */
  protected EvAdapterObjectKeywordItemBinding(Object _bindingComponent, View _root, int _localFieldCount, View LayoutObjectKeyword, TextView TvObjectKeyword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.LayoutObjectKeyword = LayoutObjectKeyword;
    this.TvObjectKeyword = TvObjectKeyword;
  }

  @NonNull
  public static EvAdapterObjectKeywordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<EvAdapterObjectKeywordItemBinding>inflateInternal(inflater, R.layout.ev_adapter_object_keyword_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EvAdapterObjectKeywordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return ViewDataBinding.<EvAdapterObjectKeywordItemBinding>inflateInternal(inflater, R.layout.ev_adapter_object_keyword_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static EvAdapterObjectKeywordItemBinding bind(@NonNull View view) {
    return (EvAdapterObjectKeywordItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ev_adapter_object_keyword_item);
  }
}
