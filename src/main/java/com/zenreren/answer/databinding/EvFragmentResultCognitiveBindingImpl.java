/*
 * Links the cognitive result fragment's 21 views and one presenter variable to its binding base
 * class. The static table gives each id a slot, mapBindings fills 22 slots with the root in slot
 * 0, and the constructor casts slots 1 to 21 for the superclass. Two dirty bits are used: 0x1 is
 * raised by setPresenter and 0x2 by invalidateAll. Both are checked under a lock by
 * hasPendingBindings and reset together by executeBindings.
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
 * Concrete binding for ev_fragment_result_cognitive. It binds no expressions, so a rebind only clears the dirty flag.
 */
@SuppressWarnings("unchecked")
public class EvFragmentResultCognitiveBindingImpl extends EvFragmentResultCognitiveBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The ids are numbered 1 to 21 after the root, so mapBindings receives 22 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.BlChangeCognitive, 1);
    sViewsWithIds.put(R.id.BlChangeEstimate, 2);
    sViewsWithIds.put(R.id.IvLoadingCognitive, 3);
    sViewsWithIds.put(R.id.LayoutCognitive, 4);
    sViewsWithIds.put(R.id.LlCognitiveView, 5);
    sViewsWithIds.put(R.id.LlEstimateGradeView, 6);
    sViewsWithIds.put(R.id.LlLoadingCognitive, 7);
    sViewsWithIds.put(R.id.RlScaleCognitive, 8);
    sViewsWithIds.put(R.id.RlScaleEstimate, 9);
    sViewsWithIds.put(R.id.TvChangeCognitive, 10);
    sViewsWithIds.put(R.id.TvChangeEstimate, 11);
    sViewsWithIds.put(R.id.TvCognitiveIndex, 12);
    sViewsWithIds.put(R.id.TvEstimateScore, 13);
    sViewsWithIds.put(R.id.ViewCognitionProgress1, 14);
    sViewsWithIds.put(R.id.ViewCognitionProgress2, 15);
    sViewsWithIds.put(R.id.ViewCognitionProgress3, 16);
    sViewsWithIds.put(R.id.ViewCognitionProgress4, 17);
    sViewsWithIds.put(R.id.ViewEstimateProgress1, 18);
    sViewsWithIds.put(R.id.ViewEstimateProgress2, 19);
    sViewsWithIds.put(R.id.ViewEstimateProgress3, 20);
    sViewsWithIds.put(R.id.ViewEstimateProgress4, 21);
  }
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public EvFragmentResultCognitiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  private EvFragmentResultCognitiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow slot order. Slots 1 and 2 must be BubbleLayouts and slots 14 to 21 plain
    // Views, or construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (com.xujiaji.happybubble.BubbleLayout) bindings[1]
        , (com.xujiaji.happybubble.BubbleLayout) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.RelativeLayout) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.view.View) bindings[14]
        , (android.view.View) bindings[15]
        , (android.view.View) bindings[16]
        , (android.view.View) bindings[17]
        , (android.view.View) bindings[18]
        , (android.view.View) bindings[19]
        , (android.view.View) bindings[20]
        , (android.view.View) bindings[21]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The invalidate-all bit 0x2 is kept apart from the presenter's 0x1. After invalidateAll
        // and then setPresenter the flags are 0x3, and executeBindings clears them to 0.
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
    // BR.presenter is the only id recognised here. Any other id returns false, which tells the
    // caller the variable does not belong to this layout.
    if (BR.presenter == variableId) {
      setPresenter((com.zenreren.answer.view.base.Presenter) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the presenter, ORs in bit 0x1, notifies property listeners and schedules a rebind.
   * executeBindings does not read the presenter, so no view changes as a result.
   */
  public void setPresenter(@Nullable com.zenreren.answer.view.base.Presenter presenter) {
    this.mPresenter = presenter;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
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
      // Every bit is cleared at once, whichever one was set, and no view is touched.
      mDirtyFlags = 0;
    }
  }
  /**
   * The field starts with every bit set and holds that value until the constructor's invalidateAll
   * sets 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
