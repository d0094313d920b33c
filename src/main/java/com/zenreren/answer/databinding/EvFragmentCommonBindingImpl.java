/*
 * Concrete binding for ev_fragment_common: it maps the inflated views into slots of an array,
 * passes the typed views up to EvFragmentCommonBinding, and wraps an included layout. Its dirty
 * flags drive the data-binding cycle: the constructor marks the binding dirty and requests a
 * rebind, and executeBindings clears the flags. The presenter is the only variable it accepts;
 * setting it stores the value without marking anything dirty.
 */
package com.zenreren.answer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenreren.answer.BR;
import com.zenreren.answer.R;

public class EvFragmentCommonBindingImpl extends EvFragmentCommonBinding {

    /**
     * With no include table, the included view in slot 2 is bound by hand in the constructor
     * instead.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slots in the bindings array: interact_wv to 3, fl_quesBody to 4,
        // fl_answer to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.interact_wv, 3);
        sViewsWithIds.put(R.id.fl_quesBody, 4);
        sViewsWithIds.put(R.id.fl_answer, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final com.zenreren.answer.databinding.EvIncludeCenterHandlerViewBinding mboundView1;

    public EvFragmentCommonBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots, 0 to 5, before the private constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private EvFragmentCommonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed; the slots map as 5 to flAnswer, 4 to
        // flQuesBody, 3 to interactWv and 1 to splitView.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (com.zenreren.answer.component.InteractWebView) bindings[3]
            , (com.zenreren.answer.widget.SplitView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root and, below, splitView have their tags set to null after mapping.
        this.mboundView0.setTag(null);
        Object temp_mboundView1 = bindings[2];
        // If slot 2 is null, mboundView1 stays null; otherwise the included view is wrapped with
        // EvIncludeCenterHandlerViewBinding.bind.
        this.mboundView1 = (temp_mboundView1 != null) ? com.zenreren.answer.databinding.EvIncludeCenterHandlerViewBinding.bind((android.view.View) temp_mboundView1) : null;
        this.splitView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, so executeBindings runs at least once
        // after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag set here; any non-zero value means a pass is pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts as all ones and only executeBindings sets it to 0, so this is
            // true from construction until the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.presenter is accepted; any other ID leaves all state unchanged and returns
        // false.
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
        // Stores the value only: no dirty flag is set and no rebind is requested.
        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags; nothing is written to any view.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
