/*
 * Links the answer sheet fragment's eight views to its binding base class, without the back
 * button, top bar and paper name that the activity version has. The static table numbers the ids,
 * mapBindings fills nine slots with the root in slot 0, and the constructor casts slots 1 to 8 for
 * the superclass. A single dirty bit, guarded by a lock on the binding, marks a pending rebind.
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
 * Concrete binding for ev_fragment_same_result_answer_sheet. It binds no expressions, so a rebind only clears the dirty flag.
 */
@SuppressWarnings("unchecked")
public class EvFragmentSameResultAnswerSheetBindingImpl extends EvFragmentSameResultAnswerSheetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The numbering here differs from the activity's table, so the same id, such as TvMyScoreRate,
    // sits in slot 5 here and in slot 7 there.
    sViewsWithIds.put(R.id.IvPassPicture, 1);
    sViewsWithIds.put(R.id.LlPassMessage, 2);
    sViewsWithIds.put(R.id.RlScoreView1, 3);
    sViewsWithIds.put(R.id.RvAnswerSheetParent, 4);
    sViewsWithIds.put(R.id.TvMyScoreRate, 5);
    sViewsWithIds.put(R.id.TvPassMessage1, 6);
    sViewsWithIds.put(R.id.TvPassMessage2, 7);
    sViewsWithIds.put(R.id.TvPercentSign, 8);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public EvFragmentSameResultAnswerSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private EvFragmentSameResultAnswerSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast has to match its slot. Slot 5 must be a CountNumberView, or construction throws
    // ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (com.zenreren.answer.widget.CountNumberView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the only flag bit and requests a rebind; the flag stays set until executeBindings
        // clears it.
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
    // No variable is declared for this layout, but every id still returns true.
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
  /**
   * The field starts with every bit set, so there is pending work until executeBindings first
   * runs.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
