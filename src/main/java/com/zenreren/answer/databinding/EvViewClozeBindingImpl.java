/*
 * Concrete binding for ev_view_cloze: it locates the layout's views once through mapBindings and
 * passes them to EvViewClozeBinding. With no variables or observed fields, its rebind cycle only
 * tracks a dirty flag: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is set. Every read and write of the flag happens under the
 * binding's own lock.
 */
package com.zenreren.answer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenreren.answer.R;

@SuppressWarnings("unchecked")
public class EvViewClozeBindingImpl extends EvViewClozeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to a slot in the array mapBindings fills; slot 0 is the root, so slots 0
    // through 4 exist.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.result_view, 1);
    sViewsWithIds.put(R.id.child_statistics_view, 2);
    sViewsWithIds.put(R.id.vp_container, 3);
    sViewsWithIds.put(R.id.vp_child_ask, 4);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public EvViewClozeBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root's tree once and returns an array of 5 entries indexed by the
    // slots above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private EvViewClozeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 holds the included result layout's root, wrapped in its own binding; if that view is
    // absent the nested binding is null rather than an exception.
    super(bindingComponent, root, 0
        , (com.zenreren.answer.widget.combinationView.ChildStatisticsView) bindings[2]
        , (bindings[1] != null) ? EvDialogLayoutPhrasalContextResultBinding.bind((android.view.View) bindings[1]) : null
        , (androidx.viewpager2.widget.ViewPager2) bindings[4]
        , (com.zenreren.answer.widget.ViewPager2Container) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's tag; setRootTag then records this binding on the root so it can be
    // retrieved from the view later.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first binding pass.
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
      // Returns true for any variableId without storing anything.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldCount is 0, so no field change is ever tracked.
    return false;
  }



  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is copied into views, so the pass only resets the flag, after which
      // hasPendingBindings returns false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
