/*
 * Binds the listen-match child layout: mapBindings gathers the root and four views found by id
 * into a five-slot array. The constructor hands slots 1 to 4 to the superclass fields, and the
 * included result layout is wrapped in its own binding. No variables or observable fields are
 * bound, so invalidateAll only marks work as pending and executeBindings only clears it.
 */
package com.zenreren.answer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenreren.answer.R;

public class EvFragmentListenMatchChildBindingImpl extends EvFragmentListenMatchChildBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is kept for
        // the root, so R.id.option_rv, for example, lands in bindings[4] and becomes the
        // RecyclerView argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.result_view, 1);
        sViewsWithIds.put(R.id.tv_child_ask, 2);
        sViewsWithIds.put(R.id.child_statistics_view, 3);
        sViewsWithIds.put(R.id.option_rv, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public EvFragmentListenMatchChildBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the slot count: the root plus the four ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EvFragmentListenMatchChildBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 holds the root of an included layout, so it is wrapped with that layout's own
        // binding, or passed as null when mapBindings found no view there.
        super(bindingComponent, root, 0
            , (com.zenreren.answer.widget.combinationView.ChildStatisticsView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , bindings[1] != null ? com.zenreren.answer.databinding.EvDialogLayoutPhrasalContextResultBinding.bind((android.view.View) bindings[1]) : null
            , (com.zenreren.answer.component.InteractWebView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // runs; requestRebind then schedules that run.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no variables or expressions to apply, so running the bindings only clears
            // the pending flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
