/*
 * Declares the binding type for the ev_view_item_option layout. It keeps the four option-row views
 * as final fields, and the item and presenter as @Bindable state that subclasses write through the
 * abstract setters. Each inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.ev_view_item_option. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The getters only return the fields, so they reflect the
 * last setter call and are null until a setter runs.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zenreren.answer.R;
import com.zenreren.answer.model.bean.EvOptionBean;
import com.zenreren.answer.view.fragment.option.adapter.ItemPresenter;
import com.zenreren.answer.widget.EvBamButton;

/**
 * Data binding for one option row: option button, option letter, index and content. Variables: item (the option) and presenter (the click handler).
 */
@SuppressWarnings("all")
public abstract class EvViewItemOptionBinding extends ViewDataBinding {
  @NonNull
  public final EvBamButton btnOption1;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvOption1;

  @Bindable
  protected EvOptionBean mItem;

  @Bindable
  protected ItemPresenter mPresenter;

  /**
   * The subclass passes the views it found by id; _localFieldCount is the number of observable
   * fields it tracks.
   */
  protected EvViewItemOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EvBamButton btnOption1,
      TextView tvContent,
      TextView tvIndex,
      TextView tvOption1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOption1 = btnOption1;
    this.tvContent = tvContent;
    this.tvIndex = tvIndex;
    this.tvOption1 = tvOption1;
  }

  public abstract void setItem(@Nullable EvOptionBean item);

  @Nullable
  public EvOptionBean getItem() {
    return mItem;
  }

  public abstract void setPresenter(@Nullable ItemPresenter presenter);

  @Nullable
  public ItemPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static EvViewItemOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvViewItemOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the inflated view is not
    // added to it.
    return ViewDataBinding.<EvViewItemOptionBinding>inflateInternal(inflater, R.layout.ev_view_item_option, root, attachToRoot, component);
  }

  @NonNull
  public static EvViewItemOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvViewItemOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the caller adds the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<EvViewItemOptionBinding>inflateInternal(inflater, R.layout.ev_view_item_option, null, false, component);
  }

  public static EvViewItemOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EvViewItemOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this type, so the view has to come from
    // ev_view_item_option.
    return (EvViewItemOptionBinding)bind(component, view, R.layout.ev_view_item_option);
  }
}
