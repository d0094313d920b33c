/*
 * Declares the data-binding contract for the ev_item_knowledge layout: two view fields plus two
 * bindable variables, an EvKnowledgeListActivity.ItemPresenter and an ImportKlg item. The class is
 * abstract, so every instance returned by inflate or bind is a subclass that implements
 * setPresenter and setItem. The getters here read the protected fields. Every inflate and bind
 * variant passes this layout id to ViewDataBinding, and the non-deprecated variants supply
 * DataBindingUtil's default component.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenreren.answer.R;
import com.zenreren.answer.model.bean.ImportKlg;
import com.zenreren.answer.view.activity.EvKnowledgeListActivity;

public abstract class EvItemKnowledgeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout llKnowledge;

  @NonNull
  public final TextView tvKnowledge;

  @Bindable
  protected EvKnowledgeListActivity.ItemPresenter mPresenter;

  @Bindable
  protected ImportKlg mItem;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding; this constructor
   * itself only stores the two view references.
   */
  protected EvItemKnowledgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ConstraintLayout llKnowledge, @NonNull TextView tvKnowledge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llKnowledge = llKnowledge;
    this.tvKnowledge = tvKnowledge;
  }

  public abstract void setPresenter(
      @Nullable EvKnowledgeListActivity.ItemPresenter presenter);

  /**
   * Returns whatever mPresenter currently holds; it is null until something assigns it.
   */
  @Nullable
  public EvKnowledgeListActivity.ItemPresenter getPresenter() {
    return mPresenter;
  }

  public abstract void setItem(@Nullable ImportKlg item);

  @Nullable
  public ImportKlg getItem() {
    return mItem;
  }

  @NonNull
  public static EvItemKnowledgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvItemKnowledgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.ev_item_knowledge into root according to attachToRoot and
    // returns the binding created for it.
    return ViewDataBinding.<EvItemKnowledgeBinding>inflateInternal(inflater, R.layout.ev_item_knowledge, root, attachToRoot, component);
  }

  @NonNull
  public static EvItemKnowledgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvItemKnowledgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EvItemKnowledgeBinding>inflateInternal(inflater, R.layout.ev_item_knowledge, null, false, component);
  }

  @NonNull
  public static EvItemKnowledgeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EvItemKnowledgeBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind produces the binding for this view and layout id; the cast narrows it
    // to this type.
    return (EvItemKnowledgeBinding)bind(component, view, R.layout.ev_item_knowledge);
  }
}
