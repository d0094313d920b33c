/*
 * Concrete binding for item_subject that only resolves views. Nine child ids are mapped to slots 1
 * to 9, the root LinearLayout fills slot 0, and the constructor hands the ten references to the
 * parent in its parameter order. With no variables and no expressions, executeBindings only clears
 * the single dirty bit that invalidateAll sets.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkxx.testreview.R;

public class ItemSubjectBindingImpl extends ItemSubjectBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers index the array that mapBindings returns, and the constructor below reads each
    // slot back by the same number, so the two must stay in step.
    sViewsWithIds.put(R.id.subject_cl, 1);
    sViewsWithIds.put(R.id.subject_tv, 2);
    sViewsWithIds.put(R.id.subject_iv, 3);
    sViewsWithIds.put(R.id.scoring_tv, 4);
    sViewsWithIds.put(R.id.score_tv, 5);
    sViewsWithIds.put(R.id.rate_tv, 6);
    sViewsWithIds.put(R.id.duration_tv, 7);
    sViewsWithIds.put(R.id.spilt_view, 8);
    sViewsWithIds.put(R.id.subject_rv, 9);
  }

  public ItemSubjectBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 10 is the slot count: one for the root plus the nine mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ItemSubjectBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent constructor's order rather than slot order, so for example slot
    // 7 is durationTv and slot 0 is the root, subjectLl.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[8]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the root's tag once mapping has used it.
    this.subjectLl.setTag(null);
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
    // Returns true for any id, without storing the value.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // There is nothing to copy into the views, and clearing the flag is what makes
    // hasPendingBindings report false after a pass.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
