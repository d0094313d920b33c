/*
 * Declares the typed handle for os_item_special_grammar: a TextView passed in by the subclass
 * constructor and a bindable data object whose setter the subclass supplies. The static inflate
 * and bind methods create or attach an instance through the default binding component.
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
 * Data binding of R.layout.os_item_special_grammar (root LinearLayout).
 */
public abstract class OsItemSpecialGrammarBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvGammarDesc;

  /**
   * Set through the subclass's setData; getData returns it unchanged, and it is null until set.
   */
  @Bindable
  protected Object mData;

  protected OsItemSpecialGrammarBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvGammarDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGammarDesc = tvGammarDesc;
  }

  public abstract void setData(@Nullable Object data);

  @Nullable
  public Object getData() {
    return mData;
  }

  @NonNull
  public static OsItemSpecialGrammarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; otherwise root, which may be null, only
    // supplies layout parameters.
    return ViewDataBinding.<OsItemSpecialGrammarBinding>inflateInternal(inflater, R.layout.os_item_special_grammar, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OsItemSpecialGrammarBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<OsItemSpecialGrammarBinding>inflateInternal(inflater, R.layout.os_item_special_grammar, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view inflated from os_item_special_grammar, as the cast assumes.
   */
  public static OsItemSpecialGrammarBinding bind(@NonNull View view) {
    return (OsItemSpecialGrammarBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.os_item_special_grammar);
  }
}
