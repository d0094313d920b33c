/*
 * Binds the option fragment layout to its views and holds the presenter variable. The public
 * constructor uses mapBindings and the static id-to-slot table to gather the layout's views into a
 * seven-slot array. The private constructor passes five of those slots to the base class, and
 * keeps the root and the included layout itself. mDirtyFlags records whether a binding pass is
 * pending: invalidateAll sets it and schedules a rebind, and executeBindings clears it without
 * writing to any view. The presenter is the only variable accepted; it is stored, but nothing here
 * reads it back.
 */
package com.zenreren.answer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenreren.answer.BR;
import com.zenreren.answer.R;

public class EvFragmentOptionBindingImpl extends EvFragmentOptionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array, and the private constructor
        // casts those slots to match; for example, interact_wv goes to slot 3 and is read back as
        // bindings[3], an InteractWebView.
        sViewsWithIds.put(R.id.interact_wv, 3);
        sViewsWithIds.put(R.id.child_statistics_view, 4);
        sViewsWithIds.put(R.id.option_component, 5);
        sViewsWithIds.put(R.id.fl_answer, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final com.zenreren.answer.databinding.EvIncludeCenterHandlerViewBinding mboundView1;
    /**
     * Starts at -1 (all bits set), so the binding already counts as pending before the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public EvFragmentOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the length of the bindings array, covering slots 0 through 6; slots 0 to 2 are
        // found without the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private EvFragmentOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenreren.answer.widget.combinationView.ChildStatisticsView) bindings[4]
            , (android.widget.FrameLayout) bindings[6]
            , (com.zenreren.answer.component.InteractWebView) bindings[3]
            , (com.zenreren.answer.component.OptionComponent) bindings[5]
            , (com.zenreren.answer.widget.SplitView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tag is cleared once the root has been located in the bindings array.
        this.mboundView0.setTag(null);
        // Slot 2 holds the included layout's root view; when it is absent, mboundView1 stays null
        // rather than failing, which is why the field is @Nullable.
        Object temp_mboundView1 = bindings[2];
        this.mboundView1 = temp_mboundView1 != null ? com.zenreren.answer.databinding.EvIncludeCenterHandlerViewBinding.bind((android.view.View)temp_mboundView1) : null;
        this.splitView.setTag(null);
        setRootTag(root);
        // Runs last, after every field is set, so the first binding pass sees fully built views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // resets the flags to zero.
                mDirtyFlags = 0x2L;
        }
        // Schedules the binding pass; this method does not run executeBindings itself.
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
        // Only the presenter id is handled; for every other id the method returns false, so the
        // caller knows the value was not applied.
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
        // Only stores the value: it neither sets a dirty flag nor requests a rebind, so setting
        // the presenter never triggers executeBindings.
        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding observes no fields, so a field change never marks it dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Takes the same lock as invalidateAll and hasPendingBindings, so the reset cannot
            // interleave with their reads or writes of the flags.
            mDirtyFlags = 0;
        }
    }
}
