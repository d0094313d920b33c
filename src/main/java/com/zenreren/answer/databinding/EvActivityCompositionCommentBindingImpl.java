/*
 * Concrete binding for the composition-comment layout. The static table sViewsWithIds maps each
 * view id to a slot in a 40-element array, mapBindings fills that array by walking the inflated
 * tree, and the private constructor casts each slot into the matching base-class field. The layout
 * has no binding expressions, so the dirty-flag cycle only marks work as pending and then clears
 * it: invalidateAll sets a flag and requests a rebind, and executeBindings resets the flag. Every
 * read and write of mDirtyFlags happens under the instance lock.
 */
package com.zenreren.answer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenreren.answer.R;

public class EvActivityCompositionCommentBindingImpl extends EvActivityCompositionCommentBinding {
  /**
   * Null because no included layouts are mapped for this binding.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots run from 1 to 39, and slot 0 is kept for the root view, which has no entry in this
   * table. That is why mapBindings is given a size of 40.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_toolbar, 1);
    sViewsWithIds.put(R.id.sbtn_back, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.view, 4);
    sViewsWithIds.put(R.id.textView, 5);
    sViewsWithIds.put(R.id.cb, 6);
    sViewsWithIds.put(R.id.tv_full_sore, 7);
    sViewsWithIds.put(R.id.tv_score, 8);
    sViewsWithIds.put(R.id.tv_unit, 9);
    sViewsWithIds.put(R.id.tv_vocab, 10);
    sViewsWithIds.put(R.id.pb_vocab, 11);
    sViewsWithIds.put(R.id.textView115, 12);
    sViewsWithIds.put(R.id.tv_score_vocab, 13);
    sViewsWithIds.put(R.id.textView114, 14);
    sViewsWithIds.put(R.id.tv_score_about, 15);
    sViewsWithIds.put(R.id.pb_about, 16);
    sViewsWithIds.put(R.id.tv_about, 17);
    sViewsWithIds.put(R.id.textView113, 18);
    sViewsWithIds.put(R.id.tv_score_sections, 19);
    sViewsWithIds.put(R.id.pb_sections, 20);
    sViewsWithIds.put(R.id.tv_sections, 21);
    sViewsWithIds.put(R.id.textView112, 22);
    sViewsWithIds.put(R.id.tv_score_sentence, 23);
    sViewsWithIds.put(R.id.pb_sentence, 24);
    sViewsWithIds.put(R.id.tv_sentence, 25);
    sViewsWithIds.put(R.id.group_detail, 26);
    sViewsWithIds.put(R.id.cl_empty_detail, 27);
    sViewsWithIds.put(R.id.iv_empty_detail, 28);
    sViewsWithIds.put(R.id.tv_empty_detail, 29);
    sViewsWithIds.put(R.id.tv_comment, 30);
    sViewsWithIds.put(R.id.tv_comment2, 31);
    sViewsWithIds.put(R.id.view20, 32);
    sViewsWithIds.put(R.id.view2, 33);
    sViewsWithIds.put(R.id.rv, 34);
    sViewsWithIds.put(R.id.empty_view, 35);
    sViewsWithIds.put(R.id.tv_empty, 36);
    sViewsWithIds.put(R.id.cl_empty_comment, 37);
    sViewsWithIds.put(R.id.iv_empty_comment, 38);
    sViewsWithIds.put(R.id.tv_empty_comment, 39);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * Maps the views before delegating, because Java allows no statements before this(), and the
   * array must reach super() as constructor arguments.
   */
  public EvActivityCompositionCommentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
  }
  private EvActivityCompositionCommentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each index must match the slot that sViewsWithIds assigns. For example, tv_score is put at 8
    // in the table and tvScore is read from bindings[8]. A local field count of 0 means no
    // observable objects are tracked.
    super(bindingComponent, root, 0
      , (com.zenreren.answer.widget.CirclePercentBar) bindings[6]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
      , (android.widget.LinearLayout) bindings[35]
      , (androidx.constraintlayout.widget.Group) bindings[26]
      , (android.widget.ImageView) bindings[38]
      , (android.widget.ImageView) bindings[28]
      , (android.widget.ProgressBar) bindings[16]
      , (android.widget.ProgressBar) bindings[20]
      , (android.widget.ProgressBar) bindings[24]
      , (android.widget.ProgressBar) bindings[11]
      , (android.widget.RelativeLayout) bindings[1]
      , (androidx.recyclerview.widget.RecyclerView) bindings[34]
      , (com.zenreren.answer.widget.ScaleButton) bindings[2]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[22]
      , (android.widget.TextView) bindings[18]
      , (android.widget.TextView) bindings[14]
      , (android.widget.TextView) bindings[12]
      , (android.widget.TextView) bindings[17]
      , (android.widget.TextView) bindings[30]
      , (android.widget.TextView) bindings[31]
      , (android.widget.TextView) bindings[36]
      , (android.widget.TextView) bindings[39]
      , (android.widget.TextView) bindings[29]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[15]
      , (android.widget.TextView) bindings[19]
      , (android.widget.TextView) bindings[23]
      , (android.widget.TextView) bindings[13]
      , (android.widget.TextView) bindings[21]
      , (android.widget.TextView) bindings[25]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[10]
      , (android.view.View) bindings[4]
      , (android.view.View) bindings[33]
      , (android.view.View) bindings[32]
      );
    // Slot 0 holds the root ConstraintLayout itself.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag that data binding reads on the root to recognize the layout, because the
    // views have already been mapped.
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so that DataBindingUtil.getBinding can find it from the
    // view later.
    setRootTag(root);
    // Leaves one rebind pending, so the first executeBindings pass clears the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only bit used; any nonzero value counts as pending.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The flag is nonzero from construction until executeBindings runs, because the constructor
      // calls invalidateAll.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout has no variables, so nothing is stored and true is returned for every id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change notification ever leads to a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only the pending flag is reset; there are no expressions to evaluate and no views to
      // update.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
