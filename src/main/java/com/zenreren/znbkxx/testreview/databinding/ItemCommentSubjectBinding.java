/*
 * Binds the item_comment_subject layout to typed view references and to a bindable String item.
 * The static inflate and bind methods pass the layout resource to the data-binding runtime, which
 * returns the concrete subclass, and that subclass must supply setItem so that a new value reaches
 * the views. The overloads taking an explicit component are deprecated, and the others pass
 * DataBindingUtil's default component.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkxx.testreview.R;

public abstract class ItemCommentSubjectBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final View vSelect;

  @Bindable
  protected String mItem;

  protected ItemCommentSubjectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvSubject, View vSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSubject = tvSubject;
    this.vSelect = vSelect;
  }

  /**
   * Implementations store the value and schedule a rebind, and getItem then returns exactly what
   * was stored.
   */
  public abstract void setItem(@Nullable String item);

  @Nullable
  public String getItem() {
    return mItem;
  }

  /**
   * attachToRoot decides whether the new view is added to root, and root may be null when nothing
   * is attached.
   */
  @NonNull
  public static ItemCommentSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommentSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCommentSubjectBinding>inflateInternal(inflater, R.layout.item_comment_subject, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCommentSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommentSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCommentSubjectBinding>inflateInternal(inflater, R.layout.item_comment_subject, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_comment_subject instead of inflating a new one.
   */
  public static ItemCommentSubjectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCommentSubjectBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCommentSubjectBinding)bind(component, view, R.layout.item_comment_subject);
  }
}
