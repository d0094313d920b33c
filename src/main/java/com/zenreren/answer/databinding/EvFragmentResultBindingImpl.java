/*
 * The concrete binding for ev_fragment_result. Its constructor maps eight view slots, keeps the
 * root ConstraintLayout and the three RelativeLayouts, and binds each of the three included
 * layouts with its own ViewBinding class. The Presenter variable is stored when set but drives no
 * view updates, so executeBindings only clears the dirty flags. mDirtyFlags is guarded by
 * synchronizing on this and is what hasPendingBindings checks. invalidateAll sets it and requests
 * a rebind, and executeBindings resets it to zero.
 */
package com.zenreren.answer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenreren.answer.BR;
import com.zenreren.answer.R;

public class EvFragmentResultBindingImpl extends EvFragmentResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 7 is filled by id lookup; the other seven slots come from the views that the layout
        // tags for binding.
        sViewsWithIds.put(R.id.fm_result_top, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final com.zenreren.answer.databinding.EvFragmentResultABinding mboundView1;
    @Nullable
    private final com.zenreren.answer.databinding.EvFragmentResultBBinding mboundView2;
    @Nullable
    private final com.zenreren.answer.databinding.EvFragmentResultCBinding mboundView3;

    public EvFragmentResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 is the root, 1 to 3 are the RelativeLayouts, 4 to 6 are the roots of the
        // included layouts, and 7 is fm_result_top.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EvFragmentResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            );
        // Clears the tags that mapBindings read to locate these views.
        this.fmResult1.setTag(null);
        this.fmResult2.setTag(null);
        this.fmResult3.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // A null slot leaves the included binding null. A present slot must hold every view its
        // bind requires, or bind throws NullPointerException.
        this.mboundView1 = bindings[4] != null ? com.zenreren.answer.databinding.EvFragmentResultABinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView2 = bindings[5] != null ? com.zenreren.answer.databinding.EvFragmentResultBBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView3 = bindings[6] != null ? com.zenreren.answer.databinding.EvFragmentResultCBinding.bind((android.view.View) bindings[6]) : null;
        // Stores this binding on root so that it can be retrieved again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // runs.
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
        // Any other variable id returns false and the value is ignored; a non-Presenter value for
        // this id throws ClassCastException.
        if (BR.presenter == variableId) {
            setPresenter((com.zenreren.answer.view.base.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.zenreren.answer.view.base.Presenter Presenter) {
        // Stores the presenter only; no dirty bit is set and no rebind is requested, since
        // executeBindings reads nothing from it.
        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observables are registered, so no field change is ever
        // reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Set to all ones once the superclass constructor returns; the constructor's call to
     * invalidateAll then replaces that with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
