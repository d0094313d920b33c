/*
 * Concrete binding for ev_fragment_looking_option. mapBindings fills a nine-slot array: slots 4 to
 * 8 come from the id table and slots 0 to 3 from the layout itself. The constructor passes these
 * to the superclass fields, wraps the two included layouts in their own bindings and keeps the
 * root and an inner ConstraintLayout privately. The presenter variable is only stored:
 * executeBindings evaluates nothing, so setting it changes no view, and the dirty flag only tracks
 * whether a rebind is pending.
 */
package com.zenreren.answer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenreren.answer.BR;
import com.zenreren.answer.R;

public class EvFragmentLookingOptionBindingImpl extends EvFragmentLookingOptionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots start at 4 because 0 to 3 hold the root, the split view, an inner ConstraintLayout
        // and an included layout. For example, R.id.fl_answer maps to bindings[8], which becomes
        // the FrameLayout argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.result_view, 4);
        sViewsWithIds.put(R.id.interact_wv, 5);
        sViewsWithIds.put(R.id.child_statistics_view, 6);
        sViewsWithIds.put(R.id.rv_option, 7);
        sViewsWithIds.put(R.id.fl_answer, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final com.zenreren.answer.databinding.EvIncludeCenterHandlerViewBinding mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    public EvFragmentLookingOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the five ids above plus slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private EvFragmentLookingOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenreren.answer.widget.combinationView.ChildStatisticsView) bindings[6]
            , (android.widget.FrameLayout) bindings[8]
            , (com.zenreren.answer.component.InteractWebView) bindings[5]
            , bindings[4] != null ? com.zenreren.answer.databinding.EvDialogLayoutPhrasalContextResultBinding.bind((android.view.View) bindings[4]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.zenreren.answer.widget.SplitView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags on the root, mboundView2 and splitView removes the marker tags that
        // mapBindings used to find these views.
        this.rootLayout.setTag(null);
        // Slot 3 holds the root of an included layout, so it gets its own binding, or null when
        // that view is absent.
        this.mboundView1 = bindings[3] != null ? com.zenreren.answer.databinding.EvIncludeCenterHandlerViewBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.splitView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only the presenter id is accepted. Returning false for any other id tells the caller
        // that the variable does not exist in this layout.
        if (BR.presenter == variableId) {
            setPresenter((com.zenreren.answer.view.base.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable com.zenreren.answer.view.base.Presenter Presenter) {
        // Stores the reference only; no dirty bit is set and no rebind is requested, so the views
        // see no change.
        this.mPresenter = Presenter;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
