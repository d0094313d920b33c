/*
 * Concrete binding for the comment subject row: it resolves the root, the text view and the
 * selection view once at construction, then copies the item string into the text view whenever
 * executeBindings runs. Two dirty bits share one long guarded by synchronized(this): setItem sets
 * 0x1 and invalidateAll sets 0x2. executeBindings clears both bits and updates the text if either
 * was set.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkxx.testreview.BR;
import com.zenreren.znbkxx.testreview.R;

public class ItemCommentSubjectBindingImpl extends ItemCommentSubjectBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Only v_select is mapped by id, to slot 2, while the root and the text view fill slots 0 and
    // 1 through their binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.v_select, 2);
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  public ItemCommentSubjectBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size of 3 covers slots 0 to 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemCommentSubjectBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.view.View) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the binding marker tags left on these views once mapping has used them.
    this.mboundView0.setTag(null);
    this.tvSubject.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so the first pass writes the initial item into the text view, which
    // is null until setItem is called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the flags rather than ORing them, because 0x2 alone already satisfies the 0x3
        // mask in executeBindings.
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
    // Only BR.item is recognised, and any other id returns false without changing state. A value
    // that is not a String makes the cast throw ClassCastException.
    if (BR.item == variableId) {
      setItem((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable String Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers are notified at once, but the text view changes only when the requested rebind
    // runs executeBindings.
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copies and clears the flags under the lock, so a setItem that arrives during the view update
    // sets a fresh bit and schedules another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String Item = mItem;

    // Example: after setItem alone, dirtyFlags is 0x1 and 0x1 & 0x3 is non-zero, so the text is
    // set. With no bits set, the view is left untouched.
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubject, Item);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
}
