/*
 * Declares the binding for ev_view_child_ask, which exposes its ReadingMatchQueseBodyView and one
 * bindable Child variable. Subclasses implement setItem; getItem returns whatever mItem holds,
 * which is null until set. The static inflate and bind overloads all end in ViewDataBinding
 * helpers keyed by this layout id, and the shorter forms fill in DataBindingUtil's default
 * component.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenreren.answer.R;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.widget.combinationView.ReadingMatchQueseBodyView;

@SuppressWarnings("all")
public abstract class EvViewChildAskBinding extends ViewDataBinding {
  @NonNull
  public final ReadingMatchQueseBodyView tvChildAsk;

  @Bindable
  protected Child mItem;

  protected EvViewChildAskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ReadingMatchQueseBodyView tvChildAsk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvChildAsk = tvChildAsk;
  }

  public abstract void setItem(@Nullable Child item);

  @Nullable
  public Child getItem() {
    return mItem;
  }

  @NonNull
  public static EvViewChildAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which stays null unless the app sets one through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvViewChildAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding tied to this layout id; the type
    // argument only names the expected class.
    return ViewDataBinding.<EvViewChildAskBinding>inflateInternal(inflater, R.layout.ev_view_child_ask, root, attachToRoot, component);
  }

  @NonNull
  public static EvViewChildAskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvViewChildAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EvViewChildAskBinding>inflateInternal(inflater, R.layout.ev_view_child_ask, null, false, component);
  }

  public static EvViewChildAskBinding bind(@NonNull View view) {
    // Binds an already inflated view rather than creating a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EvViewChildAskBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails if the layout id resolves to a binding of another class.
    return (EvViewChildAskBinding)bind(component, view, R.layout.ev_view_child_ask);
  }
}
