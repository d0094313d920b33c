/*
 * Binds the ev_view_child_ask layout: a root LinearLayout holding a ReadingMatchQueseBodyView. A
 * Child item can be set through setItem or setVariable. Either path stores the item, raises dirty
 * bit 0x1 under the object's lock, notifies observers and requests a rebind; invalidateAll raises
 * bit 0x2. executeBindings only clears the bits, so this class passes the stored item to no view.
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
 * Concrete binding for ev_view_child_ask. It binds no expressions, so a rebind only clears the dirty flag.
 */
@SuppressWarnings("unchecked")
public class EvViewChildAskBindingImpl extends EvViewChildAskBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The body view sits at index 1 of the mapped array and the root at index 0, which gives 2
    // slots.
    sViewsWithIds.put(R.id.tv_child_ask, 1);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public EvViewChildAskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private EvViewChildAskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.zenreren.answer.widget.combinationView.ReadingMatchQueseBodyView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
    // Only the item id is accepted; any other id returns false and changes nothing.
    if (BR.item == variableId) {
      setItem((com.zenreren.answer.model.bean.Child) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable com.zenreren.answer.model.bean.Child item) {
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing every bit, including the 0x1 set by setItem, makes hasPendingBindings report false
    // until the next setter call or invalidateAll.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
