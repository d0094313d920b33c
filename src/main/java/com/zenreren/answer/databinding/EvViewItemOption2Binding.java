/*
 * Declares the binding for ev_view_item_option2, which shows one EvBamButton and carries two
 * bindable variables, an ItemPresenter and an EvOptionBean. Subclasses implement the two setters;
 * the getters only return the stored fields, which stay null until set. Inflation and binding go
 * through ViewDataBinding helpers keyed by the layout id, and the shorter overloads use
 * DataBindingUtil's default component.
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
import com.zenreren.answer.model.bean.EvOptionBean;
import com.zenreren.answer.view.fragment.option.adapter.ItemPresenter;
import com.zenreren.answer.widget.EvBamButton;

@SuppressWarnings("all")
public abstract class EvViewItemOption2Binding extends ViewDataBinding {
  @NonNull
  public final EvBamButton btnOption1;

  @Bindable
  protected ItemPresenter mPresenter;

  @Bindable
  protected EvOptionBean mItem;

  protected EvViewItemOption2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      EvBamButton btnOption1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOption1 = btnOption1;
  }

  /**
   * Implemented by subclasses; this class only declares the field and its getter.
   */
  public abstract void setPresenter(@Nullable ItemPresenter presenter);

  @Nullable
  public ItemPresenter getPresenter() {
    return mPresenter;
  }

  public abstract void setItem(@Nullable EvOptionBean item);

  @Nullable
  public EvOptionBean getItem() {
    return mItem;
  }

  @NonNull
  public static EvViewItemOption2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvViewItemOption2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding tied to this layout id.
    return ViewDataBinding.<EvViewItemOption2Binding>inflateInternal(inflater, R.layout.ev_view_item_option2, root, attachToRoot, component);
  }

  @NonNull
  public static EvViewItemOption2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvViewItemOption2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EvViewItemOption2Binding>inflateInternal(inflater, R.layout.ev_view_item_option2, null, false, component);
  }

  public static EvViewItemOption2Binding bind(@NonNull View view) {
    // Binds an already inflated view instead of creating a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EvViewItemOption2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails if the layout id resolves to a binding of another class.
    return (EvViewItemOption2Binding)bind(component, view, R.layout.ev_view_item_option2);
  }
}
