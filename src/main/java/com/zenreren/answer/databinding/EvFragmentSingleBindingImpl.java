/*
 * Ties the ev_fragment_single layout's root LinearLayout and its OptionComponent to a binding
 * object that holds no variables. The public constructor maps the inflated views into an array,
 * and the private one takes the views out by index. invalidateAll then marks the binding dirty and
 * schedules executeBindings, which only clears the flag under the object's lock.
 */
package com.zenreren.answer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenreren.answer.BR;
import com.zenreren.answer.R;

/**
 * Concrete binding for ev_fragment_single. It binds no expressions, so a rebind only clears the dirty flag.
 */
@SuppressWarnings("unchecked")
public class EvFragmentSingleBindingImpl extends EvFragmentSingleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Index 1 of the mapped bindings array holds the option_component view and index 0 holds the
    // root, so mapBindings is asked for 2 slots.
    sViewsWithIds.put(R.id.option_component, 1);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public EvFragmentSingleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private EvFragmentSingleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.zenreren.answer.component.OptionComponent) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Drops the layout tag the root was inflated with, so that setRootTag can then attach this
    // binding to the root view instead.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
