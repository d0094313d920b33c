/*
 * Fills one ev_view_item_option row from an EvOptionBean and an option-adapter ItemPresenter. The
 * public constructor maps five views, and the private one hands four of them to the parent by
 * index and attaches the binding to the root. It then calls invalidateAll, which sets dirty bit
 * 0x4 and requests a rebind. setItem and setPresenter raise bits 0x1 and 0x2 under the object's
 * lock, notify observers and request a rebind; executeBindings clears the bits before it writes
 * the views.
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
 * Concrete binding for ev_view_item_option. Binding sets the item and presenter: the option's letter shows on its button (and on the
 * plain label used when answering is off); a click on the root calls presenter.onItemClick(root, item).
 */
@SuppressWarnings("unchecked")
public class EvViewItemOptionBindingImpl extends EvViewItemOptionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_option1, 1);
    sViewsWithIds.put(R.id.tv_content, 2);
    sViewsWithIds.put(R.id.tv_index, 3);
    // Indices 1 to 4 follow the parent constructor's parameter order: button, content, index, then
    // option label. Index 0 is the root.
    sViewsWithIds.put(R.id.tv_option1, 4);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public EvViewItemOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of 5 covers the root plus the four views listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private EvViewItemOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.zenreren.answer.widget.EvBamButton) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    // Matches the item id before the presenter id; any other id returns false.
    if (BR.item == variableId) {
      setItem((com.zenreren.answer.model.bean.EvOptionBean) variable);
    } else if (BR.presenter == variableId) {
      setPresenter((com.zenreren.answer.view.fragment.option.adapter.ItemPresenter) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable com.zenreren.answer.model.bean.EvOptionBean item) {
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  public void setPresenter(@Nullable com.zenreren.answer.view.fragment.option.adapter.ItemPresenter presenter) {
    this.mPresenter = presenter;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The flags are reset before the fields are read, so a setter running meanwhile keeps its
      // bit for a later pass.
      mDirtyFlags = 0;
    }
    final com.zenreren.answer.model.bean.EvOptionBean item = mItem;
    // tvContent and tvIndex are never written in this class, and a null item leaves both option
    // labels unchanged.
    if (item != null) {
      this.btnOption1.setText(item.getOptionIndex());
      this.tvOption1.setText(item.getOptionIndex());
    }
    final com.zenreren.answer.view.fragment.option.adapter.ItemPresenter presenter = mPresenter;
    if (presenter != null) {
      // The listener captures the item read in this pass, so when the item is null onItemClick
      // receives null.
      this.mboundView0.setOnClickListener(v -> presenter.onItemClick(v, item));
    } else {
      // Clearing the listener when the presenter is null drops any listener installed in an
      // earlier pass.
      this.mboundView0.setOnClickListener(null);
    }
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
